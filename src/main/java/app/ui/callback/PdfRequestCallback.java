package app.ui.callback;

import g.o.b.j_2;

/**
 * A single shared instance whose calls have no effect.
 */
public final class PdfRequestCallback implements j_2 {
    public static final PdfRequestCallback INSTANCE = new PdfRequestCallback();

    public PdfRequestCallback() {
    }

    @Override
    public final void call(Object request) {
        // The enqueued request needs no further handling.
    }
}
