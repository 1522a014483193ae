/*
 * Adapts a CocoaDialog action click to DialogUtils.DialogCallback by calling onCancelAction. One
 * callback object can then serve a dialog's cancel button while NormalActionListener routes the
 * other button to onNormalAction.
 */
package app.util;

import com.berwin.cocoadialog.CocoaDialogAction;

import com.berwin.cocoadialog.CocoaDialog;

public final class CancelActionListener implements CocoaDialogAction.OnClickListener {

    public final DialogUtils.DialogCallback callback;

    public CancelActionListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the cancel action.
     */
    @Override
    public final void onClick(CocoaDialog dialog) {
        callback.onCancelAction();
    }

}
