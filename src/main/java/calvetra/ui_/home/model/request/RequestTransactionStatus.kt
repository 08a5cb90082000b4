/*
 * Carries three non-null strings for an order id, payment id and signature.
 */
package calvetra.ui_.home.model.request

data class RequestTransactionStatus(
        var razorpay_order_id : String,
        var razorpay_payment_id : String,
        var razorpay_signature : String
)
