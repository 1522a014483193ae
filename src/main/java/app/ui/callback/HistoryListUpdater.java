/*
 * Runnable that replaces the history trail adapter's rows with the list given at construction. The
 * list is passed as is, not copied.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScHistoryTrailActivity;

import java.util.ArrayList;

public final class HistoryListUpdater implements Runnable {
    public final ScHistoryTrailActivity activity;
    public final ArrayList items;

    @Override
    public final void run() {
        activity.adapter.setNewData(items);
    }

    public HistoryListUpdater(ScHistoryTrailActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
