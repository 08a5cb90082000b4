/*
 * Models one update as a Message holding an order's id, status, user id, reject reason, timestamp,
 * pickup address and driver data; every field is mutable and non-null.
 */
package calvetra.app_models.other_

data class SocketUpdateModel(
        var message: Message
) {
        data class Message (
                var last_timestamp: String,
                var order_id: String,
                var pickup_address: PickupAddress,
                var driver: DriverData,
                var reject_reason: String,
                var status: String,
                var user_id: String
        ) {
                data class PickupAddress (
                        var address: String,
                        var contact: String,
                        var name: String
                )
        }
}
