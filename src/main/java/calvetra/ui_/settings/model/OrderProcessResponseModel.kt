/*
 * Holds a response code, message, and a nested object carrying one order id.
 */
package calvetra.ui_.settings.model

data class OrderProcessResponseModel(
    var response_code:Int,
    var response_message:String,
    var response_obj:ResponseObj
) {
    data class ResponseObj(
        var order_id:String,
    )
}
