package calvetra.ui_.home.model.response

/**
 * Places Autocomplete reply; predictions is null when the reply has none.
 */
data class GooglePlaceResponseModel(
    var predictions: List<Prediction>?
) {
    data class Prediction(
        var description: String,
        var place_id: String
    )
}
