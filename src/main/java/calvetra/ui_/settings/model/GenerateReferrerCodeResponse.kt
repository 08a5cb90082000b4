/*
 * Pairs a numeric response_code and message with a nested object that holds refer_code.
 */
package calvetra.ui_.settings.model

data class GenerateReferrerCodeResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var refer_code: String
    )
}
