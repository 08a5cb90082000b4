/*
 * Plain data holders for a product-list reply: a status code and message wrap a list of product
 * records, each nesting its category objects beside a separate list of category ids.
 */
package calvetra.ui_.home.model.response

data class TestResponseProductList(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>
) {
    /**
     * Prices and quantities are whole Int values, and every property is a var that can be
     * reassigned after construction.
     */
    data class ResponseObj(
        var _id: String,
        var categories: List<Category>,
        var category_ids: List<String>,
        var createdAt: String,
        var description: String,
        var id: String,
        var image: String,
        var is_featured: Boolean,
        var label: String,
        var list_price: Int,
        var max_quantity: Int,
        var name: String,
        var price: Int,
        var quantity: Int,
        var status: String,
        var tags: List<String>,
        var unit: String,
        var unit_id: String
    ) {
        data class Category(
            var _id: String,
            var image: String,
            var name: String
        )
    }
}
