/*
 * Re-attaches a scroll listener to the riding-statistics list when a touch gesture lifts or is
 * cancelled.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonex.xdz.activity.ScRidingStatisticsActivity;

/**
 * 触摸抬起或取消时重新添加滚动监听
 */
public final class RidingScrollTouchListener implements View.OnTouchListener {
    public final ScRidingStatisticsActivity activity;
    public final RecyclerView.OnScrollListener scrollListener;

    public RidingScrollTouchListener(ScRidingStatisticsActivity activity, RecyclerView.OnScrollListener scrollListener) {
        this.activity = activity;
        this.scrollListener = scrollListener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ScRidingStatisticsActivity activity = this.activity;
        RecyclerView.OnScrollListener scrollListener = this.scrollListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // RecyclerView keeps its scroll listeners in a list, so the listener should
                // already be detached before the gesture. Adding it while it is still attached
                // would deliver each callback twice.
                activity.recyclerView.addOnScrollListener(scrollListener);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own handling, so scrolling still works
        // during the gesture.
        return false;
    }
}
