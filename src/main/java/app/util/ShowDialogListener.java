package app.util;

public final class ShowDialogListener implements g.c.a.b.a {

    public final DialogUtils.DialogCallback callback;

    public ShowDialogListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the show event.
     */
    @Override
    public final void a(g.c.a.a dialog) {
        callback.onShow();
    }

}
