/*
 * Drives the home screen end to end against the stub server. Each test shapes the seeded records
 * (device properties, policies, binds, app versions, tokens) or the saved preferences, then starts
 * home the way the app does. It then waits through the driver until the screen, toasts, dialogs or
 * socket messages reach the expected state. The helpers read visibility, backgrounds and drawables
 * by id name, and check that a tap opens a screen and that back returns to home. AppTest resets
 * the static session and the socket before every test, so each one starts signed out and
 * unconnected.
 */
package com.galnonex.xdz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonex.xdz.activity.ScActiveActivity;
import com.galnonex.xdz.activity.ScCurrentLocationActivity;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScScanQRActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.state.AppState;
import app.state.LoginHelper;
import app.util.PrefsGson;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its tabs and drawer, lock/unlock, browse mode and the vehicle socket. */
public class HomeTest extends AppTest {

    /**
     * The seeded vehicle's device number; AppTest.device() looks up the same record.
     */
    private static final String IMEI = "861234567890123";

    /** Signed in, home opened as the start screens open it, its first load done. */
    private ScHomeActivity home() {
        signIn();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScHomeActivity.class));
        ScHomeActivity home = driver.until(ScHomeActivity.class, 5000);
        // The activity can show before its data. Waiting until deviceInfo is set and the spinner
        // has stopped means the first load has answered, so checks see loaded values.
        driver.until(() -> AppState.deviceInfo != null && !refresh().isRefreshing(), 8000);
        return home;
    }

    private SwipeRefreshLayout refresh() {
        return driver.view("swipeRefreshLayout");
    }

    private int shownRes(String id) {
        // The shadow records which resource the drawable came from, so it can be compared with an
        // R.drawable id.
        return shadowOf(((ImageView) driver.view(id)).getDrawable()).getCreatedFromResId();
    }

    private int backgroundRes(String id) {
        return shadowOf(driver.view(id).getBackground()).getCreatedFromResId();
    }

    private boolean visible(String id) {
        View view = driver.view(id);
        // A missing view counts as not visible, the same as a hidden one.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Pulls the dashboard down; the vehicle's battery level, changed on the server, shows once it has reloaded. */
    private void pullToRefresh(int battery) {
        // device() is the server's live record, so the next device answer carries this level. The
        // level should differ from the one shown, since the wait below ends once the text matches.
        device().addProperty("nowElec", battery);
        driver.pull("swipeRefreshLayout");
        // Waiting for both the new text and the spinner to stop means the whole reload has
        // finished, not just the battery view.
        driver.until(() -> String.valueOf(battery).equals(text("textView_batteryPercent")) && !refresh().isRefreshing(), 5000);
    }

    /** The content of a showing dialog that holds this view, or null. */
    private static View shown(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, and the view id picks one dialog out of several.
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) driver.view("drawerLayout")).isDrawerOpen(GravityCompat.START);
    }

    private void opens(String id, Class<?> screen) {
        // isInstance also accepts subclasses of the screen; back() waits out any loading dialog
        // before pressing.
        driver.tap(id).until(() -> screen.isInstance(driver.current()), 5000);
        back().until(ScHomeActivity.class, 5000);
    }

    @Test
    public void dashboardShowsUserVehicleAndDrawer() {
        // Set before home opens, so the first load already shows them; with gsm 2 the checks below
        // expect the first signal bar green and the second grey.
        device().addProperty("gsm", 2);
        device().addProperty("status", 1);
        device().addProperty("title", "异常告警");
        device().addProperty("statusDesc", "车辆在锁车状态下发生移动");
        // With the agreement already agreed to, no dialog covers the drawer taps below.
        agreedBefore();
        home();
        assertEquals("76", text("textView_batteryPercent"));
        assertEquals("48", text("textView_distance"));
        assertEquals(R.drawable.bg_green_solid_2point5_radius, backgroundRes("view_gps3"));
        assertEquals(R.drawable.bg_green_solid_2point5_radius, backgroundRes("view_gsm1"));
        assertEquals(R.drawable.bg_grey_solid_2point5_radius, backgroundRes("view_gsm2"));
        // Unlocked (powerStatus 1): the lock button and the green shield.
        assertTrue(visible("imageView_powerOn"));
        assertFalse(visible("imageView_powerOff"));
        assertEquals(R.drawable.icon_shield_green, shownRes("imageView_powerStatus"));
        assertTrue(visible("relativeLayout_warning"));
        assertEquals("异常告警", text("textView_warningTitle"));
        assertEquals("车辆在锁车状态下发生移动", text("textView_warningMessage"));
        // The position text fills in after the first load, so it is waited for rather than checked
        // at once.
        driver.until(() -> text("textView_position").contains("31.2304"), 3000);
        assertTrue(text("textView_position").contains("121.4737"));
        // The shop tab test expects the web view to load this same saved address.
        assertEquals("http://127.0.0.1:8090/m-portal/shop.html", PrefsGson.preferences.getString("shop_url", null));
        // The push alias is set to the signed-in user's id.
        assertEquals("10001", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));

        driver.tap("imageView_menu");
        driver.until(this::drawerOpen, 8000);
        assertEquals("骑手小明", text("textView_drawerName"));
        assertEquals("XD-1", text("textView_drawerVehicle"));
        assertEquals(IMEI, text("textView_drawerDeviceNo"));
        // The unread count comes from a separate request, so it is waited for once the drawer is
        // open.
        driver.until(() -> "4".equals(text("textView_unreadCount")), 3000);
        back();
        driver.until(() -> !drawerOpen(), 8000);
    }

    @Test
    public void agreementUpdateAndPullToRefresh() throws Exception {
        // Adds a newer Android version, so home offers an update alongside the agreement dialog.
        server.store.list("appVersions").add(com.google.gson.JsonParser.parseString(
                "{configid:2,systemName:'ANDROID',versionno:2,versionshow:'V1.1.0',versiondesc:'新增车辆分享；修复已知问题',downurl:''}"));
        home();
        // Both dialogs show, in whichever order their answers come.
        driver.until(() -> shown(R.id.textView_message) != null, 5000);
        View update = shown(R.id.textView_message);
        assertTrue(text(update.findViewById(R.id.textView_title)).contains("V1.1.0"));
        assertTrue(text(update.findViewById(R.id.textView_message)).contains("修复已知问题"));
        // Cancelling saves a flag keyed by the version number, checked on the next line.
        update.findViewById(R.id.textView_cancel).performClick();
        assertTrue(PrefsGson.preferences.getBoolean("version_update2", false));
        driver.until(() -> shown(R.id.textView_agree) != null, 5000);
        View agreement = shown(R.id.textView_agree);
        assertEquals("用户协议与隐私政策更新", text(agreement.findViewById(R.id.textView_title)));
        agreement.findViewById(R.id.textView_agree).performClick();
        // Lets the work posted by the click run before the saved flag and the dialogs are checked.
        driver.settle(0);
        assertTrue(PrefsGson.preferences.getBoolean("agreement_update_100012026-11-01 00:00:00", false));
        assertNull(shown(R.id.textView_agree));
        assertNull(shown(R.id.textView_message));

        // Changed together with the battery level, so one refresh shows both new values.
        device().addProperty("endurance", 31);
        pullToRefresh(52);
        assertEquals("52", text("textView_batteryPercent"));
        assertEquals("31", text("textView_distance"));
        // Both answers were saved, so the refresh brings neither dialog back.
        assertNull(shown(R.id.textView_agree));
        assertNull(shown(R.id.textView_message));
    }

    @Test
    public void vehicleWithoutPolicyOpensActivation() {
        // Without a policy for the vehicle, home hands the device number to the activation screen.
        server.store.list("policies").remove(server.store.find("policies", "deviceNo", IMEI));
        signIn();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScHomeActivity.class));
        ScActiveActivity active = driver.until(ScActiveActivity.class, 8000);
        assertEquals(IMEI, active.getIntent().getStringExtra("intent_key1"));
        // A stack of one means home finished itself once activation opened.
        driver.until(() -> app.util.ActivityStack.activityStack.size() == 1, 3000);
    }

    @Test
    public void userWithoutVehicleGoesToScan() {
        notFirstRun();
        // A seeded user with no bound vehicle.
        LoginHelper.saveToken("seed-token-u2");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScHomeActivity.class));
        ScScanQRActivity scan = driver.until(ScScanQRActivity.class, 8000);
        // The scan screen is told which screen sent it.
        assertEquals(ScHomeActivity.class, scan.getIntent().getSerializableExtra("intent_key3"));
        assertEquals(1, app.util.ActivityStack.activityStack.size());
    }

    @Test
    public void refusedTokenOnUserGetLogsOut() {
        notFirstRun();
        // A token the server refuses: home ends at the welcome screen with the session cleared.
        LoginHelper.saveToken("expired");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScHomeActivity.class));
        driver.until(ScWelcomeActivity.class, 8000);
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void lockThenUnlock() {
        home();
        driver.tap("imageView_powerOn");
        // The switching overlay shows at once, before the server has answered.
        assertTrue(visible("frameLayout_switching"));
        driver.until(() -> "锁车成功".equals(lastToast()), 12000);
        // The server's own record changed, not just the screen.
        assertEquals(0, device().get("powerStatus").getAsInt());
        assertEquals(R.drawable.icon_shield_blue, shownRes("imageView_powerStatus"));
        assertTrue(visible("imageView_powerOff"));
        assertFalse(visible("frameLayout_switching"));

        driver.tap("imageView_powerOff");
        driver.until(() -> "解锁成功".equals(lastToast()), 12000);
        assertEquals(1, device().get("powerStatus").getAsInt());
        assertEquals(R.drawable.icon_shield_green, shownRes("imageView_powerStatus"));
        assertTrue(visible("imageView_powerOn"));
    }

    @Test
    public void refusedLockCommandRestoresTheState() {
        home();
        // Unbound meanwhile (from another phone): the command is refused.
        server.store.list("binds").remove(server.store.find("binds", "deviceNo", IMEI));
        driver.tap("imageView_powerOn");
        toast("车辆不存在或未绑定");
        assertTrue(visible("imageView_powerOn"));
        assertFalse(visible("frameLayout_switching"));
        assertEquals(R.drawable.icon_shield_green, shownRes("imageView_powerStatus"));
        // The refused command leaves the server's record at its unlocked value.
        assertEquals(1, device().get("powerStatus").getAsInt());
    }

    @Test
    public void positionOpensTheVehicleOnTheMap() {
        home();
        driver.until(() -> text("textView_position").contains("31.2304"), 3000);
        String address = text("textView_position");
        ScCurrentLocationActivity map = (ScCurrentLocationActivity) driver.tap("textView_position")
                .until(ScCurrentLocationActivity.class, 5000);
        // The map gets the loaded vehicle bean and the address text the dashboard showed.
        ScDeviceInfoBean info = (ScDeviceInfoBean) map.getIntent().getSerializableExtra("intent_key0");
        assertEquals(IMEI, info.getDeviceNo());
        assertEquals(31.2304, info.getLatitude(), 1e-9);
        assertEquals(address, map.getIntent().getStringExtra("intent_key1"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        home();
        opens("linearLayout_statistics", com.galnonex.xdz.activity.ScRidingStatisticsActivity.class);
        opens("linearLayout_history", com.galnonex.xdz.activity.ScHistoryTrailActivity.class);
        opens("linearLayout_diagnose", com.galnonex.xdz.activity.ScDiagnoseActivity.class);
        driver.tap("imageView_menu");
        driver.until(this::drawerOpen, 8000);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        home();
        // Paired with screens by index, so the two arrays must keep the same length and order.
        String[] entries = {"relativeLayout_drawerMessage", "textView_drawerMembership", "textView_drawerCoin",
                "textView_drawerInsurance", "textView_drawerRemoteUnlock", "textView_drawerTeaching"};
        Class<?>[] screens = {com.galnonex.xdz.activity.ScMessageActivity.class, com.galnonex.xdz.activity.ScMembershipActivity.class,
                com.galnonex.xdz.activity.ScMyCoinActivity.class, com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity.class,
                com.galnonex.xdz.activity.ScRemoteUnlockActivity.class, com.galnonex.xdz.activity.newbie.TeachingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            driver.tap("imageView_menu");
            driver.until(this::drawerOpen, 8000);
            opens(entries[i], screens[i]);
            // Each pass waits for the drawer to close on the way back, so the next pass opens it
            // again.
            driver.until(() -> !drawerOpen(), 8000);
        }
    }

    @Test
    public void browseModeShowsDemoValuesAndFakesTheSwitch() {
        browseMode();
        driver.settle(500);
        // Browse mode shows fixed demo values without asking the server.
        assertEquals("100", text("textView_batteryPercent"));
        assertEquals("58", text("textView_distance"));
        assertTrue(visible("relativeLayout_virtualMode"));
        // In browse mode the position follows the phone's own location, set through the driver.
        driver.location(30.5, 114.3);
        driver.until(() -> text("textView_position").contains("30.5"), 3000);

        driver.tap("imageView_powerOn");
        assertTrue(visible("frameLayout_switching"));
        driver.until(() -> visible("imageView_powerOff"), 7000);
        assertEquals(R.drawable.icon_shield_blue, shownRes("imageView_powerStatus"));
        // With no token and no socket messages, the switch below was faked locally.
        assertTrue(LoginHelper.getToken() == null || LoginHelper.getToken().isEmpty());
        assertTrue(server.socket().received.isEmpty());

        // Leaving browse mode clears the flag and leaves only the welcome screen on the stack.
        driver.tap("relativeLayout_virtualMode").until(ScWelcomeActivity.class, 5000);
        assertFalse(AppState.experienceMode);
        assertEquals(1, app.util.ActivityStack.activityStack.size());
    }

    @Test
    public void carViewShowsTheUnzippedFramesAndTurns() {
        agreedBefore();
        signIn();
        driver.launch().until(ScHomeActivity.class, 8000);
        com.galnonex.xdz.ui.Se360ImageView car = driver.view("imageView360");
        // A BitmapDrawable means at least one frame has been decoded and shown.
        driver.until(() -> visible("imageView_360sign") && car.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 8000);
        assertEquals(36, car.imageUrls.size());
        // A refresh keeps the sign while the frames show.
        driver.until(() -> AppState.deviceInfo != null && !refresh().isRefreshing(), 8000);
        pullToRefresh(70);
        assertTrue(visible("imageView_360sign"));
        // A tap clicks once; a drag turns the car without a click.
        int[] clicks = {0};
        car.setOnClickListener(v -> clicks[0]++);
        // A press without movement counts as exactly one click.
        driver.press("imageView360", null, null);
        assertEquals(1, clicks[0]);
        android.graphics.drawable.Drawable first = car.getDrawable();
        // The drag moves the shown frame, ending at index 20 as checked below.
        driver.drag(car, 250, 100, 50, 100);
        driver.until(() -> car.getDrawable() != first && car.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000);
        assertEquals(20, car.currentIndex);
        driver.settle(300);
        // Still one click after the drag has settled, so the drag did not click.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void simWarningActivateOpensTheTopUpVehicleList() {
        // This order status makes home show the SIM warning with its activate link.
        device().addProperty("linkOrderStatus", 1);
        agreedBefore();
        home();
        assertEquals("物联网卡未激活", text("textView_warningTitle"));
        driver.tap("textView_active").until(SocoSimcardCarlistActivity.class, 5000);
    }

    @Test
    public void serviceShopAndMeTabs() {
        agreedBefore();
        ScHomeActivity home = home();
        driver.tap("textView_tabService");
        opens("textView_newbie", com.galnonex.xdz.activity.ScConstructingActivity.class);
        opens("textView_aftersale", com.galnonex.xdz.activity.ScAfterSaleInfoActivity.class);
        opens("textView_manual", com.galnonex.xdz.activity.ScUserManualActivity.class);
        opens("textView_flow", com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity.class);
        driver.tap("titlebar_rightImage");
        driver.until(this::drawerOpen, 8000);
        back();
        driver.until(() -> !drawerOpen(), 8000);

        driver.tap("textView_tabShop");
        // The shop tab keeps the title bar and the Me tab hides it.
        assertTrue(home.titleBar.getVisibility() == View.VISIBLE);
        android.webkit.WebView web = driver.view("webView");
        assertEquals("http://127.0.0.1:8090/m-portal/shop.html", shadowOf(web).getLastLoadedUrl());
        // Called directly to stand for the page reporting its title, which the title bar then
        // shows.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "小电驴商城");
        assertEquals("小电驴商城", text(home.titleBar.findViewById(R.id.titlebar_title)));

        driver.tap("textView_tabMe");
        assertFalse(home.titleBar.getVisibility() == View.VISIBLE);
        // Index 3 is the Me tab's fragment, read through its own view.
        View me = home.fragments[3].getView();
        assertEquals("骑手小明", text(me.findViewById(R.id.textView_nickname)));
        assertNotNull(((ImageView) me.findViewById(R.id.imageView_avatar)).getDrawable());
        opens("textView_vehicleManage", com.galnonex.xdz.activity.ScVehicleManageActivity.class);
        opens("textView_userContract", com.galnonex.xdz.activity.ScUserContractActivity.class);
        opens("textView_aboutSOCO", com.galnonex.xdz.activity.ScAboutActivity.class);
        opens("textView_setting", com.galnonex.xdz.activity.ScSettingsActivity.class);
        opens("textView_nickname", com.galnonex.xdz.activity.ScProfileActivity.class);
        me.findViewById(R.id.titlebar_rightImage).performClick();
        driver.until(this::drawerOpen, 8000);
    }

    @Test
    public void socketLogsInWithTheTokenAndKeepsIt() throws Exception {
        home();
        List<JsonObject> got = server.socket().received;
        driver.until(() -> logins().size() == 1, 5000);
        // The first connection's event-loop group is kept to check that it shuts down once a new
        // connection replaces it.
        io.netty.channel.EventLoopGroup first = app.net.socket.SocketClient.INSTANCE.channel.eventLoop().parent();
        assertEquals("seed-token-u1", logins().get(0).get("token").getAsString());
        assertEquals(IMEI, logins().get(0).get("deviceNo").getAsString());
        // A heartbeat shows the connection stays in use after login.
        driver.until(() -> got.stream().anyMatch(m -> "appHeartbeat".equals(m.get("msgType").getAsString())), 8000);

        pullToRefresh(60);
        driver.settle(500);
        // A refresh with an unchanged token keeps the connection: still one login.
        assertEquals(1, logins().size());

        String token = server.store.issueToken(server.store.find("users", "userId", "10001"));
        // A new token from the store is saved, so the next refresh logs in again with it.
        LoginHelper.saveToken(token);
        pullToRefresh(50);
        driver.until(() -> logins().size() == 2, 5000);
        assertEquals(token, logins().get(1).get("token").getAsString());
        // The first connection's event-loop group ends with its channel.
        driver.until(first::isShuttingDown, 5000);
    }

    private List<JsonObject> logins() {
        List<JsonObject> found = new java.util.ArrayList<>();
        // Read under the list's lock, since messages may arrive from the socket server while the
        // test reads.
        synchronized (server.socket().received) {
            for (JsonObject m : server.socket().received) {
                if ("appLogin".equals(m.get("msgType").getAsString())) {
                    found.add(m);
                }
            }
        }
        return found;
    }
}
