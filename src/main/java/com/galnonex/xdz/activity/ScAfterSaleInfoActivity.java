/*
 * Loads the current user's policy on open and routes by its status. "0" forwards to the success
 * screen with the car type, and "2" forwards to the failure screen with the whole bean. Any other
 * status fills this screen with the policy details and the certificate image. The detail view
 * fetches after-sale info for the connected device's car model and shows it in a dialog.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPolicyBean;

import app.util.DialogUtils;
import app.util.TextFormat;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.state.AppState;
import app.state.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScAfterSaleInfoActivity extends ScBaseActivity {

    @Override public void initViews() {
        setOnClickListeners(R.id.textView_detail);
        // The loading dialog is shown before the request and dismissed in the subscriber's
        // onStart.
        loadingDialog.show();
        LoginHelper.fetchPolicy(this, null, new ApiSubscriber() {
            @Override public void onStart() {
                super.onStart();
                DialogUtils.dismissSafely(loadingDialog);
            }

            @Override public void onSuccess(Object o) {
                ScPolicyBean data = (ScPolicyBean) o;
                if (data.getStatus().equals("0")) {
                    startActivity(new Intent(ScAfterSaleInfoActivity.this, ScActiveSucceedActivity.class).putExtra("intent_key0", data.getCarType()));
                    // Finishing replaces this screen, so going back from the forwarded screen does
                    // not land here.
                    finish();
                } else if (data.getStatus().equals("2")) {
                    startActivity(new Intent(ScAfterSaleInfoActivity.this, ScActiveFailedActivity.class).putExtra("intent_key0", data));
                    finish();
                } else {
                    if (!TextUtils.isEmpty(data.getEndTime())) {
                        // The Chinese characters are not SimpleDateFormat pattern letters, so they
                        // are copied as literal text after the year-month-day end date that
                        // LoginHelper.parseDate produced.
                        String text = new SimpleDateFormat("yyyy-MM-dd到期", Locale.CHINA).format(LoginHelper.parseDate(data.getEndTime()));
                        setTextById(R.id.textView_remain, text);
                    }
                    setTextById(R.id.textView_ownerName, data.getUserName());
                    // The mobile and ID numbers pass through TextFormat.maskMiddle with 1 and 1
                    // instead of being shown in full.
                    setTextById(R.id.textView_mobileNumber, TextFormat.maskMiddle(data.getUserMobile(), 1, 1));
                    setTextById(R.id.textView_idNumber, TextFormat.maskMiddle(data.getUserCard(), 1, 1));
                    setTextById(R.id.textView_vin, data.getFrameNumber());
                    setTextById(R.id.textView_carType, data.getCarType());
                    setTextById(R.id.textView_snNumber, data.getEcuNumber());
                    setTextById(R.id.textView_engineNumber, data.getEngineNum());
                    setTextById(R.id.textView_carColor, data.getCarColor());
                    setTextById(R.id.textView_remark, data.getMark());
                    // The image address is fileUrl followed directly by picUrl, with no separator
                    // inserted between them.
                    Glide.with(ScAfterSaleInfoActivity.this).load(ServerConfig.instance.fileUrl + data.getPicUrl()).into((ImageView)getCachedView(R.id.imageView_certificate));
                }
            }
        });
    }

    @Override public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.textView_detail) {
            // Without a connected device there is no car model to ask about, so the tap does
            // nothing.
            if (AppState.device == null) {
                return;
            }

            LoginHelper.fetchAfterSaleInfo(this, AppState.device.getCarModelName(), new ApiSubscriber() {
                @Override public void onSuccess(Object o) {
                    String data = (String) o;
                    LoginHelper.showInfoDialog(ScAfterSaleInfoActivity.this, getString(R.string.aftersale_info), data);
                }
            });
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_aftersale_info;
    }

    @Override public boolean isStartupBlocked() {
        return true;
    }
}
