/*
 * Wallet balance reply, in which the amount is held as a String rather than a number.
 */
package calvetra.ui_.settings.model

data class WalletDataResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var amount: String
    )
}
