package calvetra.ui_.settings.model

/**
 * Id of the saved address to delete.
 */
data class RequestDeleteAddress(
    var address_id: String
)
