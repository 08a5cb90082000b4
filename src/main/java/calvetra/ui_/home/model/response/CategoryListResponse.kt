/*
 * Holds a category listing reply as Gson-annotated data classes: a code and message, a payload of
 * categories plus purchased products, and a query status, all as mutable vars.
 */
package calvetra.ui_.home.model.response

import com.google.gson.annotations.SerializedName

data class CategoryListResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj,
    var response_query: ResponseQuery
) {
    data class ResponseObj(
        var categories: List<Category>,
        @SerializedName("purchased_products")
        var purchased_products: List<calvetra.ui_.home.model.response.ResponseObj>
    ) {
        data class Category(
            var _id: String,
            var id: String,
            var image: String,
            var is_featured: Boolean,
            var name: String,
            var product_count: Int,
            var status: String,
            var total_products: Int,
            var total_purchased: Int,
            var total_pending: Int,
            var categoryProductAdded: Boolean
        )
    }

    data class ResponseQuery(
        var status: String
    )
}
