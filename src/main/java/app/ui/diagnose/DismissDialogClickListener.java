/*
 * Only dismisses its CocoaDialog when clicked; ListOptionsBinder attaches it to the cancel view of
 * a list dialog.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final CocoaDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DismissDialogClickListener(CocoaDialog dialog) {
        this.dialog = dialog;
    }
}
