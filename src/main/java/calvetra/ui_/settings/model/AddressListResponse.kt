/*
 * Models a reply holding a status code, a message and a list of address entries with coordinates
 * and a default flag.
 */
package calvetra.ui_.settings.model

import java.io.Serializable

data class AddressListResponse(

    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>
) {
    /**
     * Only this entry type is Serializable; the outer response is not.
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
        var user_id: String,
        var distance:Double

    ):Serializable
}
