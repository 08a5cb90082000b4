package calvetra.ui_.auth.models.response_model

/**
 * The signed-in user's profile, stored as JSON under CommonValues.USER_DATA. time_slot holds a
 * 1-based slot number as text; loc.coordinates are [longitude, latitude].
 */
data class ResponseObj(
    var token: String,
    var name: String,
    var email: String,
    var contact: String,
    var country_code: String,
    var delivery_preference: String,
    var time_slot: String,
    var payment_mode: String,
    var user_image: String,
    var wallet: Wallet,
    var address: Address,
    var loc: Loc
) {
    data class Wallet(
        var amount: String
    )

    data class Address(
        var address: String,
        var area: String,
        var city: String,
        var landmark: String
    )

    data class Loc(
        var coordinates: List<Double>
    )
}
