/*
 * Holds one mutable device_id string; the trailing comma is valid Kotlin.
 */
package calvetra.ui_.home.model.request

data class LogoutRequest(
    var device_id: String,
)
