/*
 * A bottom-dialog listener that ignores all arguments and does nothing, not even the status-bar
 * call made by the other dialog listeners here.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.callback_iface.OnBottomDialogItemListener

class NoOpDialogListener : OnBottomDialogItemListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
    }
}
