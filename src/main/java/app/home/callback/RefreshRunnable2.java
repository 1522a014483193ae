package app.home.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonex.xdz.fragment.ScHomeFragment;

public final class RefreshRunnable2 implements Runnable {
    public final SwipeRefreshLayout refreshLayout;
    public final ScHomeFragment fragment;

    public RefreshRunnable2(ScHomeFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ScHomeFragment fg = fragment;
        // setRefreshing(true) alone does not fire the refresh listener, so onRefresh is called
        // directly after the spinner is shown.
        refreshLayout.setRefreshing(true);
        fg.onRefresh();
    }
}
