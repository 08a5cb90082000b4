/*
 * Wraps one Int index; no range is enforced here.
 */
package calvetra.ui_.settings.model

data class RequestNotificationModel(var index: Int)
