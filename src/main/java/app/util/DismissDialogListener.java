package app.util;

public final class DismissDialogListener implements g.c.a.b.a {

    public final DialogUtils.DialogCallback callback;

    public DismissDialogListener(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the dialog argument and forwards only the dismiss event.
     */
    @Override
    public final void a(g.c.a.a dialog) {
        callback.onDismiss();
    }

}
