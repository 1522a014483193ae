/*
 * Reuses the sign-up set-password screen for password reset. The new password is submitted through
 * setPassword instead of a registration call. The previous step is ScForgetPwdActivity and success
 * leads to ScForgetPwdResultActivity.
 */
package com.galnonex.xdz.activity;

import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.net.service.ApiClient;

import io.reactivex.Observable;

public class ScForgetPwdSetPwdActivity extends ScSignUpSetPwdActivity {
    @Override
    public Class<?> getPreviousActivityClass() {
        return ScForgetPwdActivity.class;
    }

    @Override
    public Observable<ScBaseResponse<String>> registerAccount(SeCountryCodeBean countryCodeBean, String phone, String newPwd, String code) {
        // Arguments go in as country code, phone code, phone, new password, then verification
        // code.
        return ApiClient.getService().setPassword(new SeRegisterBody(countryCodeBean.getCountryCode(), countryCodeBean.getPhoneCode(), phone, newPwd, code));
    }

    @Override
    public Class<?> getNextActivityClass() {
        return ScForgetPwdResultActivity.class;
    }
}
