/*
 * On any item click in the QR-scan screen's dialog, logs the user out and opens the welcome
 * screen. The clicked index is ignored.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScScanQRActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import com.berwin.cocoadialog.CocoaDialog;

public final class ScanQrDialogCallback implements DialogBuilder.OnItemClickListener {
    public final ScScanQRActivity activity;

    public ScanQrDialogCallback(ScScanQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int which) {
        // Logout is called before navigation, so it finishes before the welcome screen is opened.
        LoginHelper.logout();
        this.activity.openActivity(ScWelcomeActivity.class);
    }
}
