package calvetra.app_util.direction_utils

/** Directions distance: display text and metres. */
data class Distance(
    var text: String,
    var value: Int
)
