/*
 * On a long press of a swipe row, asks the user to confirm deleting that row's item, and
 * ConfirmDeleteCallback deletes it on confirmation. Nothing happens in edit mode.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;

import app.ui.diagnose.DialogFactory;

public final class SwipeDeleteCallback implements SeSwipeLayout.OnLongClickedListener {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final Object data;

    public SwipeDeleteCallback(ScBaseSwipeRecyclerViewActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onLongClicked(SeSwipeLayout swipeLayout) {
        ScBaseSwipeRecyclerViewActivity activity = this.activity;
        Object data = this.data;
        // In edit mode a click toggles selection instead, as SwipeItemClickListener does, so the
        // long-press delete is skipped there.
        if (!activity.isEditMode) {
            DialogFactory.showConfirmDialog(activity, activity.getString(R.string.confirm_delete), null, "", null, null, new ConfirmDeleteCallback(activity, data)).show();
        }
    }
}
