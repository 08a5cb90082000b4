/*
 * Holds a response code, message and an object carrying one order_id.
 */
package calvetra.ui_.home.model.response

data class CurrentOrderResponseModel(
  var response_code: Int,
  var response_message: String,
  var response_obj: ResponseObj
) {
  data class ResponseObj(
    var order_id: String
  )
}
