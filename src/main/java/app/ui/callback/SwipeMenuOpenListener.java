package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;
import com.tubb.smrv.SwipeMenuLayout;

public final class SwipeMenuOpenListener implements SeSwipeLayout.b {
    public final ScBaseSwipeRecyclerViewActivity activity;

    public SwipeMenuOpenListener(ScBaseSwipeRecyclerViewActivity activity) {
        this.activity = activity;
    }

    /**
     * When one menu opens, j(300) runs on every other attached row whose g() is true. Each row
     * must contain a swipeLayout view.
     */
    @Override
    public final void a(SwipeMenuLayout swipeMenuLayout) {
        ScBaseSwipeRecyclerViewActivity swipeActivity = this.activity;
        for (int i = 0; i < swipeActivity.recyclerView.getChildCount(); i++) {
            SeSwipeLayout childSwipeLayout = swipeActivity.recyclerView.getChildAt(i).findViewById(R.id.swipeLayout);
            if (!swipeMenuLayout.equals(childSwipeLayout) && childSwipeLayout.g()) {
                childSwipeLayout.j(300);
            }
        }
    }
}
