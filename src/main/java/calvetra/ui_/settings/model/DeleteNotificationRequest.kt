/*
 * Names the one notification to delete by its notification_id string.
 */
package calvetra.ui_.settings.model

data class DeleteNotificationRequest(
    var notification_id: String
)
