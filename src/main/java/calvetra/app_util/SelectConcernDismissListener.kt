/*
 * Click callback that dismisses the held dialog on any invocation, whichever view triggers it.
 */
package calvetra.app_util

import android.app.Dialog
import android.view.View

internal class SelectConcernDismissListener(private val mBottomSheetDialog: Dialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        mBottomSheetDialog.dismiss()
    }
}
