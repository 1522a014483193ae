package app.util;

import com.berwin.cocoadialog.CocoaDialogAction;

import com.berwin.cocoadialog.CocoaDialog;

public final class ShowDialogListener implements CocoaDialogAction.OnClickListener {

    public final DialogUtils.DialogCallback callback;

    public ShowDialogListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the show event.
     */
    @Override
    public final void onClick(CocoaDialog dialog) {
        callback.onShow();
    }

}
