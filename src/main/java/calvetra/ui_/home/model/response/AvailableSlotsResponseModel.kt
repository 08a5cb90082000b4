/*
 * Holds a reply code, a message and a slot list, where each slot pairs an index and time_min with
 * two time strings.
 */
package calvetra.ui_.home.model.response

data class AvailableSlotsResponseModel(
    var response_code:Int,
    var response_message:String,
    var response_obj:List<ResponseObj>
){
    data class ResponseObj(
        var index:Int,
        var time:String,
        var time_min:Int,
        var unformatted:String
    )
}
