/*
 * Holds one plan record as plain mutable fields; prices, quantities and dates are kept as strings,
 * so any arithmetic or comparison needs parsing first.
 */
package calvetra.ui_.home.model.response

/**
 * Being a data class, equality, hashCode and copy cover every field; list elements may be null, so
 * readers must check them.
 */
data class MyPlansObj(
    var _id: String,
    var base_quantity: String,
    var category_ids: List<String?>,
    var description: String,
    var id: String,
    var image: String,
    var is_featured: Boolean,
    var list_price: String,
    var max_quantity: String,
    var monthly_price: String,
    var name: String,
    var price: String,
    var qty: String,
    var quantity: String,
    var start_date: String,
    var status: String,
    var tagline: String,
    var type: String,
    var unit: String,
    var unit_id: String,
    var unit_step: String,
    var week_data: List<Int?>,
    var week_days: String,
    var week_price: String,
    var is_trial: Boolean
)
