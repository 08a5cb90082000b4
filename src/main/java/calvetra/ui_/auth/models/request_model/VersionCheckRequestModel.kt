/*
 * Carries the app version, device OS and OS version, all as required strings.
 */
package calvetra.ui_.auth.models.request_model

data class VersionCheckRequestModel(
    var app_version: String,
    var device_os: String,
    var os_version: String
)
