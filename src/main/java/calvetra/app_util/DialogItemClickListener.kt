/*
 * Forwards clicks of type APAPTER_BOTTOM_DIALOG_CLICK to the wrapped listener with the item cast
 * to String, then dismisses the dialog, while other types are ignored and leave it open.
 */
package calvetra.app_util

import android.app.Dialog
import android.util.Log
import android.view.View
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener

class DialogItemClickListener (
    private val listener: OnBottomDialogItemListener<Any>,
    private val mBottomSheetDialog: Dialog) : OnItemClickListener<Any> {
    override fun onItemClick(
        view: View,
        position: Int,
        type: Int,
        data: Any?
    ) {
        if (type == CommonValues.APAPTER_BOTTOM_DIALOG_CLICK) {
            // A null or non-String item makes this cast throw before the listener runs.
            val item = data as String
            Log.e("Data ", item)
            listener.onItemClick(view,position,type,item)
            mBottomSheetDialog.dismiss()
        }
    }
}
