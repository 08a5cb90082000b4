package calvetra.ui_.home.model.request

/**
 * date is "MM-dd-yyyy", the day the ad-hoc products are for.
 */
data class RequestAdHocCategories(
    var date: String
)
