/*
 * Wallet history reply, in which a code and a message wrap a list of entries that may be empty.
 */
package calvetra.ui_.settings.model

data class WalletHistoryResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>
) {
    /**
     * Each entry keeps its amount and both dates as plain strings.
     */
    data class ResponseObj(
        var _id: String,
        var amount: String,
        var createdAt: String,
        var date: String,
        var transaction_type: String,
        var type: String,
        var user_id: String
    )
}
