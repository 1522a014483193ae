/*
 * Shows a confirmation screen after a repair call is submitted, reusing a shared result layout and
 * rewriting its texts and title bar. Its single button, and the back key through it, asks the
 * repair service for the current user's repair detail behind the loading dialog. The response data
 * is parsed with Gson, and when that yields a detail the screen opens SocoRepairDetailActivity
 * with it as the "detail" extra and closes itself.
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
import app.state.AppState;
import app.net.service.ApiSubscriber;
import app.net.service.RepairApiClient;

public class SocoRepairCallSuccessActivity extends ScBaseActivity implements View.OnClickListener {
    public View button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pay_finish;
    }

    @Override
    public void initViews() {
        applyGreyMaskSystemBars();
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getContainer().setBackgroundColor(Color.WHITE);
        // The back arrow is hidden, so the user leaves through the button below or the back key,
        // and both start the detail lookup.
        titleBar.getBackView().setVisibility(View.INVISIBLE);
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setTextColor(getResources().getColor(R.color.black_222d33));
        ((ImageView) titleBar.findViewById(R.id.back)).setColorFilter(getResources().getColor(R.color.black_222d33));
        ((TextView) findViewById(R.id.textView123)).setText(R.string.submit_succeed);
        ((TextView) findViewById(R.id.tv_insurance_effect_time)).setText(R.string.repair_call_success);
        button = findViewById(R.id.button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);

    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.button:
                // With no logged-in user there is no id to send, so the tap does nothing and the
                // screen stays open.
                if (AppState.user == null) {
                    break;
                }
                RepairBody repairBody = new RepairBody();
                // Appending "" passes the id to the request body as a string, whatever type the
                // getter returns.
                repairBody.setAppUserId(AppState.user.getUserId() + "");
                DialogRequest.Builder request = new DialogRequest.Builder<>();
                request.host = this;
                // loadingDialog is inherited from the base activity and is shown while the request
                // runs.
                request.setDialog(loadingDialog);
                request.source = RepairApiClient.getService().getRepairDetail(repairBody);
                request.observer = new DialogObserver<ScBaseResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                ApiSubscriber.showError(e);
                            }

                            @Override
                            public void onNext(ScBaseResponse response) {
                                if (response == null) {
                                    return;
                                }
                                Gson gson = new Gson();
                                // The payload is cast to JsonElement and mapped into
                                // SocoRepairDetailBean; Gson returns null for a null or JSON-null
                                // element, and then this screen stays open.
                                SocoRepairDetailBean repairDetail = gson.fromJson((JsonElement) response.getData(), SocoRepairDetailBean.class);
                                if (repairDetail != null) {
                                    // finish() runs only after a detail was parsed, so an error or
                                    // an empty lookup keeps the user here to try again.
                                    startActivity(new Intent(SocoRepairCallSuccessActivity.this, SocoRepairDetailActivity.class).putExtra("detail", repairDetail));
                                    finish();
                                }
                            }
                        };
                request.build().execute();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key takes the same path as the button, then falls through to the default
            // handling in super.
            button.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
