/*
 * Holds an address, its coordinates, a name and delivery choices; as a data class it gets value
 * equality and copy().
 */
package calvetra.ui_.auth.models.request_model

data class StoreUserRequest(
    var address: String,
    var area: String,
    var city: String,
    var landmark: String,
    var lat: Double,
    var lng: Double,
    var name: String,
    var pincode: String,
    var delivery_preference: String,
    var time_slot: String,
    var refer_code: String? = null,
    var email: String? = null,
)
