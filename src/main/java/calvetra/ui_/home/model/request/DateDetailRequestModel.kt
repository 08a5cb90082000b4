package calvetra.ui_.home.model.request

/**
 * date is "yyyy-MM-dd".
 */
data class DateDetailRequestModel(
    var date: String
)
