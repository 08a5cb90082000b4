/*
 * Carries a response code, message and an is_inside flag from a location check.
 */
package calvetra.ui_.home.model.response

data class VerifyLocationRespone(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var is_inside: Boolean
    )

}
