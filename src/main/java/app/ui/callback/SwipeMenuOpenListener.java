package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseSwipeRecyclerViewActivity;
import com.tubb.smrv.SeSwipeLayout;
import com.tubb.smrv.SwipeMenuLayout;

public final class SwipeMenuOpenListener implements SeSwipeLayout.OnStartDraggingListener {
    public final ScBaseSwipeRecyclerViewActivity activity;

    public SwipeMenuOpenListener(ScBaseSwipeRecyclerViewActivity activity) {
        this.activity = activity;
    }

    /**
     * When one menu opens, every other attached row whose right menu is open closes it. Each row
     * must contain a swipeLayout view.
     */
    @Override
    public final void onStartDragging(SwipeMenuLayout swipeMenuLayout) {
        ScBaseSwipeRecyclerViewActivity swipeActivity = this.activity;
        for (int i = 0; i < swipeActivity.recyclerView.getChildCount(); i++) {
            SeSwipeLayout childSwipeLayout = swipeActivity.recyclerView.getChildAt(i).findViewById(R.id.swipeLayout);
            if (!swipeMenuLayout.equals(childSwipeLayout) && childSwipeLayout.isRightMenuOpen()) {
                childSwipeLayout.smoothCloseRightMenu(300);
            }
        }
    }
}
