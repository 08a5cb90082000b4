/*
 * Order payload keyed by address_id; unlike CretaeOrderRequest, its cart lines carry Int
 * quantities.
 */
package calvetra.ui_.home.model.request

data class CretaeOrderRequestModel(
    var address_id: String,
    var cart: List<Cart>,
    var coupon: String,
    var payment_mode: String,
    var instructions: String
) {
    data class Cart(
        var product_id: String,
        var qty: Int
    )
}
