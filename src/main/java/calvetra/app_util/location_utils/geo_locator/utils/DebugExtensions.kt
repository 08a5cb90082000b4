package calvetra.app_util.location_utils.geo_locator.utils

import android.util.Log

private const val TAG = "DebugLog"

/** Debug log tagged with the caller's class name. */
object DebugExtensions {
    fun log(caller: Any, msg: String) {
        Log.d(caller.javaClass.simpleName, msg)
    }
}

fun log(msg: String) {
    Log.d(TAG, msg)
}

fun log(caller: Any, msg: String) {
    DebugExtensions.log(caller, msg)
}
