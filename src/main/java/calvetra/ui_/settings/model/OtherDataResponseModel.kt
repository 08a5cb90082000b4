/*
 * Holds a response code, message, and a nested single string value.
 */
package calvetra.ui_.settings.model

data class OtherDataResponseModel(
    var response_code:Int,
    var response_message:String,
    var response_obj:ResponseObj
) {
    data class ResponseObj(
        var value:String
    )
}
