package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;

public final class SwipeCloseRunnable implements Runnable {
    public final ScBaseSwipeRecyclerViewActivity activity;
    public final SeSwipeLayout swipeLayout;

    public SwipeCloseRunnable(ScBaseSwipeRecyclerViewActivity activity, SeSwipeLayout swipeLayout) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Always runs k(300) on the layout given at construction, whatever the edit mode.
     */
    @Override
    public final void run() {
        this.swipeLayout.smoothOpenLeftMenu(300);
    }
}
