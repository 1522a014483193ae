package app.home.callback;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.ui.DialogBuilder;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;

/**
 * Deletes a single item once confirmed.
 */
public final class ConfirmSelectListener implements DialogBuilder.OnItemClickListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final Object item;

  public ConfirmSelectListener(ScBaseSwipeRecyclerViewFragment fragment, Object item) {
    this.fragment = fragment; this.item = item;
  }

  @Override
  public void onItemClick(CocoaDialog baseDialog, int buttonIndex) {
    // Delete only this item
    // Replaces any existing selection with this item, so earlier selected items are not deleted
    // with it.
    fragment.selectedItems.clear();
    fragment.selectedItems.add(item);
    fragment.deleteItems(fragment.selectedItems);
  }
}
