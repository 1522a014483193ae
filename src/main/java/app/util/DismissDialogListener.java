package app.util;

import com.berwin.cocoadialog.CocoaDialogAction;

import com.berwin.cocoadialog.CocoaDialog;

public final class DismissDialogListener implements CocoaDialogAction.OnClickListener {

    public final DialogUtils.DialogCallback callback;

    public DismissDialogListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the dismiss event.
     */
    @Override
    public final void onClick(CocoaDialog dialog) {
        callback.onDismiss();
    }

}
