/*
 * Carries a reply's status code and message plus response_obj, which splits Data entries into
 * active and redeemed lists.
 */
package calvetra.ui_.settings.model

import com.google.gson.annotations.SerializedName

data class RedemedListResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(
        @SerializedName("active")
        var active: List<Data>,
        @SerializedName("redeemed")
        var redeemed: List<Data>
    ) {
        /**
         * Every Data field, including amount and date, is kept as a String, so parsing is left to
         * callers.
         */
        data class Data(
            var amount: String,
            var date: String,
            var refer_name: String,
            var status: String,
            var _id: String,
            var referred_user: String,
            var id: String
        )
    }
}
