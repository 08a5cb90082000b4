/*
 * Holds a response code, message, and a nested object with one user_image string.
 */
package calvetra.ui_.settings.model

data class ProfileUpdateREsponseModel(
    var response_code:Int,
    var response_message:String,
    var response_obj:ResponseObj
){
    data class ResponseObj(
        var user_image:String
    )
}
