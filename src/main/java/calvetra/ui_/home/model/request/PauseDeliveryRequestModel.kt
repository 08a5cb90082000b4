/*
 * Holds start and end dates as strings; the class checks neither format nor order.
 */
package calvetra.ui_.home.model.request

data class PauseDeliveryRequestModel(
    var end_date: String,
    var start_date: String
)
