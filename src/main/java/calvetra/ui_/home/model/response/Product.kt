/*
 * Describes one product; categories come both as Category objects and as ids, and prices and
 * discount are strings.
 */
package calvetra.ui_.home.model.response

/**
 * All fields are mutable and take part in equals and copy.
 */
data  class Product(
    var _id: String,
    var isOneItemAdded: Boolean,
    var categories: List<Category>,
    var category_ids: List<String>,
    var createdAt: String,
    var description: String,
    var id: String,
    var image: String,
    var is_featured: Boolean,
    var label: String,
    var list_price: String,
    var max_quantity: Int,
    var name: String,
    var price: String,
    var quantity: Int,
    var status: String,
    var tags: List<String>,
    var unit: String,
    var currentSelectedUnit: Int,
    var unit_id: String,

    var discount: String,

)
