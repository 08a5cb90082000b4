package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener

/**
 * Every click type shows the confirm button after resetting the status bar.
 */
class ShowConfirmDialogListener2(private val cartFragment: CartFragment) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        cartFragment.showCnfirmBtn()
    }
}
