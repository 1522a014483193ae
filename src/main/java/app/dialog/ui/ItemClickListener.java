/*
 * Click handler for one view id that reports the dialog and that id to the builder's item
 * listener. The listener is read at click time, so replacing it on the builder later takes effect.
 */
package app.dialog.ui;

import com.berwin.cocoadialog.CocoaDialog;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final DialogBuilder builder;
    public final CocoaDialog dialog;
    public final int viewId;

    public ItemClickListener(DialogBuilder builder, CocoaDialog dialog, int viewId) {
        this.builder = builder;
        this.dialog = dialog;
        this.viewId = viewId;
    }

    @Override
    public final void onClick(View v) {
        builder.itemClickListener.onItemClick(dialog, viewId);
    }
}
