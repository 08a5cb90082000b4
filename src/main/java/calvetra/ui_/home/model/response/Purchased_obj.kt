/*
 * Serializable record tying a product id to a type, quantity text, start date and integer week
 * list.
 */
package calvetra.ui_.home.model.response

import java.io.Serializable

data class Purchased_obj(
    var type: String,
    var week_data: List<Int>,
    var qty: String,
    var product_id: String,
    var start_date: String
):Serializable
