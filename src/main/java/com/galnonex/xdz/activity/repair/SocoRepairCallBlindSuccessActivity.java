/*
 * Shows a submitted notice after a repair request sent without a station. Its button fetches the
 * logged-in user's repair detail, opens the detail screen with it and closes this screen. The back
 * key triggers the same lookup through the button.
 */
package com.galnonex.xdz.activity.repair;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SocoRepairDetailBean;
import com.galnonex.xdz.network.body.RepairBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiSubscriber;
import app.net.service.RepairApiClient;
import app.state.AppState;

public class SocoRepairCallBlindSuccessActivity extends ScBaseActivity implements View.OnClickListener {
    public View submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pay_finish;
    }

    @Override
    public void initViews() {
        applyGreyMaskSystemBars();
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getContainer().setBackgroundColor(Color.WHITE);
        // The back arrow is hidden, so leaving goes through the button or the back key.
        titleBar.getBackView().setVisibility(View.INVISIBLE);
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setTextColor(getResources().getColor(R.color.black_222d33));
        ((ImageView) titleBar.findViewById(R.id.back)).setColorFilter(getResources().getColor(R.color.black_222d33));
        ((TextView) findViewById(R.id.textView123)).setText(R.string.submit_succeed);
        ((TextView) findViewById(R.id.tv_insurance_effect_time)).setText(R.string.repair_call_success);
        submitButton = findViewById(R.id.button);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.button) {
            // With no logged-in user, the click does nothing and no request is made.
            if (null == AppState.user)
                return;
            RepairBody body = new RepairBody();
            body.setAppUserId(AppState.user.getUserId() + "");

            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.setDialog(loadingDialog);
            request.source = RepairApiClient.getService().getRepairDetail(body);
            request.observer = new DialogObserver() {
                @Override
                public void onNext(Object o) {
                    ScBaseResponse response = (ScBaseResponse) o;
                    if (null == response) return;

                    // The response data must be a JsonElement, or the cast throws.
                    SocoRepairDetailBean detail = new Gson().fromJson((JsonElement) response.getData(), SocoRepairDetailBean.class);
                    if (null == detail) return;
                    // The parsed detail travels as an intent extra, and this screen closes so
                    // going back from the detail skips it.
                    SocoRepairCallBlindSuccessActivity.this.startActivity(new Intent(SocoRepairCallBlindSuccessActivity.this, SocoRepairDetailActivity.class).putExtra("detail", detail));
                    SocoRepairCallBlindSuccessActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are shown through the shared error display, and the screen stays
                    // open.
                    ApiSubscriber.showError(e);
                }
            };
            request.build().execute();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same detail lookup as the button before the default key handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitButton.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
