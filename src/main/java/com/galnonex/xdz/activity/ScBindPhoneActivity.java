/*
 * Reuses the code-login screen to bind a phone number to a WeChat openId. initViews hides the
 * views that do not apply and relabels the heading, tips and button. loginByCode sends the phone,
 * country phone code, verification code and the openId from intent_key0 to loginByWxNoBind. On
 * success the number is saved, the session starts, home opens and every other activity finishes.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.ScLoginBody;

import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.PrefsGson;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.LoginHelper;

/**
 * 綁定手機號碼畫面
 */
public class ScBindPhoneActivity extends ScLoginByCodeActivity {

    /**
     * super.initViews runs first so the inherited layout and listeners exist before these views
     * are hidden and relabelled.
     */
    @Override
    public void initViews() {
        super.initViews();

        // 設定顯示資訊
        findCachedView(R.id.linearLayout_wechat).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_wechat).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_privacy).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_loginByPassword).setVisibility(View.INVISIBLE);
        ((TextView) getCachedView(R.id.textView_head)).setText(R.string.bind_phone);
        ((TextView) getCachedView(R.id.textView_tips)).setText(R.string.bind_phone_tips);
        ((TextView) getCachedView(R.id.textView_next)).setText(R.string.bind2);
    }

    @Override
    public void loginByCode(SeCountryCodeBean country, final String number, String verifyCode) {
        ScLoginBody body = new ScLoginBody();
        body.setPhone(number);
        body.setPhoneCode(country.getPhoneCode());
        body.setVerificationCode(verifyCode);
        // 取得要綁定手機號碼的 openId
        if (getIntent() != null) {
            body.setOpenId(getIntent().getStringExtra("intent_key0"));
        }

        // 送出綁定請求
        DialogRequest.Builder<ScBaseResponse<String>> wrapperBuilder = new DialogRequest.Builder<>();
        // The host is this activity as a DialogHost, and loadingDialog is the dialog passed to the
        // request.
        wrapperBuilder.host = this;
        wrapperBuilder.setDialog(loadingDialog);
        wrapperBuilder.source = ApiClient.getService().loginByWxNoBind(body);
        wrapperBuilder.observer = new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // 儲存綁定的手機號碼
                PrefsGson.preferences.edit().putString("preference_phoneNumber", number).apply();
                // 登入到首頁
                LoginHelper.login(result);
                // Home is started before finishAllExcept, so a home activity exists when every
                // other activity is finished.
                openActivity(ScHomeActivity.class);
                ActivityStack.finishAllExcept(ScHomeActivity.class);
            }
        };
        wrapperBuilder.build().execute();
    }
}
