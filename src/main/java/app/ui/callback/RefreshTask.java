/*
 * Starts a pull-to-refresh in code. The refresh spinner is switched on first so it shows while the
 * activity's onRefresh loads data.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRecyclerViewActivity;

public final class RefreshTask implements Runnable {
    public final ScRecyclerViewActivity activity;

    public RefreshTask(ScRecyclerViewActivity scRecyclerViewActivity) {
        this.activity = scRecyclerViewActivity;
    }

    @Override
    public final void run() {
        ScRecyclerViewActivity scRecyclerViewActivity = this.activity;
        scRecyclerViewActivity.swipeRefreshLayout.setRefreshing(true);
        scRecyclerViewActivity.onRefresh();
    }
}
