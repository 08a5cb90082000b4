/*
 * Passes swipes from ItemTouchHelper on to a listener and adds the row's adapter position. Which
 * directions are allowed comes from the constructor flags.
 */
package calvetra.ui_.settings.util_view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swipe callback that reports the swiped row and its adapter position; rows are not reordered. */
class RecyclerItemTouchHelper(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: RecyclerItemTouchHelperListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int)
    }

    /**
     * Returning false refuses every move, even when drag directions are passed in.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read at swipe time. It is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound to the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }
}
