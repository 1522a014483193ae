package com.galnonex.xdz.activity;

import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.net.service.ApiClient;

import h.b.l_2;

/**
 * 修改密碼的設定新密碼畫面
 */
public class ScChangePwdSetPwdActivity extends ScSignUpSetPwdActivity {

    @Override
    public Class<?> getPreviousActivityClass() {
        return ScForgetPwdActivity.class;
    }

    @Override
    public l_2<ScBaseResponse<String>> registerAccount(SeCountryCodeBean code, String number, String otpCode, String pass) {
        SeRegisterBody body = new SeRegisterBody(code.getCountryCode(), code.getPhoneCode(), number, otpCode, pass);
        return ApiClient.getService().changePassword(body);
    }

    /**
     * After a successful change the flow goes to the change-password result screen.
     */
    @Override
    public Class<?> getNextActivityClass() {
        return ScChangePwdResultActivity.class;
    }
}
