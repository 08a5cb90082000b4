/*
 * Returns a location-permission result to the map screen. A grant stores the given position on the
 * activity and then calls its defaultMapLocation; a denial only shows a toast.
 */
package calvetra.ui_.auth.views.login_signup

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.RequestPermissionCallback

import com.google.android.gms.maps.model.LatLng

class AddressSelectionMapPermissionCallback internal constructor(private val activity: AddressSelectionMapActivity) : RequestPermissionCallback<Any> {

    /**
     * The response object must be a LatLng, or the cast throws.
     */
    override fun onGrantedSuccess(responseObject: Any) {
        activity.currentLatLong = (responseObject as LatLng)
        activity.defaultMapLocation()
    }

    override fun onDeny(responseObject: Any) {
        // The payload is ignored here, and the activity's stored position is left as it was.
        AppUtils.showToast("Location Permission Denied")
    }

}
