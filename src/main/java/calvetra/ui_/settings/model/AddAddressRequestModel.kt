/*
 * Holds one address for an add request; only id is optional and defaults to null.
 */
package calvetra.ui_.settings.model

data class AddAddressRequestModel (
        var id:String?=null,
    var address: String,
    var address2: String,
    var is_default: Boolean,
    var landmark: String,
    var lat: Double,
    var lng: Double,
    var type: String)
