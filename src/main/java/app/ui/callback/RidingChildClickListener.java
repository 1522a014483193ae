/*
 * Scrolls the riding-statistics list horizontally so that a tapped child's tagged view lines up
 * with a fixed offset.
 */
package app.ui.callback;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.activity.ScRidingStatisticsActivity;

public final class RidingChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ScRidingStatisticsActivity activity;
    public final int scrollOffset;

    public RidingChildClickListener(ScRidingStatisticsActivity activity, int scrollOffset) {
        this.activity = activity;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ScRidingStatisticsActivity activity = this.activity;
        int scrollOffset = this.scrollOffset;
        if (view.getTag() instanceof View) {
            // Example: a tagged view with left 300 and scrollOffset 120 gives 180, so the list
            // smooth-scrolls by 180 px over 250 ms. A view whose tag is not a View is ignored.
            int offset = ((View) view.getTag()).getLeft() - scrollOffset;
            // An offset of zero means the view is already aligned, so no scroll starts.
            if (offset != 0) {
                activity.recyclerView.smoothScrollBy(offset, 0, new DecelerateInterpolator(), 250);
            }
        }
    }
}
