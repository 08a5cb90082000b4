/*
 * Wraps one message carrying latitude, longitude, an order id and a type string.
 */
package calvetra.ui_.settings.model

data class OrderLocationUpdatesData(
        var message:Message
)
{
    data class Message(
            var lat:Double,
            var lng:Double,
            var order_id:String,
            var type:String,
    )
}
