package calvetra.ui_.home.views.product

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener

class ProductDetailStatusBarListener2(private val activity: ProductDetailActivity) :
    OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        // Any item click, whatever its position, type or payload, makes the activity's status bar
        // transparent.
        AppUtils.makeStatusBarTransparent(activity)
    }
}
