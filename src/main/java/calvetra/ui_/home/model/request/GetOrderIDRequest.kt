/*
 * Carries an amount string and a nullable coupon that defaults to empty.
 */
package calvetra.ui_.home.model.request

data class GetOrderIDRequest(
    var amount: String,
    var coupon: String? = ""
)
