/*
 * Fetch error callback for the PDF screen. It dismisses the loading dialog through
 * DialogUtils.dismissSafely first, so the load-failed state it then shows is not left under a
 * spinner.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;
import com.tonyodev.fetch2.Error;

import app.util.DialogUtils;
import com.tonyodev.fetch2core.Func;

public final class PdfErrorCallback implements Func {
    public final ScPdfActivity activity;

    public PdfErrorCallback(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        ScPdfActivity activity = this.activity;
        Error error = (Error) value;
        DialogUtils.dismissSafely(activity.loadingDialog);
        activity.showLoadFailed();
    }
}
