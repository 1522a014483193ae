/*
 * A Runnable that opens the left menu of one swipe layout with a 300 ms animation when run, so the
 * call can be posted for later.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;

public final class LeftMenuOpenRunnable implements Runnable {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final SeSwipeLayout swipeLayout;

    /**
     * Both references are stored as given; a null swipeLayout only fails once run is called.
     */
    public LeftMenuOpenRunnable(ScBaseSwipeRecyclerViewActivity activity, SeSwipeLayout swipeLayout) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Always opens the left menu (300 ms) of the layout given at construction, whatever the edit mode.
     */
    @Override
    public final void run() {
        this.swipeLayout.smoothOpenLeftMenu(300);
    }
}
