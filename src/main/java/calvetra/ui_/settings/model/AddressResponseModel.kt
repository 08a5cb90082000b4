/*
 * Models a reply with a status code, a message and one address object; unlike the list entries,
 * its lat and lng are strings.
 */
package calvetra.ui_.settings.model

data class AddressResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        var address: String,
        var area: String,
        var city: String,
        var landmark: String,
        var lat: String,
        var lng: String,
        var name: String,
        var pincode: String
    )
}
