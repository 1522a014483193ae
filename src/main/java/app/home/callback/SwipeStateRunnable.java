package app.home.callback;

import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.tubb.smrv.SeSwipeLayout;

/**
 * Runnable to trigger swipe state check.
 *
 * 用于触发滑动状态检查的Runnable
 */
public final class SwipeStateRunnable implements Runnable {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final SeSwipeLayout layout;

  public SwipeStateRunnable(ScBaseSwipeRecyclerViewFragment fragment, SeSwipeLayout layout) {
    this.fragment = fragment; this.layout = layout;
  }

  @Override
  public void run() {
    if (fragment.editMode) {
      // In edit mode, and only when the left menu is closed, an open right menu closes first, then
      // the left menu always opens.
      if (!layout.isLeftMenuOpen()) {
        if (layout.isRightMenuOpen()) {
          layout.smoothCloseRightMenu(0);
        } layout.smoothOpenLeftMenu(0);
      }
    } else {
      // 编辑模式关闭时确保所有打开的菜单都被关闭
      if (layout.isLeftMenuOpen()) {
        layout.smoothCloseLeftMenu(0);
      }

      // Checked separately from the left menu, so both menus may close on the same call.
      if (layout.isRightMenuOpen()) {
        layout.smoothCloseRightMenu(0);
      }
    }
  }
}
