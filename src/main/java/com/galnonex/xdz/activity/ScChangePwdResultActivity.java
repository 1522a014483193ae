/*
 * The password-change success screen: both texts use change_pwd_success, and navigateToLogin opens
 * password login.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;

import com.galnonex.xdz.R;

/**
 * 修改密碼結果顯示畫面
 * 完成後跳轉登入畫面
 */
public class ScChangePwdResultActivity extends ScSignUpResultActivity {

    @Override
    public String getResultTitle() {
        return getString(R.string.change_pwd_success);
    }

    @Override
    public String getResultDetail() {
        return getString(R.string.change_pwd_success);
    }

    @Override
    public void navigateToLogin() {
        // 離開修改密碼結果顯示畫面, 跳轉登入畫面
        startActivity(new Intent(this, ScLoginByPasswordActivity.class));
    }
}
