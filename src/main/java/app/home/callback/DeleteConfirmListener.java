/*
 * Confirm action used by SwipeDeleteListener; it ignores the dialog and the button index and
 * deletes only the stored item.
 */
package app.home.callback;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.ui.DialogBuilder;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;

/**
 * Confirm delete and perform the deletion.
 *
 * 确认删除并执行删除操作
 */
public final class DeleteConfirmListener implements DialogBuilder.OnItemClickListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final Object item;

  public DeleteConfirmListener(ScBaseSwipeRecyclerViewFragment fragment, Object item) {
    this.fragment = fragment; this.item = item;
  }

  @Override
  public void onItemClick(CocoaDialog baseDialog, int buttonIndex) {
    // Clearing first drops any earlier selection, so deleteItems receives a one-element list
    // holding just this item.
    fragment.selectedItems.clear();
    fragment.selectedItems.add(item);
    fragment.deleteItems(fragment.selectedItems);
  }
}
