/*
 * Holds an order's details as a status code and message around one ResponseObj, whose nested data
 * classes group the delivery and pickup addresses, the money amounts, the driver, the customer,
 * the rating and the ordered product lines.
 */
package calvetra.ui_.home.model.response

data class OrderDetailResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    /**
     * Every field is non-null, and both dates are kept as plain strings.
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
         * Discount is a String, while the other three amounts are Double.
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
         * Each line holds both _id and product_id as separate strings, and quantity as an Int
         * count.
         */
        data class Product(
            var _id: String,
            var name: String,
            var price: Double,
            var product_id: String,
            var quantity: Int
        )

        data class Ratings(
            var rating: Double,
            var review: String
        )

        data class User(
            var contact: String,
            var name: String
        )
    }
}
