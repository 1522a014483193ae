/*
 * Cancelling the dialog this is attached to, by back key or outside touch, is handled as a back
 * press on the PDF screen.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.galnonex.xdz.activity.ScPdfActivity;

public final class PdfCancelListener implements DialogInterface.OnCancelListener {
    public final ScPdfActivity activity;

    public PdfCancelListener(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.onBackPressed();
    }
}
