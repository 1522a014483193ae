/*
 * Dialog item click handler that finishes the PDF screen whatever item index was clicked; the
 * dialog and index arguments are not used.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

public final class PdfCloseListener implements DialogBuilder.OnItemClickListener {
    public final ScPdfActivity activity;

    public PdfCloseListener(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        this.activity.finish();
    }
}
