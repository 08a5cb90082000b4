/*
 * Request body carrying an amount to add to the wallet, kept as a String.
 */
package calvetra.ui_.home.model.request

data class AddWalletRequest(
    var amount: String
)
