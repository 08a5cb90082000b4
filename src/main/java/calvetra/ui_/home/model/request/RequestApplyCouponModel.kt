/*
 * Sends cart lines and a coupon code together; each line holds a price, a product id and an
 * integer count.
 */
package calvetra.ui_.home.model.request

data class RequestApplyCouponModel(
	var cart: List<Cart>,
        var coupon: String

) {
        data class Cart(
                var price: String,
                var product_id: String,
                var qty: Int
        )
}
