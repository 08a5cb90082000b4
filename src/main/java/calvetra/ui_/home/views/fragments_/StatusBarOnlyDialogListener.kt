/*
 * A bottom-dialog listener that only calls AppUtils.makeStatusBarTransparent on the fragment's
 * activity, whatever item or type was clicked. It throws if the fragment has no activity.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener

class StatusBarOnlyDialogListener(private val cartFragment: CartFragment) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
    }
}
