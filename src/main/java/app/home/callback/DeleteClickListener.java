/*
 * Click handler for a row's delete control. It opens a confirm dialog whose confirm action,
 * ConfirmSelectListener, replaces the fragment's selection with this item and deletes it.
 */
package app.home.callback;

import android.app.Dialog;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.tubb.smrv.SeSwipeLayout;

import app.ui.diagnose.DialogFactory;

public final class DeleteClickListener implements View.OnClickListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final SeSwipeLayout layout;
  public final Object item;

  public DeleteClickListener(ScBaseSwipeRecyclerViewFragment fragment, SeSwipeLayout layout, Object item) {
    this.fragment = fragment; this.layout = layout; this.item = item;
  }

  @Override
  public void onClick(View v) {
    // The dialog is built from the row layout's context and titled with the fragment's
    // confirm_delete string, and it is shown separately below.
    Dialog dialog = DialogFactory.showConfirmDialog(layout.getContext(), fragment.getString(R.string.confirm_delete), null, "", null, null, new ConfirmSelectListener(fragment, item));

    dialog.show();
  }
}
