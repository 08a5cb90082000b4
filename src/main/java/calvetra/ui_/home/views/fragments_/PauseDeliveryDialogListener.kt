/*
 * Handles the pause-delivery dialog click. After the status-bar call, type 1 sends a pause request
 * through CartFragment's presenter. The request is built from the fragment's date strings.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.model.request.PauseDeliveryRequestModel

class PauseDeliveryDialogListener(private val cartFragment: CartFragment) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        if (type == 1) {
            // The end date string goes in the first constructor slot and the start date string in
            // the second. Both are read from the fragment at click time.
            cartFragment.presenter.pauseDeliveryRequest(
                NetworkRequest.REQUEST_PAUSE_DELIVERY,
                PauseDeliveryRequestModel(cartFragment.endDateStr, cartFragment.startDateStr)
            )
        }
    }
}
