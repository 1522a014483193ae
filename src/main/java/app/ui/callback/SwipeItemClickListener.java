/*
 * Handles a tap on a swipe-list row. In edit mode it toggles the item in the activity's shared
 * selectedItems and redraws the list.
 */
package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;

public final class SwipeItemClickListener implements View.OnClickListener {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final BaseViewHolder helper;
    public final Object data;

    public SwipeItemClickListener(ScBaseSwipeRecyclerViewActivity activity, BaseViewHolder helper, Object data) {
        this.activity = activity;
        this.helper = helper;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        ScBaseSwipeRecyclerViewActivity swipeActivity = this.activity;
        BaseViewHolder baseViewHolder = this.helper;
        Object data = this.data;
        // Outside edit mode, a click passes the item to onItemClick.
        if (!swipeActivity.isEditMode) {
            swipeActivity.onItemClick(baseViewHolder, data);
        } else {
            // Deselecting any item unchecks select-all, since the selection is no longer complete.
            // Selecting an item never re-checks it, even when every item is now chosen.
            if (swipeActivity.selectedItems.contains(data)) {
                swipeActivity.selectedItems.remove(data);
                swipeActivity.setSelectAllChecked(false);
            } else {
                swipeActivity.selectedItems.add(data);
            }
            // notifyDataSetChanged rebinds every row, not only the tapped one.
            swipeActivity.adapter.notifyDataSetChanged();
        }
    }
}
