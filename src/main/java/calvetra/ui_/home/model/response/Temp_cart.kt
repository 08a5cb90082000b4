/*
 * Same fields as Purchased_obj, yet a distinct type that is neither equal to nor interchangeable
 * with it.
 */
package calvetra.ui_.home.model.response

import java.io.Serializable

data class Temp_cart(
    var type: String,
    var week_data: List<Int>,
    var qty: String,
    var product_id: String,
    var start_date: String
):Serializable
