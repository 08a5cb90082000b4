/*
 * Data holder for a save-address reply, in which a numeric code and a message wrap the one address
 * record that was saved.
 */
package calvetra.ui_.settings.model

data class SaveAddressResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    /**
     * Coordinates are held as Double lat and lng, while timestamps and status stay as raw strings.
     */
    data class ResponseObj(
        var __v: Int,
        var address: String,
        var address2: String,
        var createdAt: String,
        var id: String,
        var is_default: Boolean,
        var landmark: String,
        var lat: Double,
        var lng: Double,
        var status: String,
        var type: String,
        var updatedAt: String,
        var user_id: String
    )
}
