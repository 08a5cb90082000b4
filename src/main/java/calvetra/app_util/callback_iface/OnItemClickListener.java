package calvetra.app_util.callback_iface;

import android.view.View;

/**
 * Click callback of the list adapters. type tells what was clicked (e.g. CommonValues.ITEM_CLICK)
 * and t carries the item. Java, so Kotlin implementations may take t (and view) as nullable or not.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, int type, T t);
}
