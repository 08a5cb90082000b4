/*
 * Resumes delivery on a dialog click. After the status-bar call, type 1 hands off to
 * CartFragment.resumeDelivery.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener

class ResumeDeliveryDialogListener(private val cartFragment: CartFragment) :
    OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        if (type == 1) {
            // No request is built here. The fragment's own method decides what resuming involves.
            cartFragment.resumeDelivery()
        }
    }
}
