/*
 * Starts a list refresh by turning on the spinner and then calling the fragment's onRefresh.
 */
package app.home.callback;

import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;

/**
 * Refresh task.
 *
 * 刷新任务
 */
public final class RefreshRunnable implements Runnable {
  public final ScBaseSwipeRecyclerViewFragment fragment;

  public RefreshRunnable(ScBaseSwipeRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Turning the spinner on first makes a refresh started from code look the same as one started
    // by pulling.
    fragment.refreshLayout.setRefreshing(true); fragment.onRefresh();
  }
}
