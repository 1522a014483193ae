/*
 * Runnable that loads the shared static statistics list into the adapter. It then smoothly scrolls
 * the list to its last row.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScRidingStatisticsActivity;

public final class RidingStatisticsListUpdater implements Runnable {
    public final ScRidingStatisticsActivity activity;

    @Override
    public final void run() {
        ScRidingStatisticsActivity activity = this.activity;
        activity.adapter.setNewData(ScRidingStatisticsActivity.statisticsList);
        activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
    }

    public RidingStatisticsListUpdater(ScRidingStatisticsActivity activity) {
        this.activity = activity;
    }
}
