/*
 * Holds month and year, both as strings rather than numbers.
 */
package calvetra.ui_.home.model.request

data class MonthlyDataRequest(
    var month: String,
    var year: String
)
