/*
 * Reuses the sign-up phone-and-code screen for password reset. After the parent sets up the
 * screen, initViews hides the sign-up-only views and relabels the header and the next button.
 * Codes are requested through sendModifyCode. Once the code is verified, the phone number, code
 * and country bean go to ScForgetPwdSetPwdActivity.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.net.service.ApiClient;

import io.reactivex.Observable;

public class ScForgetPwdActivity extends ScSignUpActivity {
    @Override
    public void verifyAndProceed(SeCountryCodeBean countryCodeBean, String phone, String code) {
        // Passes the phone number, verification code and country bean under intent_key0,
        // intent_key1 and intent_key2, in that order.
        startActivity(new Intent(this, ScForgetPwdSetPwdActivity.class).putExtra("intent_key0", phone).putExtra("intent_key1", code).putExtra("intent_key2", countryCodeBean));
    }

    @Override
    public void initViews() {
        super.initViews();
        // INVISIBLE, not GONE, so the hidden views keep their layout space.
        findCachedView(R.id.linearLayout_wechat).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_wechat).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_privacy).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_loginByPassword).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_tips).setVisibility(View.INVISIBLE);
        ((TextView) getCachedView(R.id.textView_head)).setText(R.string.set_psw);
        ((TextView) getCachedView(R.id.textView_next)).setText(R.string.set_new_password);
    }

    @Override
    public Observable<ScBaseResponse<String>> requestVerifyCode(String phoneCode, String phone) {
        // Sends the phone code and the phone number in a SeRegisterBody to the modify-code
        // endpoint instead of the sign-up one.
        return ApiClient.getService().sendModifyCode(new SeRegisterBody(phoneCode, phone));
    }

    @Override
    public Class<?> getNextActivityClass() {
        return ScForgetPwdSetPwdActivity.class;
    }
}
