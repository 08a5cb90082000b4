/*
 * Pairs a numeric response_code and message with a list of notification entries, which may be
 * empty.
 */
package calvetra.ui_.settings.model

data class NotificationResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>
) {
    /**
     * Each entry keeps _id and id as two separate string fields.
     */
    data class ResponseObj(
        var _id: String,
        var action_code: String,
        var body: String,
        var createdAt: String,
        var date: String,
        var id: String,
        var title: String
    )
}
