package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;

/**
 * Holds a reference to the PDF activity and has no behavior of its own.
 */
public final class PdfHolder {
    public final ScPdfActivity activity;

    public PdfHolder(ScPdfActivity activity) {
        this.activity = activity;
    }
}
