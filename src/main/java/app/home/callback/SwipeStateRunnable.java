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
      // In edit mode, and only when f() is false, j(0) runs first if g() holds, then k(0) always
      // follows.
      if (!layout.f()) {
        if (layout.g()) {
          layout.j(0);
        } layout.k(0);
      }
    } else {
      // 编辑模式关闭时确保所有打开的菜单都被关闭
      if (layout.f()) {
        layout.i(0);
      }

      // Checked separately from f(), so both i(0) and j(0) may run on the same call.
      if (layout.g()) {
        layout.j(0);
      }
    }
  }
}
