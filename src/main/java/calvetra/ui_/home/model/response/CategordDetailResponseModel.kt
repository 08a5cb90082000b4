/*
 * Holds a response made of a code, a message and one object that groups a category with its
 * promotion and tag lists.
 */
package calvetra.ui_.home.model.response

data class CategordDetailResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var category: Category,
        var promotion: List<Promotion>,
        var tags: List<Tag>
    ) {
        /**
         * Separate from the top-level Category type, this one adds a status, a featured flag and a
         * product count.
         */
        data class Category(
            var _id: String,
            var createdAt: String,
            var id: String,
            var image: String,
            var is_featured: Boolean,
            var name: String,
            var products_count: Int,
            var status: String
        )
    }
}
