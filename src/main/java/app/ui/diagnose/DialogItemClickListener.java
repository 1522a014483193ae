/*
 * Handles a click on one row of a list dialog built by ListOptionsBinder. It passes its item
 * string to the ItemSelectListener and then dismisses the dialog, so the callback runs while the
 * dialog is still showing.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.view.View;

public final class DialogItemClickListener implements View.OnClickListener {

    public final DialogFactory.ItemSelectListener callback;
    public final CocoaDialog dialog;
    public final String item;

    @Override
    public final void onClick(View v) {
        DialogFactory.ItemSelectListener callback = this.callback;
        CocoaDialog dialog = this.dialog;
        callback.onItemSelected(dialog, item);
        dialog.dismiss();
    }

    public DialogItemClickListener(DialogFactory.ItemSelectListener callback, CocoaDialog dialog, String item) {
        this.callback = callback;
        this.dialog = dialog;
        this.item = item;
    }
}
