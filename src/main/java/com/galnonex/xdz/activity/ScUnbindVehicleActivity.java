/*
 * Shows one bound vehicle's model and bind time, and unbinds it on request. initViews reads the
 * binding from the launching intent and fills the screen. The unbind tap sends that binding's
 * device number to the server behind the loading dialog, and UnbindVehicleCallback handles the
 * reply.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeBindListBean;

import app.state.LoginHelper;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.callback.UnbindVehicleCallback;

public class ScUnbindVehicleActivity extends ScBaseActivity {

    /**
     * Stays null when the intent carries no binding, and onClicked then ignores the unbind tap.
     */
    public SeBindListBean bindInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind_vehicle;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // With no intent, or nothing under intent_key0, the method returns before filling any text
        // or registering the unbind listener.
        bindInfo = (SeBindListBean) intent.getSerializableExtra("intent_key0");
        if (bindInfo == null) {
            return;
        }

        setTextById(R.id.textView_carType, bindInfo.getCarModelName());
        // The stored bind time is parsed and then reformatted with the app's date format, after
        // the localized label and a colon.
        setTextById(R.id.textView_time,
                LoginHelper.getString(R.string.bind_time) + ": " +
                        LoginHelper.getDateFormat().format(LoginHelper.parseDate(bindInfo.getBindTime())));
        setOnClickListeners(R.id.textView_unbind);
    }

    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.textView_unbind) {
            if (bindInfo != null) {
                DialogRequest.Builder builder = new DialogRequest.Builder<>();
                builder.host = this;
                builder.setDialog(loadingDialog);
                builder.source = ApiClient.getService().unbindDevice(bindInfo.getDeviceNo());
                builder.observer = new UnbindVehicleCallback(this);
                builder.build().execute();
            }
        }
    }

}
