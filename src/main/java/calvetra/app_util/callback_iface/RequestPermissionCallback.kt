package calvetra.app_util.callback_iface

/**
 * Result of CoreActivity.requestLocationPermissions. On success obj is the current LatLng.
 */
interface RequestPermissionCallback<T> {
    fun onGrantedSuccess(obj: T)

    fun onDeny(obj: T)
}
