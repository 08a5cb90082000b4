/*
 * Holds a minimum-balance check reply: a code, a message, and a payload of cart items with two
 * balance strings.
 */
package calvetra.ui_.home.model.response

import com.google.gson.annotations.SerializedName

data class CheckMinBalanceResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        @SerializedName("cart")
        var cart: List<calvetra.ui_.home.model.response.ResponseObj>,
        var minimum_balance: String,
        var user_wallet: String
    )
}
