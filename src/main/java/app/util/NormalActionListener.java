/*
 * Adapts a CocoaDialog action click to DialogUtils.DialogCallback.onNormalAction. It is the
 * counterpart of CancelActionListener and lets a single callback tell which of a dialog's two
 * buttons was pressed.
 */
package app.util;

import com.berwin.cocoadialog.CocoaDialogAction;

import com.berwin.cocoadialog.CocoaDialog;

public final class NormalActionListener implements CocoaDialogAction.OnClickListener {

    public final DialogUtils.DialogCallback callback;

    public NormalActionListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the normal action.
     */
    @Override
    public final void onClick(CocoaDialog dialog) {
        callback.onNormalAction();
    }

}
