/*
 * Routes a dialog button click by view id. The cancel id runs the cancel listener and the ok id
 * runs the ok listener, and each is followed by dismissing the dialog through
 * DialogUtils.dismissSafely.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import com.galnonex.xdz.R;

import app.dialog.ui.DialogBuilder;
import app.util.DialogUtils;

public final class DialogButtonListener implements DialogBuilder.OnItemClickListener {

    public final DialogBuilder.OnItemClickListener cancelListener;
    public final DialogBuilder.OnItemClickListener okListener;

    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        DialogBuilder.OnItemClickListener cancel = this.cancelListener;
        DialogBuilder.OnItemClickListener ok = this.okListener;
        if (i == R.id.textView_cancel) {
            // A null listener only skips the callback, so the button still dismisses the dialog;
            // ids other than these two do nothing at all.
            if (cancel != null) {
                cancel.onItemClick(dialog, i);
            }
            DialogUtils.dismissSafely(dialog);
        } else if (i == R.id.textView_ok) {
            if (ok != null) {
                ok.onItemClick(dialog, i);
            }
            DialogUtils.dismissSafely(dialog);
        }
    }

    public DialogButtonListener(DialogBuilder.OnItemClickListener cancelListener, DialogBuilder.OnItemClickListener okListener) {
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }
}
