/*
 * Request body pairing a coupon code with the amount it applies to, both strings.
 */
package calvetra.ui_.home.model.request

data class ApplyCouponRequest(
    var amount: String,
    var coupon: String
)
