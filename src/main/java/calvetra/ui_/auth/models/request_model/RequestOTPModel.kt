/*
 * Carries a country code and contact, plus optional device, profile and type strings that default
 * to empty.
 */
package calvetra.ui_.auth.models.request_model

class RequestOTPModel(
    var country_code : String,
    var contact : String,
    var device_id : String?="",
    var name: String? ="",
    var email: String? = "",
    var id: String? = "",
    var type: String?=""
) {

}
