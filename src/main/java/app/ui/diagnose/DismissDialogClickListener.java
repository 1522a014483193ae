package app.ui.diagnose;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final g.c.a.a dialog;

    @Override
    public final void onClick(View v) {
        // Closes the dialog without reporting any item to the callback.
        dialog.dismiss();
    }

    public DismissDialogClickListener(g.c.a.a dialog) {
        this.dialog = dialog;
    }
}
