/*
 * Holds a promotions reply: a status code, a message and a list of promotion entries.
 */
package calvetra.ui_.home.model.request

data class PromotionsResponseModel(
	var response_code: Int,
        var response_message: String,
        var response_obj: List<ResponseObj>

) {
        /**
         * Dates stay plain strings, and _id and id are separate fields.
         */
        data class ResponseObj(
                var _id: String,
                var description: String,
                var id: String,
                var image: String,
                var name: String,
                var start_date: String,
                var type: String
        )
}
