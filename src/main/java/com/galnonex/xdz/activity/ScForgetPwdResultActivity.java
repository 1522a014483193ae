/*
 * Reuses the sign-up result screen with password-reset success texts, and its login step opens the
 * password login screen.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;

import com.galnonex.xdz.R;

public class ScForgetPwdResultActivity extends ScSignUpResultActivity {
    @Override
    public String getResultTitle() {
        return getString(R.string.forget_pwd_success);
    }

    @Override
    public String getResultDetail() {
        return getString(R.string.forget_pwd_success_toast);
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(this, ScLoginByPasswordActivity.class));
    }
}
