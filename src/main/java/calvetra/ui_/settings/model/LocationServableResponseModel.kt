/*
 * Pairs a numeric response_code and message with a nested object holding one is_inside flag.
 */
package calvetra.ui_.settings.model

data class LocationServableResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var is_inside: Boolean
    )
}
