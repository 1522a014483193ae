/*
 * Reuses the sign-up phone step for password changes. initViews hides the privacy, password-login
 * and WeChat views, sets the heading and labels the button next. requestVerifyCode asks
 * sendModifyCode for the SMS code, and verifyAndProceed forwards the number, code and country to
 * ScChangePwdSetPwdActivity.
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

/**
 * 修改密碼畫面
 * 輸入電話號碼, 來接收驗証碼
 * 相較於註冊帳號, 僅 Title 不同
 */
public class ScChangePwdActivity extends ScSignUpActivity {

    @Override
    public void initViews() {
        super.initViews();

        // 同註冊的資訊, 但將標頭改為 "修改密碼", 按鈕顯示 "下一步"
        findViewById(R.id.textView_privacy).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView_head)).setText(R.string.change_password_new_line);
        findCachedView(R.id.textView_loginByPassword).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_privacy).setVisibility(View.INVISIBLE);
        findCachedView(R.id.linearLayout_wechat).setVisibility(View.INVISIBLE);
        findCachedView(R.id.textView_wechat).setVisibility(View.INVISIBLE);
        // setTextById looks the view up directly, without the cache.
        setTextById(R.id.textView_next, getString(R.string.next));
    }

    /**
     * Only the endpoint differs from sign-up; the caller subscribes to the returned Observable.
     */
    @Override
    public Observable<ScBaseResponse<String>> requestVerifyCode(String code, String number) {
        // 取得修改密碼用的驗證碼
        return ApiClient.getService().sendModifyCode(new SeRegisterBody(code, number));
    }

    @Override
    public Class<?> getNextActivityClass() {
        return ScChangePwdSetPwdActivity.class;
    }

    /**
     * No request is made here. The code is passed on unchecked as intent_key1, with the number as
     * intent_key0 and the country as intent_key2.
     */
    @Override
    public void verifyAndProceed(SeCountryCodeBean country, String number, String otpCode) {
        // 帶著號碼與驗證碼前往設定新密碼畫面
        Intent intent = new Intent(this, ScChangePwdSetPwdActivity.class)
                .putExtra("intent_key0", number)
                .putExtra("intent_key1", otpCode)
                .putExtra("intent_key2", country);
        startActivity(intent);
    }
}
