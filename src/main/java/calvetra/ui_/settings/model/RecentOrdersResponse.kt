/*
 * Models a recent-orders response as nested mutable data classes: a status code and message wrap a
 * list of orders, and each order bundles its addresses, amounts, driver, products, ratings and
 * customer.
 */
package calvetra.ui_.settings.model

data class RecentOrdersResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>
) {
    /**
     * One order; order_date and deliver_date stay plain strings, unparsed here.
     */
    data class ResponseObj(
        var address: Address,
        var amount: Amount,
        var deliver_date: String,
        var driver: Driver,
        var order_date: String,
        var order_no: String,
        var payment_mode: String,
        var pickup_address: PickupAddress,
        var products: List<Product>,
        var ratings: Ratings,
        var user: User
    ) {
        data class Address(
            var address: String,
            var landmark: String,
            var type: String
        )

        /**
         * discount is a String while the other amounts are Double, and nothing here checks that
         * total matches subtotal plus charges.
         */
        data class Amount(
            var delivery_charges: Double,
            var discount: String,
            var subtotal: Double,
            var total: Double
        )

        data class Driver(
            var contact: String,
            var name: String
        )

        data class PickupAddress(
            var address: String,
            var contact: String,
            var name: String
        )

        /**
         * Keeps both _id and product_id; price and quantity are stored apart, with no line total
         * computed.
         */
        data class Product(
            var _id: String,
            var name: String,
            var price: Double,
            var product_id: String,
            var quantity: Int
        )

        /**
         * Rating is held as text, not a number.
         */
        data class Ratings(
            var rating: String,
            var review: String
        )

        data class User(
            var contact: String,
            var name: String
        )
    }
}
