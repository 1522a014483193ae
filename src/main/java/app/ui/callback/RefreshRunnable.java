/*
 * Starts a refresh by hand: shows the swipe layout's spinner, then calls onRefresh directly,
 * because setRefreshing(true) does not trigger the refresh listener itself.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;

public final class RefreshRunnable implements Runnable {
    public final ScBaseSwipeRecyclerViewActivity activity;

    public RefreshRunnable(ScBaseSwipeRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScBaseSwipeRecyclerViewActivity activity = this.activity;
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
