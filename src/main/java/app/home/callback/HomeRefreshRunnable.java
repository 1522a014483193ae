/*
 * Runnable that starts a home refresh by hand: it shows the layout's spinner and runs the
 * fragment's refresh, in that order, within the same run.
 */
package app.home.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonex.xdz.fragment.ScHomeFragment;

/**
 * Holds only the fragment and the layout it was given; it keeps no state between runs.
 */
public final class HomeRefreshRunnable implements Runnable {
    public final SwipeRefreshLayout refreshLayout;
    public final ScHomeFragment fragment;

    public HomeRefreshRunnable(ScHomeFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        // setRefreshing(true) alone does not fire the refresh listener, so onRefresh is called
        // directly after the spinner is shown.
        refreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }
}
