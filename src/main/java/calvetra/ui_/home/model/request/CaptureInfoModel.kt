package calvetra.ui_.home.model.request

/**
 * Device details sent with the FCM token; fcm_token is empty when none is stored yet.
 */
data class CaptureInfoModel(
    var device_id: String,
    var device_os: String,
    var app_version: String,
    var os_version: String,
    var fcm_token: String?
)
