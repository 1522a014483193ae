/*
 * Drives the account screens end to end. Each test starts or launches activities through driver,
 * taps and types by view id, waits with until or settle, then checks both the UI and the JSON held
 * in server.store. The helpers read that state back: sms gives the code stored for a purpose and
 * phone, signedIn maps the saved token to a server user, page reads the WebView's last URL, and
 * stack lists ActivityStack by class, oldest first. The countdown statics on the code screens
 * outlive a test, so stopCountdowns resets them after each test and before a screen that shares
 * one.
 */
package com.galnonex.xdz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonex.xdz.activity.*;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.bean.SeGetBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.callback.HomeDataHandler;
import app.net.socket.SocketClient;
import app.state.AppState;
import app.state.LoginHelper;
import app.ui.callback.ExitAppRunnable;
import app.util.ActivityStack;
import app.util.HandlerHolder;
import app.util.PrefsGson;
import cn.jpush.android.api.JPushInterface;
import io.netty.channel.embedded.EmbeddedChannel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the stub server. */
public class AccountTest extends AppTest {

    /**
     * Both countdown fields are static and survive the test. When one is still running, setting it
     * to 0 and letting 1.1 s pass gives its per-second tick a chance to see the zero and stop. The
     * fields are zeroed again afterwards so the next test always begins from 0.
     */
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
        // Keys look like "login:86:13800000001". If no code was stored yet, or smsCodes does not
        // exist, this throws instead of returning null, so callers first wait for the sent toast
        // or for the key.
        return server.store.data.getAsJsonObject("smsCodes").get(purpose + ":86:" + phone).getAsString();
    }

    /** The id of the user the app's saved token belongs to on the server. */
    private String signedIn() {
        // Throws when the token matches no server user, so a passing assert also proves that the
        // server issued the saved token.
        return server.store.userByToken(LoginHelper.getToken()).get("userId").getAsString();
    }

    private String page() {
        // Reads the Robolectric shadow of the view with id webView on the current screen.
        return shadowOf((WebView) driver.view("webView")).getLastLoadedUrl();
    }

    @Test
    public void logInWithAnSmsCode() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("textView_login").until(ScLoginByCodeActivity.class, 5000);
        driver.tap("textView_getCode");
        // An empty number is refused before any request is made.
        assertEquals("手机号码不能为空", lastToast());
        driver.type("editText_phoneNumber", "1380000000").tap("textView_getCode");
        // Ten digits fail the +86 format check, still without a request.
        assertEquals("手机号码格式不正确", lastToast());
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        toast("验证码已发送");
        // The label reads 60S at first and 59S once a tick has passed; both are accepted because
        // the wait may straddle a tick.
        driver.until(() -> text("textView_getCode").matches("(59|60)S"), 3000);
        // While counting, the button takes no taps.
        assertFalse(driver.view("textView_getCode").isClickable());
        driver.type("editText_verifyCode", sms("login", "13800000001")).tap("textView_next");
        // The agreement toggle is still off, so next does not log in and the screen stays.
        assertSame(ScLoginByCodeActivity.class, driver.current().getClass());
        driver.tap("toggleButton").tap("textView_next").until(ScHomeActivity.class, 5000);
        assertEquals("10001", signedIn());
        // The number used to log in is saved for the next visit.
        assertEquals("13800000001", PrefsGson.preferences.getString("preference_phoneNumber", null));
    }

    @Test
    public void logInWithAPassword() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("textView_login").until(ScLoginByCodeActivity.class, 5000);
        driver.tap("textView_loginByPassword").until(ScLoginByPasswordActivity.class, 5000);
        driver.type("editText_phoneNumber", "13800000001").type("editText_password", "wrong-pass").tap("textView_login");
        toast("手机号或密码错误");
        // A refused password leaves no token behind.
        assertFalse(LoginHelper.isLoggedIn());
        driver.type("editText_password", "abc123456").tap("textView_login").until(ScHomeActivity.class, 5000);
        assertEquals("10001", signedIn());
        // Only home is left: the welcome screen and both login screens were closed.
        assertEquals(1, ActivityStack.activityStack.size());
    }

    @Test
    public void weChatLogInBindsAPhoneThenLogsInByItself() {
        notFirstRun();
        // Set here so that the end of the binding can be seen to switch it off.
        AppState.experienceMode = true;
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.tap("imageView_wechat").until(ScBindPhoneActivity.class, 5000);
        JsonObject codes = server.store.data.getAsJsonObject("wxCodes");
        // The single WeChat sign-in made the server store exactly one code, mapped to an open_id.
        assertEquals(1, codes.size());
        // The only code and its open_id; the open_id is checked on the bound user below.
        String wxCode = codes.keySet().iterator().next(), openId = codes.get(wxCode).getAsString();
        assertEquals("绑定手机号", text("textView_head"));
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        toast("验证码已发送");
        driver.type("editText_verifyCode", sms("login", "13800000001")).tap("toggleButton").tap("textView_next");
        driver.until(ScHomeActivity.class, 5000);
        assertEquals("10001", signedIn());
        // Binding stored the WeChat open_id on the user with this phone.
        assertEquals(openId, server.store.find("users", "phone", "13800000001").get("openId").getAsString());
        assertFalse(AppState.experienceMode);

        // The same WeChat account again, with a new code: the server knows its open_id, so it logs
        // straight in. Home closes first, so that none of its requests comes back "403" once the
        // token is gone.
        ActivityStack.finishAll();
        driver.settle(500);
        LoginHelper.logout();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        // No bind screen may appear this time: the token is saved first, then home opens.
        driver.tap("imageView_wechat").until(() -> LoginHelper.isLoggedIn(), 5000).until(ScHomeActivity.class, 5000);
        assertEquals("10001", signedIn());
        // A second code was issued, and both codes map to the one open_id, so the same WeChat
        // account signed in twice.
        assertEquals(2, codes.size());
        assertTrue(codes.entrySet().stream().allMatch(e -> e.getValue().getAsString().equals(openId)));
    }

    @Test
    public void signUpInThreeStepsThenLogsInWithTheNewPhone() {
        notFirstRun();
        // A different saved number, so the last assert shows that sign-up replaced it.
        PrefsGson.preferences.edit().putString("preference_phoneNumber", "13800000001").commit();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.tap("textView_loginByPassword").until(ScLoginByPasswordActivity.class, 5000);
        driver.tap("textView_register").until(ScSignUpActivity.class, 5000);
        driver.type("editText_phoneNumber", "13900000009").tap("textView_getCode");
        toast("验证码已发送");
        driver.type("editText_verifyCode", sms("register", "13900000009")).tap("textView_next");
        driver.until(ScSignUpSetPwdActivity.class, 5000);
        driver.type("editText_password", "newpass99").type("editText_confirm", "newpass99").tap("textView_next");
        driver.until(ScSignUpResultActivity.class, 5000);
        assertEquals("注册成功", text("textView_info"));
        // The first sign-up step was closed once the password was set.
        assertFalse(ActivityStack.activityStack.stream().anyMatch(a -> a instanceof ScSignUpActivity));
        JsonObject user = server.store.find("users", "phone", "13900000009");
        // The server keeps the password as typed, so it can be compared directly.
        assertEquals("newpass99", user.get("password").getAsString());
        // A new user has no vehicle yet: home sends them on to the scanner.
        driver.until(ScScanQRActivity.class, 8000);
        // The new user is logged in without any tap on the result screen.
        assertEquals(user.get("userId").getAsString(), signedIn());
        assertEquals("13900000009", PrefsGson.preferences.getString("preference_phoneNumber", null));
    }

    @Test
    public void signUpResultButtonLogsInOnceAndEndsTheCountdown() {
        notFirstRun();
        SeCountryCodeBean china = new Gson().fromJson(server.store.find("countries", "countryCode", "CHN"), SeCountryCodeBean.class);
        // The result screen is opened directly with the phone, password and country that sign-up
        // would pass. The phone belongs to the seeded user 10001, so the login succeeds.
        driver.start(new Intent(app(), ScSignUpResultActivity.class).putExtra("intent_key0", "13800000001")
                .putExtra("intent_key1", "abc123456").putExtra("intent_key2", china));
        // 300 ms lets the screen finish starting before its button is tapped.
        driver.settle(300).tap("textView_button").until(ScHomeActivity.class, 5000);
        // 4.5 s more gives any timer the result screen left running time to fire. The stack must
        // still hold exactly one home, so the tap logged in once and the countdown did nothing
        // after it.
        driver.settle(4500);
        assertEquals(Arrays.asList(ScHomeActivity.class), stack());
    }

    @Test
    public void resultScreensCloseAsTheirButtonOrBackOpensLogin() {
        notFirstRun();
        driver.start(new Intent(app(), ScForgetPwdResultActivity.class));
        // The forgot-password result button opens password login.
        driver.settle(300).tap("textView_button").until(ScLoginByPasswordActivity.class, 5000);
        driver.start(new Intent(app(), ScChangePwdResultActivity.class)).settle(300);
        // Back on the change-password result screen also opens password login. The 4.5 s give
        // either result screen's timer time to open a second login screen if it had not stopped.
        back().settle(4500);
        // Each result screen was replaced by exactly one login screen.
        assertEquals(Arrays.asList(ScLoginByPasswordActivity.class, ScLoginByPasswordActivity.class), stack());
    }

    @Test
    public void forgotPasswordSetsANewOneAndReturnsToPasswordLogin() {
        notFirstRun();
        driver.start(new Intent(app(), ScLoginByPasswordActivity.class));
        driver.tap("textView_forgetPassword").until(ScForgetPwdActivity.class, 5000);
        driver.type("editText_phoneNumber", "13800000002").tap("textView_getCode");
        toast("验证码已发送");
        driver.type("editText_verifyCode", sms("modify", "13800000002")).tap("textView_next");
        driver.until(ScForgetPwdSetPwdActivity.class, 5000);
        driver.type("editText_password", "reset5678").type("editText_confirm", "reset5678").tap("textView_next");
        driver.until(ScForgetPwdResultActivity.class, 5000);
        assertEquals("密码重置成功", text("textView_info"));
        assertEquals("reset5678", server.store.find("users", "phone", "13800000002").get("password").getAsString());
        // Right after the reset the forgot-password screens are gone and the result screen sits on
        // password login.
        assertEquals(Arrays.asList(ScLoginByPasswordActivity.class, ScForgetPwdResultActivity.class), stack());
        // Within 8 s the result screen replaces itself with a new password login, without any tap.
        driver.until(() -> stack().equals(Arrays.asList(ScLoginByPasswordActivity.class, ScLoginByPasswordActivity.class)), 8000);
        driver.type("editText_phoneNumber", "13800000002").type("editText_password", "reset5678").tap("textView_login");
        // This user has no vehicle: home sends them on to the scanner.
        driver.until(ScScanQRActivity.class, 5000);
    }

    @Test
    public void changePasswordFromSettingsReturnsToPasswordLogin() {
        signIn();
        driver.launch().until(ScHomeActivity.class, 5000);
        driver.tap("textView_tabMe").tap("textView_setting").until(ScSettingsActivity.class, 5000);
        driver.tap("textView_changePassword").until(ScChangePwdActivity.class, 5000);
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        toast("验证码已发送");
        driver.type("editText_verifyCode", sms("modify", "13800000001")).tap("textView_next");
        driver.until(ScChangePwdSetPwdActivity.class, 5000);
        driver.type("editText_password", "changed77").type("editText_confirm", "changed77").tap("textView_next");
        driver.until(ScChangePwdResultActivity.class, 5000);
        assertEquals("密码修改成功", text("textView_info"));
        assertEquals("changed77", server.store.find("users", "phone", "13800000001").get("password").getAsString());
        // The change-password steps are closed and the result screen sits on settings.
        assertEquals(Arrays.asList(ScHomeActivity.class, ScSettingsActivity.class, ScChangePwdResultActivity.class), stack());
        // Without a tap, the result screen moves on to password login.
        driver.until(ScLoginByPasswordActivity.class, 8000);
    }

    @Test
    public void pickACountryFromEachScreenThatOpensIt() {
        notFirstRun();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.tap("textView_countryCode");
        ScSelectCountryActivity picker = driver.until(ScSelectCountryActivity.class, 5000);
        // The picker fills its list after opening, so the count is waited for rather than read at
        // once.
        driver.until(() -> picker.listView.getCount() == 26, 5000);
        // The list is sorted by first letter, so the first row is an A country.
        assertEquals("A", picker.countryList.get(0).getFirstLetter());
        assertEquals("Australia", picker.countryList.get(0).getEnglishName());
        // The letter bar scrolls the list to the first country of the touched letter.
        picker.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, picker.sideBar.getHeight() - 1, 0));
        assertEquals("V", picker.countryList.get(picker.listView.getSelectedItemPosition()).getFirstLetter());
        // A dialling code is a valid search term.
        pick("852");
        assertEquals("+852", text("textView_countryCode"));
        // Numbers outside +86 are not held to 11 digits; the code goes to the picked country.
        driver.type("editText_phoneNumber", "91234567").tap("textView_getCode");
        // The key holds 852, so the code request carried the picked country and the 8-digit number
        // passed the check.
        driver.until(() -> server.store.data.has("smsCodes") && server.store.data.getAsJsonObject("smsCodes").has("login:852:91234567"), 5000);

        // Each screen paired with a picker search: a code, an English name in lower case, a
        // Chinese name, or another code.
        Object[][] screens = {{ScLoginByPasswordActivity.class, "853"}, {ScSignUpActivity.class, "taiwan"},
                {ScForgetPwdActivity.class, "日本"}, {ScChangePwdActivity.class, "44"}, {ScBindPhoneActivity.class, "singapore"}};
        String[] codes = {"+853", "+886", "+81", "+44", "+65"};
        for (int i = 0; i < screens.length; i++) {
            // intent_key0 carries the open_id that ScBindPhoneActivity needs; every screen gets it
            // alike.
            driver.start(new Intent(app(), (Class<?>) screens[i][0]).putExtra("intent_key0", "oOpenId"));
            // Each screen opens on the country picked last, on any screen: the first shows +852
            // from code login, and screen i shows codes[i - 1]. For i = 1, sign-up shows the +853
            // picked on password login.
            assertEquals(i == 0 ? "+852" : codes[i - 1], text("textView_countryCode"));
            driver.tap("textView_countryCode").until(ScSelectCountryActivity.class, 5000);
            driver.until(() -> ((ListView) driver.view("listView")).getCount() == 26, 5000);
            pick((String) screens[i][1]);
            // The picker closes back onto the screen that opened it.
            assertSame(screens[i][0], driver.current().getClass());
            assertEquals(codes[i], text("textView_countryCode"));
        }
        // The preference keeps the last pick, which is Singapore's record.
        assertEquals("SGP", PrefsGson.getObject("preference_countryCode", SeCountryCodeBean.class).getCountryCode());
    }

    /** Searches the picker and taps the only country found. */
    private void pick(String query) {
        // The search runs on the keyboard's search action, not while typing.
        driver.type("editText_search", query).key("editText_search", "search");
        // 100 ms lets the filtered list lay out.
        ListView list = driver.settle(100).view("listView");
        // Each query must match exactly one country, or the tap below could pick the wrong row.
        assertEquals(1, list.getCount());
        list.getChildAt(0).performClick();
        // Runs the posted work so that the picker is closed before the caller checks the screen.
        driver.settle(0);
    }

    @Test
    public void agreementSpansOpenBothPagesTheServerServes() throws Exception {
        notFirstRun();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        tapSpan("《用户协议》");
        readAgreements("《用户协议》", "userAgreement", "《隐私政策》", "privacyAgreement");
        assertSame(ScLoginByCodeActivity.class, driver.current().getClass());

        driver.start(new Intent(app(), ScSignUpActivity.class));
        tapSpan("《隐私政策》");
        readAgreements("《隐私政策》", "privacyAgreement", "《用户协议》", "userAgreement");
        assertSame(ScSignUpActivity.class, driver.current().getClass());
    }

    private void tapSpan(String phrase) {
        TextView privacy = driver.view("textView_privacy");
        // The phrase must occur in the text. The ClickableSpan over its first character is clicked
        // directly.
        int at = privacy.getText().toString().indexOf(phrase);
        ((Spanned) privacy.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(privacy);
        // Lets the agreement screen start.
        driver.settle(0);
    }

    /** The agreement screen shows the first page, then "next" shows the second, then closes. */
    private void readAgreements(String title1, String page1, String title2, String page2) throws Exception {
        // The tapped agreement comes first and the other one follows, so the titles and pages are
        // passed in that order.
        for (String[] page : new String[][]{{title1, page1}, {title2, page2}}) {
            // Waits on the title and not only on the class, so the second round waits for the
            // second page.
            driver.until(() -> driver.current() instanceof ScAgreementActivity && text("titlebar_title").equals(page[0]), 5000);
            String url = page();
            // Each page is the server's instructions page of that name.
            assertEquals("http://127.0.0.1:8090/html/instructions/" + page[1], url);
            get(url);
            driver.tap("textView_button");
        }
        // After the second next the agreement screen closes and the screen that opened it is back.
        driver.until(() -> !(driver.current() instanceof ScAgreementActivity), 5000);
    }

    @Test
    public void editProfileUploadsTheAvatarAndSavesNameAndGender() throws Exception {
        signIn();
        // The Me tab shows AppState.user, so it is filled from the server's seed before launch.
        AppState.user = new Gson().fromJson(server.store.find("users", "userId", "10001"), SeUserBean.class);
        driver.launch().until(ScHomeActivity.class, 5000);
        driver.tap("textView_tabMe").tap("imageView_avatar").until(ScProfileActivity.class, 5000);
        assertEquals("骑手小明", text("textView_nickname"));
        assertEquals("男", text("textView_gender"));

        File photo = new File(app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The camera photo is 1000×750. Both avatar heights below fit a scale to 500 px wide
            // that keeps the shape: 1000×750 gives 500×375, and 800×1200 gives 500×750.
            Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap("linearLayout_avatar").tapDialog("拍照");
        // The capture intent went to another app; camera answers it with the file.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, driver.otherApp().getAction());
        driver.camera(photo);
        ScProfileActivity profile = (ScProfileActivity) driver.current();
        assertEquals(375, profile.avatarBitmap.getHeight());

        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap("linearLayout_avatar").tapDialog("从相册选择");
        Intent chooser = driver.otherApp();
        // A chooser that wraps an intent for any image type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The album's answer gives the file's URI as its data.
        driver.answerOtherApp(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(750, profile.avatarBitmap.getHeight());

        driver.tap("linearLayout_nickname").until(ScNicknameActivity.class, 5000);
        assertEquals("骑手小明", text("editText"));
        driver.tap("imageView_clear");
        // With the name cleared, save is not clickable.
        assertFalse(driver.view("textView_save").isClickable());
        driver.type("editText", "夜骑侠").tap("textView_save").until(ScProfileActivity.class, 5000);
        assertEquals("夜骑侠", text("textView_nickname"));
        driver.tap("linearLayout_gender").tapDialog("imageView_female");
        assertEquals("女", text("textView_gender"));

        driver.tap("textView_save");
        toast("保存成功");
        JsonObject user = server.store.find("users", "userId", "10001");
        assertEquals("夜骑侠", user.get("userName").getAsString());
        // sex 2 is female, as chosen above.
        assertEquals(2, user.get("sex").getAsInt());
        String avatar = user.get("userAvatar").getAsString();
        // The avatar name points at a file the server stored, and app state holds the same name.
        assertNotNull(server.store.file(avatar));
        assertEquals(avatar, AppState.user.getUserAvatar());
        assertEquals("夜骑侠", AppState.user.getUserName());
        get("http://127.0.0.1:8090/file/" + avatar);
    }

    @Test
    public void settingsSwitchesAskBeforeTurningOffAndSaveOnTheServer() {
        ScSettingsActivity settings = openSettings("10001");
        CompoundButton tracking = driver.view("switchButton_tracking"), warnings = driver.view("switchButton_notification");
        // The seeded user 10001 has both switches on.
        assertTrue(tracking.isChecked() && warnings.isChecked());
        driver.tap("switchButton_tracking");
        assertEquals("关闭后将不再记录骑行轨迹，确定关闭吗？", dialogText("textView_title"));
        // Cancelling keeps the switch on and sends nothing, as the server value shows.
        driver.tapDialog("textView_cancel");
        assertTrue(tracking.isChecked());
        assertEquals(1, user("10001").get("historyLocusSwitch").getAsInt());
        driver.tap("switchButton_tracking").tapDialog("textView_ok");
        // After OK the server value turns 0, then AppState.user follows.
        driver.until(() -> user("10001").get("historyLocusSwitch").getAsInt() == 0, 5000);
        driver.until(() -> AppState.user.getHistoryLocusSwitch() == 0, 5000);
        assertFalse(tracking.isChecked());

        driver.tap("switchButton_notification").tapDialog("textView_ok");
        driver.until(() -> user("10001").get("isWarnPush").getAsInt() == 0, 5000);
        driver.until(() -> AppState.user.getIsWarnPush() == 0, 5000);
        // Turning it on asks nothing: the request goes out, and once its loading dialog closes no dialog is left.
        driver.tap("switchButton_notification");
        driver.until(() -> user("10001").get("isWarnPush").getAsInt() == 1, 5000);
        driver.until(() -> driver.dialog() == null, 5000);
        assertTrue(warnings.isChecked());
        // No other screen opened.
        assertSame(settings, driver.current());
    }

    @Test
    public void aRefusedSwitchTurnsBack() {
        openSettings("10002");
        CompoundButton warnings = driver.view("switchButton_notification");
        // User 10002 starts with warnings off.
        assertFalse(warnings.isChecked());
        driver.tap("switchButton_notification");
        // The server refuses because this user has no vehicle.
        toast("请先绑定车辆");
        // The switch that the tap turned on goes back off after the refusal.
        driver.until(() -> !warnings.isChecked(), 5000);
        // The server value did not change.
        assertEquals(0, user("10002").get("isWarnPush").getAsInt());
        // Turning on asks no question, and none is left open.
        assertNull(driver.dialog());
    }

    @Test
    public void settingsClearTheCacheAndSignOut() throws Exception {
        File cached = new File(app().getCacheDir(), "pictures/big.bin");
        cached.getParentFile().mkdirs();
        // A 3 MiB file, so the size shown is at least 3 in M units.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        openSettings("10001");
        assertTrue(Float.parseFloat(text("textView_cache").replace("M", "")) >= 3);
        driver.tap("linearLayout_cache").tapDialog("textView_ok");
        assertFalse(cached.exists());
        // The size is shown with two decimals.
        assertEquals("0.00M", text("textView_cache"));

        JPushInterface.setAlias(app(), 1, "10001");
        // An EmbeddedChannel in the socket client's field lets the test see sign-out close it and
        // clear the field.
        EmbeddedChannel socket = new EmbeddedChannel();
        SocketClient.INSTANCE.channel = socket;
        driver.tap("textView_signOut").tapDialog("textView_ok").until(ScWelcomeActivity.class, 5000);
        assertEquals("已退出登录", lastToast());
        // Sign-out removed the push alias.
        assertNull(JPushInterface.getAlias(app()));
        assertFalse(socket.isOpen());
        assertNull(SocketClient.INSTANCE.channel);
        assertFalse(LoginHelper.isLoggedIn());
        // Sign-out leaves only the welcome screen.
        assertEquals(Arrays.asList(ScWelcomeActivity.class), stack());
    }

    @Test
    public void cancelAccountNeedsTheToggleThenLogsOff() {
        openSettings("10001");
        driver.tap("textView_cancelAccount").until(ScCancelAccountActivity.class, 5000);
        // The screen shows the server's account-cancellation terms.
        assertEquals("http://127.0.0.1:8090/html/instructions/paramountClause2", page());
        // Unticked, the button is not clickable: a finger's tap does nothing.
        driver.tap("textView_button");
        driver.settle(500);
        // The user still exists on the server.
        assertNotNull(user("10001"));
        // Tapping the row ticks the toggle.
        driver.tap("linearLayout_toggle");
        assertTrue(((CompoundButton) driver.view("toggleButton")).isChecked());
        // Alias and socket are set as in the sign-out test, to see account cancellation clear them
        // too.
        JPushInterface.setAlias(app(), 1, "10001");
        EmbeddedChannel socket = new EmbeddedChannel();
        SocketClient.INSTANCE.channel = socket;
        driver.tap("textView_button");
        driver.until(ScWelcomeActivity.class, 5000);
        assertNull(user("10001"));
        // Cancelling also removes the user's vehicle binds.
        assertNull(server.store.find("binds", "userId", "10001"));
        assertFalse(LoginHelper.isLoggedIn());
        assertNull(JPushInterface.getAlias(app()));
        assertFalse(socket.isOpen());
        assertEquals(Arrays.asList(ScWelcomeActivity.class), stack());
    }

    @Test
    public void aboutAndUserContractPages() {
        signIn();
        driver.launch().until(ScHomeActivity.class, 5000);
        driver.tap("textView_tabMe").tap("textView_aboutSOCO").until(ScAboutActivity.class, 5000);
        // The version is shown with a V prefix.
        assertEquals("V1.0.0", text("textView_version"));
        driver.tap("textView_telephone").tapDialog("textView_ok");
        assertEquals(Intent.ACTION_DIAL, driver.otherApp().getAction());
        // The dial intent carries the number; no call is placed.
        assertEquals("tel:400-000-0000", driver.otherApp().getDataString());
        back().until(ScHomeActivity.class, 5000);
        driver.tap("textView_userContract").until(ScUserContractActivity.class, 5000);
        driver.tap("textView_userAgreement").until(ScPolicyActivity.class, 5000);
        assertEquals("服务条款", text("titlebar_title"));
        assertEquals("http://127.0.0.1:8090/html/instructions/userAgreement", page());
        back().until(ScUserContractActivity.class, 5000);
        driver.tap("textView_privacy").until(ScPolicyActivity.class, 5000);
        assertEquals("隐私政策", text("titlebar_title"));
        assertEquals("http://127.0.0.1:8090/html/instructions/privacyAgreement", page());
    }

    @Test
    public void homeShowsTheNewestAgreementUpdateUntilAgreed() {
        signIn();
        ScHomeActivity home = driver.launch().until(ScHomeActivity.class, 5000);
        // fragments[0] is the home fragment whose handler is called below.
        ScHomeFragment fragment = (ScHomeFragment) home.fragments[0];
        // Home's user/get answer, handed to home's handler: it asks for the agreement updates.
        new HomeDataHandler(fragment).onSuccess(new Gson().fromJson("{\"user\": " + user("10001")
                + ", \"device\": " + server.store.find("devices", "deviceNo", "861234567890123") + "}", SeGetBean.class));
        // The dialog is created and shown only after the agreement updates arrive.
        driver.until(() -> fragment.agreementUpdateDialog != null && fragment.agreementUpdateDialog.isShowing(), 5000);
        android.app.Dialog dialog = fragment.agreementUpdateDialog;
        assertEquals("用户协议与隐私政策更新", text(dialog.findViewById(R.id.textView_title)));
        assertTrue(text(dialog.findViewById(R.id.textView_updateTime)).contains("2026年11月01日"));
        // Detail opens the privacy policy page and leaves the dialog up.
        dialog.findViewById(R.id.textView_detail).performClick();
        driver.until(ScPolicyActivity.class, 5000);
        assertEquals("http://127.0.0.1:8090/html/instructions/privacyAgreement", page());
        back().until(ScHomeActivity.class, 5000);
        // The dialog still shows on return: only agree closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textView_agree).performClick();
        driver.settle(0);
        assertFalse(dialog.isShowing());
        // Agreeing is stored per user and per update, under a key joining agreement_update_, the
        // user id and the update time, so this update counts as agreed for this user.
        assertTrue(PrefsGson.preferences.getBoolean("agreement_update_100012026-11-01 00:00:00", false));
    }

    @Test
    public void environmentSwitcherSavesTheChoiceAndLogsOut() {
        signIn();
        driver.start(new Intent(app(), ScBdActivity.class));
        RecyclerView list = driver.view("recyclerView");
        // Five rows; the last one is tapped below.
        assertEquals(5, list.getAdapter().getItemCount());
        try {
            // A tap after a refresh and before its layout finds no row: nothing happens.
            View row = list.findViewHolderForAdapterPosition(4).itemView;
            ((ScBdActivity) driver.current()).loadPage(1);
            row.performClick();
            driver.settle(0);
            assertNull(driver.dialog());
            // After settle the list has laid out again, so position 4 has a fresh holder and its
            // click asks to switch.
            list.findViewHolderForAdapterPosition(4).itemView.performClick();
            driver.settle(0);
            assertEquals("切换为:正式环境", dialogText("textView_message"));
            driver.tapDialog("textView_ok");
            // The choice is saved under environment before the app exits.
            assertEquals("正式环境", PrefsGson.preferences.getString("environment", null));
            assertFalse(LoginHelper.isLoggedIn());
            assertEquals("应用将自动关闭,请重新打开", lastToast());
            // The exit is only posted, so the test can still see it pending.
            assertTrue(HandlerHolder.mainHandler.hasCallbacks(ExitAppRunnable.INSTANCE));
        } finally {
            // The app then ends its process (after 3 s), which would end the test run too.
            HandlerHolder.mainHandler.removeCallbacks(ExitAppRunnable.INSTANCE);
        }
    }

    @Test
    public void guestProfileAndSettingsRowsAskToLogIn() {
        // Browsing from home as a guest.
        browseMode();
        driver.tap("textView_tabMe").tap("imageView_avatar").until(ScProfileActivity.class, 5000);
        for (String row : new String[]{"linearLayout_avatar", "linearLayout_nickname", "linearLayout_gender", "textView_save"}) {
            driver.tap(row);
            assertEquals("请先登录", dialogText("textView_message"));
            driver.tapDialog("textView_cancel");
        }
        back().until(ScHomeActivity.class, 5000);
        driver.tap("textView_setting").until(ScSettingsActivity.class, 5000);
        // Guests cannot reach account cancellation; the row is hidden but keeps its space.
        assertEquals(View.INVISIBLE, driver.view("textView_cancelAccount").getVisibility());
        driver.tap("switchButton_tracking");
        // For a guest the tracking switch neither asks nor sends.
        assertNull(driver.dialog());
        assertEquals(1, user("10001").get("historyLocusSwitch").getAsInt());
        for (String row : new String[]{"textView_changePassword", "textView_signOut"}) {
            driver.tap(row);
            assertEquals("请先登录", dialogText("textView_message"));
            driver.tapDialog("textView_cancel");
        }
        // Confirming sign-out as a guest leads to code login.
        driver.tap("textView_signOut").tapDialog("textView_ok").until(ScLoginByCodeActivity.class, 5000);
    }

    @Test
    public void wrongCodesAreRefused() {
        notFirstRun();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        toast("验证码已发送");
        String sent = sms("login", "13800000001");
        // The toggle is ticked, so only the code can be refused.
        driver.type("editText_verifyCode", wrong(sent)).tap("toggleButton").tap("textView_next");
        toast("验证码错误");
        assertFalse(LoginHelper.isLoggedIn());
        assertSame(ScLoginByCodeActivity.class, driver.current().getClass());

        driver.start(new Intent(app(), ScSignUpActivity.class));
        driver.type("editText_phoneNumber", "13900000001").tap("textView_getCode");
        // The test waits for the code on the server, since sms throws until the code is stored.
        driver.until(() -> server.store.data.has("smsCodes") && server.store.data.getAsJsonObject("smsCodes").has("register:86:13900000001"), 5000);
        driver.type("editText_verifyCode", wrong(sms("register", "13900000001"))).tap("textView_next");
        toast("验证码错误");
        assertSame(ScSignUpActivity.class, driver.current().getClass());

        // Forgot password checks the code only when the new password is set. Its get-code button
        // shares the sign-up's countdown, which is ended here as its minute would end it.
        stopCountdowns();
        driver.start(new Intent(app(), ScForgetPwdActivity.class));
        driver.type("editText_phoneNumber", "13800000002").tap("textView_getCode");
        driver.until(() -> server.store.data.has("smsCodes") && server.store.data.getAsJsonObject("smsCodes").has("modify:86:13800000002"), 5000);
        driver.type("editText_verifyCode", wrong(sms("modify", "13800000002"))).tap("textView_next");
        driver.until(ScForgetPwdSetPwdActivity.class, 5000);
        driver.type("editText_password", "another1").type("editText_confirm", "another1").tap("textView_next");
        toast("验证码错误");
        assertSame(ScForgetPwdSetPwdActivity.class, driver.current().getClass());
        // User 10002 still has the password it was seeded with.
        assertEquals("abc123456", user("10002").get("password").getAsString());
    }

    private static String wrong(String code) {
        // Replaces the sixth digit with the next one modulo 10, e.g. 482917 → 482918 and 123459 →
        // 123450. The code must have at least six characters, with a digit at index 5.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    @Test
    public void setPasswordScreenHoldsPasswordsTo6To20MatchingCharacters() {
        notFirstRun();
        SeCountryCodeBean china = new Gson().fromJson(server.store.find("countries", "countryCode", "CHN"), SeCountryCodeBean.class);
        driver.start(new Intent(app(), ScSignUpSetPwdActivity.class).putExtra("intent_key0", "13900000002")
                .putExtra("intent_key1", "123456").putExtra("intent_key2", china));
        // Five characters break the length rule; six that differ break the match rule. Both are
        // checked on the phone, each with its own toast.
        String[][] tries = {{"abc12", "abc12", "请输入6-20位密码"}, {"abc123", "abc124", "两次输入的密码不一致，请重新输入"}};
        for (String[] t : tries) {
            driver.type("editText_password", t[0]).type("editText_confirm", t[1]).tap("textView_next");
            assertEquals(t[2], lastToast());
        }
        // None of these went to the server (it would have refused the code).
        driver.settle(500);
        // Even after the wait, no server error toast has replaced the mismatch one.
        assertEquals(tries[1][2], lastToast());
        // 6 characters pass, and the fields keep no more than 20: the server is asked (and
        // refuses the code nobody sent).
        for (String ok : new String[]{"abc123", "abcdefghij0123456789xyz"}) {
            driver.type("editText_password", ok).type("editText_confirm", ok).tap("textView_next");
            toast("验证码错误");
            ShadowToast.reset();
        }
        // The 23-character try was cut to its first 20.
        assertEquals("abcdefghij0123456789", text("editText_password"));
        // The code was refused, so no user was created.
        assertNull(server.store.find("users", "phone", "13900000002"));
    }

    @Test
    public void countdownsDoNotCrossScreens() {
        notFirstRun();
        driver.start(new Intent(app(), ScLoginByCodeActivity.class));
        driver.type("editText_phoneNumber", "13800000001").tap("textView_getCode");
        // The login countdown is running.
        driver.until(() -> text("textView_getCode").endsWith("S"), 5000);
        driver.tap("textView_loginByPassword").until(ScLoginByPasswordActivity.class, 5000);
        driver.tap("textView_forgetPassword").until(ScForgetPwdActivity.class, 5000);
        driver.settle(1500);
        // Forgot password shows its own idle label and takes taps while the login countdown runs.
        assertEquals("获取验证码", text("textView_getCode"));
        assertTrue(driver.view("textView_getCode").isClickable());
        // Two backs: first forgot password, then password login.
        back(); back().until(ScLoginByCodeActivity.class, 5000);
        // The login countdown kept running while the user was away.
        assertTrue(text("textView_getCode").endsWith("S"));

        // The login countdown ends (its next second is its last, as after 60 s); one started on
        // sign-up stays there.
        ScLoginByCodeActivity.pendingCountdown = 1;
        // Setting 1 ends the countdown on its next tick; 3 s leave room for that tick.
        driver.until(() -> text("textView_getCode").equals("获取验证码"), 3000);
        driver.start(new Intent(app(), ScSignUpActivity.class));
        driver.type("editText_phoneNumber", "13900000003").tap("textView_getCode");
        driver.until(() -> text("textView_getCode").endsWith("S"), 5000);
        back().until(ScLoginByCodeActivity.class, 5000);
        driver.settle(1500);
        // Sign-up's countdown did not carry over to code login, even after 1.5 s.
        assertEquals("获取验证码", text("textView_getCode"));
        assertTrue(driver.view("textView_getCode").isClickable());
    }

    /** Signed in as this seeded user, from home's Me tab to Settings. */
    private ScSettingsActivity openSettings(String userId) {
        notFirstRun();
        // Each seeded user has its own token on the server.
        LoginHelper.saveToken(userId.equals("10001") ? "seed-token-u1" : "seed-token-u2");
        AppState.user = new Gson().fromJson(user(userId), SeUserBean.class);
        if (userId.equals("10002")) {
            // Without a vehicle home goes on to the scanner, so Settings is opened directly.
            driver.start(new Intent(app(), ScSettingsActivity.class));
            return driver.until(ScSettingsActivity.class, 5000);
        }
        driver.launch().until(ScHomeActivity.class, 5000);
        driver.tap("textView_tabMe").tap("textView_setting");
        return driver.until(ScSettingsActivity.class, 5000);
    }

    private List<Class<?>> stack() {
        // The bottom of the stack comes first, in ActivityStack's own order.
        List<Class<?>> classes = new ArrayList<>();
        for (android.app.Activity a : ActivityStack.activityStack) {
            classes.add(a.getClass());
        }
        return classes;
    }
}
