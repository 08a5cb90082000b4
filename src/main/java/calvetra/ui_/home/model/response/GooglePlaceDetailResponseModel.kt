/*
 * Three nested data classes map the JSON reply level by level, from result to geometry to
 * location, which holds latitude and longitude.
 */
package calvetra.ui_.home.model.response

/**
 * Place Details reply, read only for result.geometry.location.
 */
data class GooglePlaceDetailResponseModel(
    var result: Result
) {
    data class Result(
        var geometry: Geometry
    )

    data class Geometry(
        var location: Location
    )

    data class Location(
        var lat: Double,
        var lng: Double
    )
}
