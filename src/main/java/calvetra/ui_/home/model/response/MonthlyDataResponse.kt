/*
 * Plain data for a response whose ResponseObj keeps four separate string lists; nothing here stops
 * one entry appearing in several lists.
 */
package calvetra.ui_.home.model.response

data class MonthlyDataResponse(

    var response_code: Int,

    var response_message: String,

    var response_obj: ResponseObj,
) {
    data class ResponseObj(
        var delivered: List<String>,
        var month_deliveries: List<String>,
        var vacations: List<String>,
        var undelivered: List<String>,

    )
}
