/*
 * Handles the bottom-dialog click that removes a plan product. After the status-bar call, type 1
 * sends a remove request for the product's id through CartFragment's presenter. It then removes
 * the same id from the local plan records through MyPlanUtils.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.model.request.RequestRemoveProduct
import calvetra.ui_.home.model.response.MyPlansObj

import kotlin.jvm.internal.Ref

/**
 * selectedProduct is a shared reference, so its element is read when the click happens, not when
 * the listener is built. A null element throws NullPointerException before any request is sent.
 */
class MonthAdapterRemoveListener(
    private val cartFragment: CartFragment,
    private val selectedProduct: Ref.ObjectRef<MyPlansObj?>
) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        if (type == 1) {
            cartFragment.presenter.requestRemoveProduct(
                NetworkRequest.REQUEST_REMOVE_PRODUCT,
                RequestRemoveProduct(selectedProduct.element!!.id)
            )
            MyPlanUtils.removeItemIfAlredayExist(cartFragment.activity!!, selectedProduct.element!!.id)
        }
    }
}
