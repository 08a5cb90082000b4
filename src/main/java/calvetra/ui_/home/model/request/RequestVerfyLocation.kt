/*
 * Holds a latitude and longitude as non-null doubles, with no range check.
 */
package calvetra.ui_.home.model.request

data class RequestVerfyLocation(
        var lat : Double,
        var lng : Double
)
