/*
 * Runnable that opens the given swipe layout's left menu smoothly, passing 300 as the duration
 * argument.
 */
package app.home.callback;

import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.tubb.smrv.SeSwipeLayout;

/**
 * Animates the swipe layout into its edit state.
 */
public final class LeftMenuOpenRunnable implements Runnable {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final SeSwipeLayout layout;

  public LeftMenuOpenRunnable(ScBaseSwipeRecyclerViewFragment fragment, SeSwipeLayout layout) {
    this.fragment = fragment; this.layout = layout;
  }

  @Override
  public void run() {
    // Same smoothOpenLeftMenu call as in SwipeStateRunnable, but with 300 instead of 0.
    layout.smoothOpenLeftMenu(300);
  }
}
