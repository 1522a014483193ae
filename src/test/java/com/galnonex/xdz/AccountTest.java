package com.galnonex.xdz;

import android.widget.TextView;

import com.galnonex.xdz.activity.*;

import org.junit.After;
import org.junit.Test;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.PrefsGson;

import static org.junit.Assert.*;

/** The account screens against the stub server. */
public class AccountTest extends AppTest {

    @After
    public void stopCountdowns() {
        if (ScLoginByCodeActivity.pendingCountdown > 0 || ScSignUpActivity.countdownSeconds > 0) {
            ScLoginByCodeActivity.pendingCountdown = 0;
            ScSignUpActivity.countdownSeconds = 0;
            driver.settle(1100);
        }
        ScLoginByCodeActivity.pendingCountdown = 0;
        ScSignUpActivity.countdownSeconds = 0;
    }

    /** The SMS code the server sent for this purpose (login, register, modify) to a +86 number. */
    private String sms(String purpose, String phone) {
        return server.store.data.getAsJsonObject("smsCodes").get(purpose + ":86:" + phone).getAsString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void logInWithAnSmsCode() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("textView_login").until(ScLoginByCodeActivity.class, 5000);
        driver.tap("textView_getCode");
        assertEquals("手机号码不能为空", lastToast());
        driver.type("editText_phoneNumber", "1380000000").tap("textView_getCode");
        assertEquals("手机号码格式不正确", lastToast());
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        driver.until(() -> "验证码已发送".equals(lastToast()), 5000);
        driver.until(() -> text("textView_getCode").matches("(59|60)S"), 3000);
        assertFalse(driver.view("textView_getCode").isClickable());
        driver.type("editText_verifyCode", sms("login", "13800000001")).tap("textView_next");
        assertSame(ScLoginByCodeActivity.class, driver.current().getClass());
        driver.tap("toggleButton").tap("textView_next").until(ScHomeActivity.class, 5000);
        assertEquals("10001", server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString());
        assertEquals("13800000001", PrefsGson.preferences.getString("preference_phoneNumber", null));
    }

    @Test
    public void logInWithAPassword() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("textView_login").until(ScLoginByCodeActivity.class, 5000);
        driver.tap("textView_loginByPassword").until(ScLoginByPasswordActivity.class, 5000);
        driver.type("editText_phoneNumber", "13800000002").type("editText_password", "wrong-pass").tap("textView_login");
        driver.until(() -> "手机号或密码错误".equals(lastToast()), 5000);
        assertFalse(LoginHelper.isLoggedIn());
        driver.type("editText_password", "abc123456").tap("textView_login").until(ScHomeActivity.class, 5000);
        assertEquals("10002", server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString());
        assertEquals(1, ActivityStack.activityStack.size());
    }

    @Test
    public void weChatLogInBindsAPhoneThenLogsInByItself() {
        notFirstRun();
        AppState.experienceMode = true;
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.tap("imageView_wechat").until(ScBindPhoneActivity.class, 5000);
        JsonObject codes = server.store.data.getAsJsonObject("wxCodes");
        assertEquals(1, codes.size());
        String wxCode = codes.keySet().iterator().next(), openId = codes.get(wxCode).getAsString();
        assertEquals("绑定手机号", text("textView_head"));
        driver.type("editText_phoneNumber", "13800000002").tap("textView_getCode");
        driver.until(() -> "验证码已发送".equals(lastToast()), 5000);
        driver.type("editText_verifyCode", sms("login", "13800000002")).tap("toggleButton").tap("textView_next");
        driver.until(ScHomeActivity.class, 5000);
        assertEquals("10002", server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString());
        assertEquals(openId, server.store.find("users", "phone", "13800000002").get("openId").getAsString());
        assertFalse(AppState.experienceMode);

        // The same WeChat account again: the server knows its open_id, so it logs straight in.
        LoginHelper.logout();
        driver.start(new Intent().setClassName(app(), "com.galnonex.xdz.wxapi.WXEntryActivity")
                .putExtra("_wxapi_type", 1).putExtra("_wxapi_code", wxCode));
        driver.until(() -> LoginHelper.isLoggedIn(), 5000).until(ScHomeActivity.class, 5000);
        assertEquals("10002", server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString());
    }

    @Test
    public void signUpInThreeStepsThenLogsInWithTheNewPhone() {
        notFirstRun();
        PrefsGson.preferences.edit().putString("preference_phoneNumber", "13800000001").commit();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.tap("textView_loginByPassword").until(ScLoginByPasswordActivity.class, 5000);
        driver.tap("textView_register").until(ScSignUpActivity.class, 5000);
        driver.type("editText_phoneNumber", "13900000009").tap("textView_getCode");
        driver.until(() -> "验证码已发送".equals(lastToast()), 5000);
        driver.type("editText_verifyCode", sms("register", "13900000009")).tap("textView_next");
        driver.until(ScSignUpSetPwdActivity.class, 5000);
        driver.type("editText_password", "newpass99").type("editText_confirm", "newpass99").tap("textView_next");
        driver.until(ScSignUpResultActivity.class, 5000);
        assertEquals("注册成功", text("textView_info"));
        assertFalse(ActivityStack.activityStack.stream().anyMatch(a -> a instanceof ScSignUpActivity));
        JsonObject user = server.store.find("users", "phone", "13900000009");
        assertEquals("newpass99", user.get("password").getAsString());
        driver.until(ScHomeActivity.class, 8000);
        assertEquals(user.get("userId").getAsString(), server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString());
        assertEquals("13900000009", PrefsGson.preferences.getString("preference_phoneNumber", null));
    }
}
