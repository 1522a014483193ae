/*
 * Dialog callback that passes the fragment's current selection to deleteItems when a dialog button
 * is clicked.
 */
package app.home.callback;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.ui.DialogBuilder;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;

/**
 * Deletes all selected items once confirmed.
 */
public final class DeleteSelectedListener implements DialogBuilder.OnItemClickListener {
  /**
   * The selection is read when the click happens, not when this listener is created.
   */
  public final ScBaseSwipeRecyclerViewFragment fragment;

  public DeleteSelectedListener(ScBaseSwipeRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(CocoaDialog baseDialog, int buttonIndex) {
    // Deletes the whole current selection as it stands; the button index is not checked.
    fragment.deleteItems(fragment.selectedItems);
  }
}
