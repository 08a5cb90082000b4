/*
 * A click listener for month adapter items whose onItemClick ignores every argument and does
 * nothing.
 */
package calvetra.ui_.home.views.fragments_

import android.view.View

import calvetra.app_util.callback_iface.OnItemClickListener

class MonthAdapterItemClickListener : OnItemClickListener<Any> {
    override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {

    }
}
