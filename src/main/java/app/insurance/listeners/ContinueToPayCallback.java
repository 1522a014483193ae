/*
 * When the server returns an order serial number, opens the pay confirm screen. The intent carries
 * the submit screen's current policyInfo and carInfo, the serial number, and a "continue" flag set
 * to true.
 */
package app.insurance.listeners;

import android.content.Intent;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

public class ContinueToPayCallback extends ApiSubscriber<String> {
    public final SubmitOrderActivity activity;

    public ContinueToPayCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        DialogUtils.dismissSafely(activity.loadingDialog);
    }

    @Override
    public void show() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String sn) {
        // A null serial number opens nothing and leaves the user on the submit screen.
        if (sn != null) {
            Intent intent = new Intent(activity, InsurancePayConfirmActivity.class);
            intent.putExtra("user", activity.policyInfo);
            intent.putExtra("car", activity.carInfo);
            intent.putExtra("sn", sn);
            // PayConfirmCallback opens the same screen without this extra, and this extra is what
            // tells the two paths apart in the intent.
            intent.putExtra("continue", true);
            activity.startActivity(intent);
        }
    }
}
