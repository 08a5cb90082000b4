/*
 * Carries a response code and message with one nested pair of order ids.
 */
package calvetra.ui_.home.model.response

data class OrderIdResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    /**
     * Both ids are non-nullable strings.
     */
    data class ResponseObj(
        var shopping_order_id: String,
        var razorpay_order_id: String
    )
}
