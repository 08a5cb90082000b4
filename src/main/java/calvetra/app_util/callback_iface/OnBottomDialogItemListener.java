package calvetra.app_util.callback_iface;

import android.view.View;

/**
 * Result callback of the AppDialogs sheets. Most sheets report type 0 for close or cancel and
 * type 1 for the main button.
 */
public interface OnBottomDialogItemListener<T> {
    void onItemClick(View view, int position, int type, T t);
}
