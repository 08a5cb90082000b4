/*
 * Wraps a cart list; each Cart keeps qty as a String and week_data as integers.
 */
package calvetra.ui_.home.model.request

data class UpdatePlanRequest(
    var cart: List<Cart>
) {
    data class Cart(
            var product_id: String,
            var qty: String,
            var start_date: String,
            var type: String,
            var week_data: List<Int>
    )
}
