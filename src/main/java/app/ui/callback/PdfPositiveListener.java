package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;

import app.dialog.ui.DialogBuilder;
import g.c.a.a;

/**
 * Dialog button handler that calls reload on the activity. The dialog and index are ignored.
 */
public final class PdfPositiveListener implements DialogBuilder.OnItemClickListener {
    public final ScPdfActivity activity;

    public PdfPositiveListener(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(a dialog, int i) {
        this.activity.reload();
    }
}
