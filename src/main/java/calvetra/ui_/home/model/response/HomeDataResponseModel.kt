/*
 * Plain data holders for a response: a code and message wrap one ResponseObj, which carries flags,
 * date and amount strings and a list of Banner entries.
 */
package calvetra.ui_.home.model.response

data class HomeDataResponseModel(
    
        var response_code: Int,
        var response_message: String,
        var response_obj: ResponseObj
    ) {
        /**
         * Dates and the wallet amount are strings, so any parsing or arithmetic happens where they
         * are read; deliveries has no declared element type.
         */
        data class ResponseObj(
            var active_plan: Boolean,
            var order_after_date: String,
            var banner_case: String,
            var banners: List<Banner>,
            var deliveries: List<Any>,
            var next_delivery_date: String,
            var wallet_amount: String,
            var refer_code: String
        ) {
            data class Banner(
                var banner: String,
                var date: String,
                var label: String,
                var type: String,
                var banner_type: String,
                var ref_id: String
            )
        }
    }
