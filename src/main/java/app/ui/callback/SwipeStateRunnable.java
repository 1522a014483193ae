package app.ui.callback;

import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;

/**
 * Brings one row's swipe layout in line with the activity's edit mode. Every call here passes 0.
 */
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
        // In edit mode, k(0) runs only while f() is false. Outside edit mode, i(0) and j(0) each
        // run when f() or g() holds.
        if (swipeActivity.isEditMode) {
            if (!swipeLayout.f()) {
                if (swipeLayout.g()) {
                    swipeLayout.j(0);
                }
                swipeLayout.k(0);
            }
        } else {
            if (swipeLayout.f()) {
                swipeLayout.i(0);
            }
            if (swipeLayout.g()) {
                swipeLayout.j(0);
            }
        }
    }
}
