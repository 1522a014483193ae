package app.home.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.tubb.smrv.SeSwipeLayout;
import com.tubb.smrv.SwipeMenuLayout;

/**
 * Swipe layout listener.
 *
 * 滑动布局监听器
 */
public final class SwipeOpenListener implements SeSwipeLayout.OnStartDraggingListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;

  public SwipeOpenListener(ScBaseSwipeRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStartDragging(SwipeMenuLayout layout) {
    // 关闭不需要的滑动
    for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
      // Every row other than the opened one closes its open right menu; each child must contain
      // R.id.swipeLayout or isRightMenuOpen() throws.
      SeSwipeLayout rowLayout = fragment.recyclerView.getChildAt(i).findViewById(R.id.swipeLayout); if (!layout.equals(rowLayout) && rowLayout.isRightMenuOpen()) {
        rowLayout.smoothCloseRightMenu(300);
      }
    }
  }
}
