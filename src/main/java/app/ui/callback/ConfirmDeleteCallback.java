/*
 * Deletes a single item from a swipe list after confirmation. On click it replaces the activity's
 * selection with the given item and passes that selection to deleteItems.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

public final class ConfirmDeleteCallback implements DialogBuilder.OnItemClickListener {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final Object data;

    public ConfirmDeleteCallback(ScBaseSwipeRecyclerViewActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        ScBaseSwipeRecyclerViewActivity activity = this.activity;
        Object data = this.data;
        // Clearing first drops any earlier multi-select choices, so deleteItems receives only this
        // item. The shared list itself is passed, so it still holds the item afterwards.
        activity.selectedItems.clear();
        activity.selectedItems.add(data);
        activity.deleteItems(activity.selectedItems);
    }
}
