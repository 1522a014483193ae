/*
 * The new-password step of the password change. It swaps sign-up's register call for setPassword
 * and sets the screens before and after this one.
 */
package com.galnonex.xdz.activity;

import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.net.service.ApiClient;

import io.reactivex.Observable;

/**
 * 修改密碼的設定新密碼畫面
 */
public class ScChangePwdSetPwdActivity extends ScSignUpSetPwdActivity {

    @Override
    public Class<?> getPreviousActivityClass() {
        return ScChangePwdActivity.class;
    }

    @Override
    public Observable<ScBaseResponse<String>> registerAccount(SeCountryCodeBean country, String number, String password, String verifyCode) {
        // The country code, phone code, number, new password and verification code all go in one
        // SeRegisterBody, the same shape sign-up uses.
        SeRegisterBody body = new SeRegisterBody(country.getCountryCode(), country.getPhoneCode(), number, password, verifyCode);
        return ApiClient.getService().setPassword(body);
    }

    @Override
    public Class<?> getNextActivityClass() {
        return ScChangePwdResultActivity.class;
    }
}
