/*
 * Handles the server reply to an activation-code submission for an insurance order and, when the
 * reply carries an order start time, opens the payment success screen. The show and dismiss
 * overrides drive the confirm activity's shared loading dialog. orderNo is kept from construction
 * so that the success screen receives the same order.
 */
package app.insurance.listeners;

import android.content.Intent;
import android.text.TextUtils;

import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.activity.insurance.InsurancePaySuccessActivity;
import com.galnonex.xdz.network.bean.SocoInsuranceActivecodeResult;

import app.net.service.ApiSubscriber;
import app.util.DialogUtils;

public class ActivecodeCallback extends ApiSubscriber<SocoInsuranceActivecodeResult> {
    public final InsurancePayConfirmActivity activity;
    public final String orderNo;

    public ActivecodeCallback(InsurancePayConfirmActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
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
    public void onSuccess(SocoInsuranceActivecodeResult result) {
        // An empty or null start time means no navigation at all, so the user stays on the confirm
        // screen. Otherwise the activity formats the time and sends it as "time", with the order
        // number as "order".
        if (!TextUtils.isEmpty(result.getOrderStartTime())) {
            String timeStr = result.getOrderStartTime();
            activity.startActivity(new Intent(activity, InsurancePaySuccessActivity.class)
                    .putExtra("time",activity.formatTime(timeStr))
                    .putExtra("order", orderNo)
            );
        }
    }
}
