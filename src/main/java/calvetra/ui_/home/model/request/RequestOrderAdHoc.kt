/*
 * Holds serializable cart lines, each with a product id, quantity text and start date.
 */
package calvetra.ui_.home.model.request

import java.io.Serializable

data class RequestOrderAdHoc(
	var cart: List<Cart>

) : Serializable {
        /**
         * Serializable too, since the outer object's list holds these entries.
         */
        data class Cart(
                var product_id: String,
                var qty: String,
                var start_date: String

        ) : Serializable
}
