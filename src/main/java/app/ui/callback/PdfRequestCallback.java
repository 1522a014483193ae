package app.ui.callback;

import com.tonyodev.fetch2core.Func;

/**
 * A single shared instance whose calls have no effect.
 */
public final class PdfRequestCallback implements Func {
    public static final PdfRequestCallback INSTANCE = new PdfRequestCallback();

    public PdfRequestCallback() {
    }

    @Override
    public final void call(Object request) {
        // The enqueued request needs no further handling.
    }
}
