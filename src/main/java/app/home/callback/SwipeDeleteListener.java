/*
 * Long-click handler on a swipe row that opens a delete confirmation for the stored item. Its
 * confirm action, DeleteConfirmListener, deletes only that item.
 */
package app.home.callback;

import android.app.Dialog;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.tubb.smrv.SeSwipeLayout;

import app.ui.diagnose.DialogFactory;

/**
 * Asks for confirmation before deleting the swiped item when not in edit mode.
 */
public final class SwipeDeleteListener implements SeSwipeLayout.OnLongClickedListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final SeSwipeLayout layout;
  public final Object item;

  public SwipeDeleteListener(ScBaseSwipeRecyclerViewFragment fragment, SeSwipeLayout layout, Object item) {
    this.fragment = fragment; this.layout = layout; this.item = item;
  }

  @Override
  public void onLongClicked(SeSwipeLayout layout) {
    // In edit mode the long click does nothing, so selection is left to the row click handler.
    if (!fragment.editMode) {
      // The dialog uses the stored layout's context rather than the layout passed to this method.
      Dialog dialog = DialogFactory.showConfirmDialog(this.layout.getContext(), fragment.getString(R.string.confirm_delete), null, "", null, null, new DeleteConfirmListener(fragment, item));

      dialog.show();
    }
  }
}
