/*
 * Holds the one payment_mode string that a payment mode change request carries.
 */
package calvetra.ui_.settings.model

data class ChangePaymentModeRequest(
    var payment_mode: String,
)
