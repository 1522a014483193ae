package app.ui.callback;

import com.galnonex.xdz.activity.ScPdfActivity;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/**
 * A PDF file that cannot be shown is handled as a failed load.
 */
public final class PdfHolder implements OnErrorListener {
    public final ScPdfActivity activity;

    public PdfHolder(ScPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable t) {
        activity.showLoadFailed();
    }
}
