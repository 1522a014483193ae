/*
 * Handles a dialog item click by opening the phone dialer with the stored number filled in,
 * through an ACTION_DIAL tel: intent. The user still has to place the call, and the clicked index
 * is ignored.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.ui.DialogBuilder;

public final class DialPhoneListener implements DialogBuilder.OnItemClickListener {

    public final String phone;
    public final Context context;


    @Override
    public final void onItemClick(CocoaDialog dialog, int i) {
        Uri uri = Uri.parse("tel:" + phone);
        context.startActivity(new Intent("android.intent.action.DIAL", uri));
    }

    public DialPhoneListener(String phone, Context context) {
        this.phone = phone;
        this.context = context;
    }
}
