/*
 * Order payload: cart lines plus coupon, delivery preference, instructions, payment mode and time
 * slot, all held as strings.
 */
package calvetra.ui_.home.model.request

data class CretaeOrderRequest(
    var cart: List<Cart>,
    var coupon: String,
    var delivery_preference: String,
    var instructions: String,
    var payment_mode: String,
    var time_slot: String
) {
    /**
     * qty and start_date are strings; only week_data holds integers.
     */
    data class Cart(
        var product_id: String,
        var qty: String,
        var start_date: String,
        var type: String,
        var week_data: List<Int>
    )
}
