/*
 * Request body listing cart entries; each Cart holds product, quantity, start date and type as
 * strings, plus week_data integers.
 */
package calvetra.ui_.home.model.request

data class CheckMinBalanceRequest(
        var cart: List<Cart>
) {
    data class Cart(
            var product_id: String,
            var qty: String,
            var start_date: String,
            var type: String,
            var week_data: List<Int>
    )
}
