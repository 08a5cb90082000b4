/*
 * Holds one product record, keeping prices, quantities and dates as strings and choice flags next
 * to server fields, with a nested category type that can be serialized along with it.
 */
package calvetra.ui_.home.model.response

import java.io.Serializable

/**
 * All fields are mutable vars that data-class equality and hashing read, so changing one, such as
 * is_Added, changes equals and hashCode. Java serialization works only if the Purchased_obj and
 * Temp_cart values are serializable too.
 */
data class ResponseObj(
    var _id: String,
    var categories: List<Category>,
    var category_ids: List<String>,
    var createdAt: String,
    var description: String,
    var discount: String,
    var id: String,
    var image: String,
    var is_featured: Boolean,
    var label: String,
    var is_trial: Boolean,
    var already_purchased: Boolean,
    var list_price: String,
    var max_quantity: String,
    var name: String,
    var price: String,
    var mrp: String,
    var quantity: String,
    var status: String,
    var tagline: String,
    var unit: String,
    var unit_id: String,
    var unit_step: String,
    var base_quantity: String,
    var purchased_obj: Purchased_obj,
    var temp_cart: Temp_cart,
    var monthly_price: String,
    var is_Added: Boolean,
    var selected_Quantity: String,
    var selected_Pattern: String,
    var selected_Pattern_days: ArrayList<Int>,
    var selected_Date: String,
    var updated_on: String,
    var qty: String,
    var start_date: String,
    var type :String,
    var week_data: List<Int>,
    var week_days: String,
    var week_price: String,
    var gallery_images: List<String>
) :Serializable
{
    // Nested, not inner, so it holds no reference to the outer object.
    data class Category(
        var _id: String,
        var image: String,
        var name: String
    ):Serializable
}
