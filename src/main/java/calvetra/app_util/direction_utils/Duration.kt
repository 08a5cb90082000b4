package calvetra.app_util.direction_utils

/** Directions duration: display text and seconds. */
data class Duration(
    var text: String,
    var value: Int
)
