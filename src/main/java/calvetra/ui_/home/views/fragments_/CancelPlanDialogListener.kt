/*
 * Handles a bottom-dialog click for CartFragment. It first calls AppUtils.makeStatusBarTransparent
 * on the fragment's activity. Then, only when type is 1, it asks the fragment's presenter to
 * cancel the plan.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.net_.NetworkRequest

class CancelPlanDialogListener(private val cartFragment: CartFragment) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        if (type == 1) {
            // The request is sent only if the isOrderCreated preference is true. A missing
            // preference counts as false, so no request is made.
            if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                cartFragment.presenter.requestCancelPlan(NetworkRequest.REQUEST_CANCEL_PLAN)
            }
        }
    }
}
