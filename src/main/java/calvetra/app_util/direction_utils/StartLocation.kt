/*
 * Coordinates where a route leg begins, read from its start_location.
 */
package calvetra.app_util.direction_utils

data class StartLocation(
    var lat: Double,
    var lng: Double
)
