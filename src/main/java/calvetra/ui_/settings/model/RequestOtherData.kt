package calvetra.ui_.settings.model

/**
 * screen_type names the text page asked for (about, terms, privacy, refund).
 */
data class RequestOtherData(
    var screen_type: String
)
