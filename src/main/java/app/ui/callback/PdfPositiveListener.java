/*
 * Dialog item click handler that calls reload on the PDF screen whichever item was clicked,
 * keeping the screen open instead of finishing it.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;

import app.dialog.ui.DialogBuilder;
import com.berwin.cocoadialog.CocoaDialog;

public final class PdfPositiveListener implements DialogBuilder.OnItemClickListener {
    public final ScPdfActivity activity;

    public PdfPositiveListener(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        this.activity.reload();
    }
}
