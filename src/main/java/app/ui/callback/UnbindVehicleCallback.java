/*
 * After a successful unbind, returns RESULT_OK to the calling screen and closes the unbind screen.
 */
package app.ui.callback;

import android.app.Activity;

import com.galnonex.xdz.activity.ScUnbindVehicleActivity;

import app.net.service.ApiSubscriber;

/**
 * 解绑成功回调处理
 */
public class UnbindVehicleCallback extends ApiSubscriber<String> {
    public final ScUnbindVehicleActivity activity;

    public UnbindVehicleCallback(ScUnbindVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        finishWithResult();
    }

    public void finishWithResult() {
        // The result is set before finish so that it is part of what the caller receives.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
