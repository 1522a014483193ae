/*
 * Brings one swipe row's menus in line with the activity's edit mode. Every move uses a duration
 * of zero, so the change takes effect right away.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;

public final class SwipeStateRunnable implements Runnable {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final SeSwipeLayout swipeLayout;

    public SwipeStateRunnable(ScBaseSwipeRecyclerViewActivity activity, SeSwipeLayout swipeLayout) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void run() {
        ScBaseSwipeRecyclerViewActivity swipeActivity = this.activity;
        SeSwipeLayout swipeLayout = this.swipeLayout;
        // In edit mode, the left menu opens only while it is closed. Outside edit mode, each open
        // menu closes.
        if (swipeActivity.isEditMode) {
            if (!swipeLayout.isLeftMenuOpen()) {
                // A right menu left open by a swipe is closed before the left one opens, so at
                // most one menu ends up open.
                if (swipeLayout.isRightMenuOpen()) {
                    swipeLayout.smoothCloseRightMenu(0);
                }
                swipeLayout.smoothOpenLeftMenu(0);
            }
        } else {
            // Both checks run independently, so a row with either menu open, or both, ends fully
            // closed.
            if (swipeLayout.isLeftMenuOpen()) {
                swipeLayout.smoothCloseLeftMenu(0);
            }
            if (swipeLayout.isRightMenuOpen()) {
                swipeLayout.smoothCloseRightMenu(0);
            }
        }
    }
}
