package calvetra.app_util.callback_iface

/**
 * Yes/no answer of a request, e.g. CoreActivity.askLocationPermission.
 */
interface OnCallBackHandler {
    fun onAccepted(obj: Any)

    fun onCanceled(obj: Any)
}
