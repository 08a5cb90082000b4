/*
 * Coordinates where a route leg ends, read from its end_location.
 */
package calvetra.app_util.direction_utils

data class EndLocation(
    var lat: Double,
    var lng: Double
)
