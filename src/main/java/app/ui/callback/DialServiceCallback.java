/*
 * Dialog callback for the IMEI input screen that opens the phone dialer with a fixed service
 * number filled in. The DIAL action leaves placing the call to the user, and cancelling does
 * nothing.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;

import com.galnonex.xdz.activity.ScInputIMEIActivity;

import app.util.DialogUtils;

public class DialServiceCallback implements DialogUtils.DialogCallback {

    public final ScInputIMEIActivity.PolicyCheckObserver owner;

    public DialServiceCallback(ScInputIMEIActivity.PolicyCheckObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onNormalAction() {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
        owner.activity.startActivity(intent);
    }

    @Override
    public void onCancelAction() {
    }
}
