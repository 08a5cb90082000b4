/*
 * Handles the dialog click that removes an ad hoc product. After the status-bar call, type 1 asks
 * CartFragment's presenter to remove that product for the fragment's selected date.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.model.request.RequestRemoveAdHocProduct
import calvetra.ui_.home.model.response.DateDetailResonseModel

import kotlin.jvm.internal.Ref

/**
 * positionData is a shared reference, so its product is read at click time. The listener therefore
 * acts on whatever product the holder points to by then.
 */
class RemoveAdHocDialogListener(
    private val cartFragment: CartFragment,
    private val positionData: Ref.ObjectRef<DateDetailResonseModel.ResponseObj.Product>
) : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
        AppUtils.makeStatusBarTransparent(cartFragment.activity!!)
        if (type == 1) {
            // The request pairs the fragment's selectedDate with the product's product_id. The
            // delivery_date on the product itself is not used.
            cartFragment.presenter.requestRemoveAdHocProduct(
                NetworkRequest.REQUEST_REMOVE_AD_HOC_PRODUCT,
                RequestRemoveAdHocProduct(cartFragment.selectedDate, positionData.element.product_id)
            )
        }
    }
}
