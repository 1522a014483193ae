package com.galnonex.xdz.activity;

import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.net.service.ApiClient;

import h.b.l_2;

/**
 * Final step of password reset. The inherited registerAccount hook calls the reset endpoint here,
 * so no account is created.
 */
public class ScForgetPwdSetPwdActivity extends ScSignUpSetPwdActivity {
    @Override
    public Class<?> getAlternateActivityClass() {
        return ScChangePwdActivity.class;
    }

    @Override
    public l_2<ScBaseResponse<String>> registerAccount(SeCountryCodeBean countryCodeBean, String phone, String code, String newPwd) {
        // Arguments go in as country code, phone code, phone, verification code, then new
        // password.
        return ApiClient.getService().resetForgetPwd(new SeRegisterBody(countryCodeBean.getCountryCode(), countryCodeBean.getPhoneCode(), phone, code, newPwd));
    }

    @Override
    public Class<?> getNextActivityClass() {
        return ScForgetPwdResultActivity.class;
    }
}
