/*
 * Deletes the single item bound to this listener. The activity's shared selection is cleared,
 * given only this item and passed to deleteItems, so any earlier multi-selection is dropped by the
 * click.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;

public final class SelectItemClickListener implements View.OnClickListener {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final Object item;

    public SelectItemClickListener(ScBaseSwipeRecyclerViewActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ScBaseSwipeRecyclerViewActivity activity = this.activity;
        Object item = this.item;
        activity.selectedItems.clear();
        activity.selectedItems.add(item);
        activity.deleteItems(activity.selectedItems);
    }
}
