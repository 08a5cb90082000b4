/*
 * Order status record; its nested Driver has DriverData's fields but is a distinct type.
 */
package calvetra.app_models.other_

data class NotificationStringDataModel(
    var driver: Driver,
    var last_timestamp: String,
    var order_id: String,
    var status: String,
    var user_id: String
) {
    data class Driver(
        var contact: String,
        var name: String
    )
}
