/*
 * Drives the vehicle screens against the stub server's store. Each test signs in with asUser,
 * which puts in AppState what home would leave there: the user and the current bound device. It
 * then starts a screen, taps views by id and polls with driver.until before checking both the UI
 * and the store's binds, policies, devices and bindHistory lists. The IMEI constants pick seeded
 * devices whose policy statuses steer the bind flow. Helpers reach into the vehicle pager's rows,
 * build QR-code PNGs for the scanner's image pick and the camera, and look up binds per user.
 */
package com.galnonex.xdz;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnonex.xdz.activity.ScActiveActivity;
import com.galnonex.xdz.activity.ScActiveFailedActivity;
import com.galnonex.xdz.activity.ScActiveSucceedActivity;
import com.galnonex.xdz.activity.ScActiveTipsActivity;
import com.galnonex.xdz.activity.ScAfterSaleInfoActivity;
import com.galnonex.xdz.activity.ScInputIMEIActivity;
import com.galnonex.xdz.activity.ScReplaceECUActivity;
import com.galnonex.xdz.activity.ScReplaceHistoryActivity;
import com.galnonex.xdz.activity.ScScanHelpActivity;
import com.galnonex.xdz.activity.ScScanQRActivity;
import com.galnonex.xdz.activity.ScUnbindVehicleActivity;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.host.AppDriver;
import com.galnonex.xdz.network.bean.ScPolicyBean;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle screens: management, scan, bind, activation, after-sale, unbind, ECU replacement. */
public class VehicleTest extends AppTest {

    /**
     * MINE is user 10001's current vehicle and REFUSED another of its binds, with a refused
     * policy. NEW has no policy, ACTIVE_OTHER has an activated one and IN_FORCE_FREE one in
     * another status (see the comments in bindByImeiFollowsThePolicyStatus).
     */
    static final String MINE = "861234567890123", REFUSED = "861234567890789", NEW = "861234567890456",
            ACTIVE_OTHER = "861234567890321", IN_FORCE_FREE = "861234567890654";

    @Test
    public void managementListsVehiclesSetsTheCurrentOneAndDeletesHistory() {
        asUser("seed-token-u1", "10001");
        manage();
        // The first number follows the user's bind count: other tests see 4 or 5 after binds and 2
        // after an unbind, while the 8 never changes here.
        assertEquals("(3/8)", text("textView_carCount"));
        // Row 0 is the current vehicle, so it offers no set-as-current button.
        assertEquals(View.GONE, row(0, "textView_setAsCurrent").getVisibility());

        // Clearing the flag first lets the assertion below prove that switching vehicles asks home
        // to reset.
        ScHomeFragment.needsReset = false;
        ScVehicleManageActivity screen = (ScVehicleManageActivity) driver.current();
        // The adapter's list is kept so the reload can be detected by identity, when a new list
        // object replaces it.
        Object history = screen.historyAdapter.getData();
        tapRow(1, "textView_setAsCurrent");
        // The switch reaches AppState.device only after the server answers, so the test polls for
        // REFUSED to become the device.
        driver.until(() -> AppState.device != null && REFUSED.equals(AppState.device.getDeviceNo()), 5000);
        assertTrue(ScHomeFragment.needsReset);
        // Only one of the user's binds is current on the server: the chosen one gains the flag and
        // MINE loses it.
        assertTrue(bind(REFUSED).get("current").getAsBoolean());
        assertFalse(bind(MINE).get("current").getAsBoolean());
        // Once the list reloads, the set-as-current buttons trade places between rows 1 and 0.
        driver.until(() -> row(1, "textView_setAsCurrent").getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, row(0, "textView_setAsCurrent").getVisibility());
        // The history is loaded again too; a delete before that answer would be undone by it.
        driver.until(() -> screen.historyAdapter.getData() != history, 5000);

        View swipe = driver.view("linearLayout_swipe");
        // A lone ACTION_DOWN on the handle is enough to expand the history panel; no move or up
        // event follows.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("收起绑定历史", text("textView_swipe"));
        assertEquals("绑定历史 (2)", text("textView_history"));
        driver.tap("imageView_delete");
        assertTrue(dialogText().contains("确定删除吗？"));
        // Back closes the dialog first; the history stays open.
        driver.back();
        assertNull(driver.dialog());
        assertEquals("收起绑定历史", text("textView_swipe"));
        driver.tap("imageView_delete");
        // The count drops only after the server answers the delete, hence the poll.
        driver.tapDialog("textView_ok");
        driver.until(() -> "绑定历史 (1)".equals(text("textView_history")), 5000);
        // Entry 401 must be gone from the store, not only from the list on screen.
        assertNull(server.store.find("bindHistory", "bindId", "401"));
        // Back now collapses the history panel instead of leaving the screen.
        back();
        assertEquals("上滑查看绑定历史", text("textView_swipe"));
    }

    @Test
    public void historyReloadedBeforeTheDeleteAnswersLosesTheDeletedEntry() {
        asUser("seed-token-u1", "10001");
        manage();
        ScVehicleManageActivity screen = (ScVehicleManageActivity) driver.current();
        // Waiting for both seeded entries makes sure the first history load has answered before
        // the race is staged.
        driver.until(() -> screen.historyAdapter.getData().size() == 2, 5000);
        driver.view("linearLayout_swipe").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Only the dialog opens here; the delete is not sent until the dialog is confirmed.
        driver.tap("imageView_delete");
        // Meanwhile another vehicle was unbound: the reloaded list has it on top.
        JsonObject unbound = server.store.find("bindHistory", "bindId", "402").deepCopy();
        // A new bindId keeps the copy distinct from 402, so the store holds three entries.
        unbound.addProperty("bindId", 403);
        unbound.addProperty("bindTime", "2025-06-01 08:00:00");
        server.store.list("bindHistory").add(unbound);
        // The reload runs while the delete dialog is still open, so the list under the dialog
        // changes.
        screen.loadBindHistory();
        driver.until(() -> screen.historyAdapter.getData().size() == 3, 5000);
        // Confirming now must still delete 401 even though a new entry sits above it: 3 entries
        // minus 1 gives the count of 2.
        driver.tapDialog("textView_ok");
        driver.until(() -> "绑定历史 (2)".equals(text("textView_history")), 5000);
        assertNull(server.store.find("bindHistory", "bindId", "401"));
        // The list on screen must also drop 401 itself, not whatever row now holds its old place.
        assertTrue(screen.historyAdapter.getData().stream().noneMatch(entry -> entry.getBindId() == 401));
    }

    @Test
    public void noVehicleLeftOpensTheScannerWhoseBackAsksBeforeLoggingOut() {
        asUser("seed-token-u2", "10002");
        // User 10002 has no binds, so the management screen hands over to the scanner.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScVehicleManageActivity.class));
        driver.until(ScScanQRActivity.class, 5000);
        // Waiting for a stack of one makes sure management has finished before back is pressed on
        // the scanner.
        driver.until(() -> ActivityStack.getSize() == 1, 5000);
        back();
        assertTrue(dialogText().contains("退出绑定，车辆将无法和APP进行数据通信，确认退出？"));
        // Choosing to log out ends on the welcome screen with the token cleared.
        driver.tapDialog("退出登录").until(ScWelcomeActivity.class, 5000);
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void scannerTogglesFlashShowsHelpDecodesAPickedImageAndOffersManualInput() throws Exception {
        asUser("seed-token-u1", "10001");
        manage();
        // With the camera denied, the scanner has to ask for it, and answerPrompt grants it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        driver.tap("imageView_scan").until(ScScanQRActivity.class, 5000);
        // Allowing the camera sets the layout again, and its new views work.
        driver.answerPrompt(true);
        // Opening manual input from the rebuilt layout proves that its new views got listeners.
        driver.tap("textView_inputManually").until(ScInputIMEIActivity.class, 5000);
        back().until(ScScanQRActivity.class, 5000);
        // The settle lets the toggle reach the preview before its state is read.
        driver.tap("relativeLayout_flash").settle(100);
        assertTrue(((ScScanQRActivity) driver.current()).scanView.mCameraPreview.flashlightOn);
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.icon_flash_on, shadowOf(((ImageView) driver.view("imageView_flash")).getDrawable()).getCreatedFromResId());
        driver.tap("relativeLayout_flash");
        assertFalse(((ScScanQRActivity) driver.current()).scanView.mCameraPreview.flashlightOn);

        driver.tap("titlebar_rightImage").until(ScScanHelpActivity.class, 5000);
        driver.tap("textView_button").until(ScScanQRActivity.class, 5000);

        driver.tap("textView_pickImage");
        // The pick goes to another app with ACTION_PICK, and driver.pick answers it with the QR
        // file.
        assertEquals(Intent.ACTION_PICK, driver.otherApp().getAction());
        driver.pick(qrImage(NEW));
        driver.until(ScInputIMEIActivity.class, 5000);
        // The decoded IMEI prefills the input screen.
        assertEquals(NEW, text("editText"));
        // The input screen is told which screen asked for the scan, so it can return there (see
        // the in-force bind in bindByImei).
        assertEquals(ScVehicleManageActivity.class, driver.current().getIntent().getSerializableExtra("intent_key3"));

        back().until(ScScanQRActivity.class, 5000);
        driver.tap("textView_inputManually").until(ScInputIMEIActivity.class, 5000);
        // Opened by hand, the input starts empty: the decoded IMEI is not carried over.
        assertEquals("", text("editText"));
    }

    /**
     * At xxhdpi the flash row's top must equal the scan box's top plus its width, so the box is
     * treated as square.
     */
    @Test
    @Config(qualifiers = "+xxhdpi")
    public void scannerPutsTheFlashToggleRightUnderTheScanBox() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScScanQRActivity.class));
        ScanBoxView box = ((ScScanQRActivity) driver.current()).scanView.getScanBoxView();
        assertEquals(box.topOffset + box.rectWidth, driver.view("relativeLayout_flash").getTop());
    }

    @Test
    public void shortImeiLeavesTheButtonOff() {
        asUser("seed-token-u1", "10001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScInputIMEIActivity.class));
        // Dropping the first digit leaves 14 digits, one short of the 15 in every IMEI here.
        driver.type("editText", NEW.substring(1));
        assertEquals(R.drawable.bg_grey_solid_25_radius, shadowOf(driver.view("textView_button").getBackground()).getCreatedFromResId());
        // Tapping the grey button does nothing: after 500 ms the input screen is still current.
        driver.tap("textView_button").settle(500);
        assertTrue(driver.current() instanceof ScInputIMEIActivity);
        driver.type("editText", NEW);
        assertEquals(R.drawable.bg_red_solid_25_radius, shadowOf(driver.view("textView_button").getBackground()).getCreatedFromResId());
    }

    @Test
    public void bindByImeiFollowsThePolicyStatus() {
        asUser("seed-token-u1", "10001");
        // None ("202"): activation of the typed IMEI.
        inputImei(NEW).until(ScActiveActivity.class, 5000);
        // The typed IMEI reaches activation as intent_key1.
        assertEquals(NEW, driver.current().getIntent().getStringExtra("intent_key1"));
        // Activated ("0"): bound, and the success screen.
        inputImei(ACTIVE_OTHER).until(ScActiveSucceedActivity.class, 5000);
        // The bind is written after the screen shows, so it is polled for.
        driver.until(() -> bind(ACTIVE_OTHER) != null, 5000);
        // Refused ("2") for this user: the failed screen with the reason.
        inputImei(REFUSED).until(ScActiveFailedActivity.class, 5000);
        assertEquals("证件照片不清晰，请重新上传", text("activity_product_active_failed_tv_response_data"));
        // Any other status: bound, and back to the screen that asked for the scan.
        manage();
        driver.tap("imageView_scan").until(ScScanQRActivity.class, 5000);
        driver.tap("textView_inputManually").until(ScInputIMEIActivity.class, 5000);
        // Because this bind was started from management through the scanner, it returns to
        // management. The count goes from 3 to 5: ACTIVE_OTHER was bound before, and now
        // IN_FORCE_FREE.
        driver.type("editText", IN_FORCE_FREE).tap("textView_button").until(ScVehicleManageActivity.class, 5000);
        driver.until(() -> "(5/8)".equals(text("textView_carCount")), 5000);

        // Refused for another user: no permission, and the hotline is offered.
        asUser("seed-token-u2", "10002");
        // For user 10002 the refused policy belongs to someone else, so only a dialog shows and
        // the screen stays.
        inputImei(REFUSED).until(() -> driver.dialog() != null, 5000);
        driver.tapDialog("确定");
        // Confirming dials the hotline through another app, with ACTION_DIAL.
        Intent dial = driver.otherApp();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertNull(bindOf("10002", REFUSED));
    }

    @Test
    public void activationSavesThePolicyBindsTheVehicleAndShowsTheAfterSaleInfo() throws Exception {
        asUser("seed-token-u1", "10001");
        manage();
        driver.tap("imageView_scan").until(ScScanQRActivity.class, 5000);
        driver.tap("textView_inputManually").until(ScInputIMEIActivity.class, 5000);
        driver.type("editText", NEW).tap("textView_button").until(ScActiveActivity.class, 5000);
        // The device details load after the screen opens; the IMEI field being filled marks them
        // as loaded.
        driver.until(() -> NEW.equals(text("textView_imeiNumber")), 5000);
        assertEquals("LXD2026000000002", text("textView_vin"));
        assertEquals("MT2026000002", text("textView_engineNumber"));
        assertEquals("XD-2", text("textView_carType"));
        assertEquals("珍珠白", text("textView_carColor"));
        assertEquals("13800000001", text("textView_mobileNumber"));

        driver.tap("titlebar_rightImage").until(ScActiveTipsActivity.class, 5000);
        // Submitting on the tips screen returns to the activation form.
        driver.tap("activity_product_active_tv_submit").until(ScActiveActivity.class, 5000);

        driver.type("textView_ownerName", "张三");
        // The 护照 choice is saved as cardType "2", as asserted below.
        driver.tap("linearLayout_idType").tapDialog("护照");
        assertEquals("护照", text("textView_idType"));
        driver.type("textView_idNumber", "E98765432");
        driver.type("textView_remark", "上班用");
        driver.tap("textView_upload").tapDialog("从相册选择");
        // Any image serves as the certificate; the QR PNG is just a convenient file.
        driver.pick(qrImage("certificate"));
        assertNotNull(((ImageView) driver.view("imageView_certificate")).getDrawable());
        driver.tap("textView_submit").until(ScActiveSucceedActivity.class, 5000);

        JsonObject policy = server.store.find("policies", "deviceNo", NEW);
        assertEquals("张三", policy.get("userName").getAsString());
        assertEquals("2", policy.get("cardType").getAsString());
        assertEquals("E98765432", policy.get("userCard").getAsString());
        assertEquals("上班用", policy.get("mark").getAsString());
        // A new submission is saved with status "0", the status the bind flow treats as activated.
        assertEquals("0", policy.get("status").getAsString());
        // picUrl must name an uploaded file that the store holds.
        assertNotNull(server.store.file(policy.get("picUrl").getAsString()));
        assertNotNull(bind(NEW));

        driver.tap("textView_info").until(() -> driver.dialog() != null, 5000);
        assertTrue(dialogText().contains("XD-2 整车质保2年"));
        driver.tapDialog("确定");
        // Closing the success screen returns to management, which now counts 4 after NEW was
        // bound.
        driver.tap("textView_close").until(ScVehicleManageActivity.class, 5000);
        driver.until(() -> "(4/8)".equals(text("textView_carCount")), 5000);
    }

    @Test
    public void activationRefusesAnEmptyIdNumber() {
        asUser("seed-token-u1", "10001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScActiveActivity.class).putExtra("intent_key1", NEW));
        driver.until(() -> NEW.equals(text("textView_imeiNumber")), 5000);
        driver.type("textView_ownerName", "张三");
        driver.tap("linearLayout_idType").tapDialog("身份证");
        // With the owner and ID type set but no ID number, submit stops at a toast and sends
        // nothing.
        driver.tap("textView_submit");
        assertEquals("请输入证件号码", lastToast());
        assertTrue(driver.current() instanceof ScActiveActivity);
        assertNull(server.store.find("policies", "deviceNo", NEW));
    }

    @Test
    public void refusedActivationShowsTheReasonAndIsRewritten() throws Exception {
        asUser("seed-token-u1", "10001");
        inputImei(REFUSED).until(ScActiveFailedActivity.class, 5000);
        assertEquals("证件照片不清晰，请重新上传", text("activity_product_active_failed_tv_response_data"));
        // Rewrite prefills the form from the refused policy.
        driver.tap("activity_product_active_failed_tv_rewrite").until(ScActiveActivity.class, 5000);
        assertEquals("王小明", text("textView_ownerName"));
        assertEquals("护照", text("textView_idType"));
        assertEquals(REFUSED, text("textView_imeiNumber"));
        driver.type("textView_idNumber", "E11112222");
        // The photo is taken with the phone's camera (another app), which writes it where it is asked to.
        driver.install("camera.stand.in", "camera.stand.in.Camera", new Intent("android.media.action.IMAGE_CAPTURE"));
        driver.tap("textView_upload").tapDialog("拍照");
        // driver.camera writes the image to the place that the capture intent asked for.
        driver.camera(qrImage("certificate"));
        assertNotNull(((ImageView) driver.view("imageView_certificate")).getDrawable());
        driver.tap("textView_submit").until(ScActiveSucceedActivity.class, 5000);
        JsonObject policy = server.store.find("policies", "deviceNo", REFUSED);
        // The refused policy, id 302, is updated in place rather than replaced: back to status
        // "0", with its refusal reason removed.
        assertEquals("302", policy.get("id").getAsString());
        assertEquals("0", policy.get("status").getAsString());
        assertEquals("E11112222", policy.get("userCard").getAsString());
        assertFalse(policy.has("refuseReason"));
    }

    @Test
    public void cancellingARefusedActivationDeletesThePolicyAndUnbinds() {
        asUser("seed-token-u1", "10001");
        // The seeded refused policy becomes the bean that the failed screen reads from
        // intent_key0.
        ScPolicyBean refused = new Gson().fromJson(server.store.find("policies", "deviceNo", REFUSED), ScPolicyBean.class);
        // As home leaves it: the failed screen alone.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScActiveFailedActivity.class).putExtra("intent_key0", refused));
        driver.tap("activity_product_active_failed_tv_cancel");
        // Confirming deletes the policy and the bind; with no screen below the failed one, the
        // flow ends on welcome.
        driver.tapDialog("确定").until(ScWelcomeActivity.class, 5000);
        assertNull(server.store.find("policies", "deviceNo", REFUSED));
        assertNull(bind(REFUSED));
        // The unbind leaves history record 502 behind.
        assertNotNull(server.store.find("bindHistory", "bindId", "502"));
    }

    @Test
    public void cancellingARefusedActivationOverTheImeiInputReturnsThere() {
        asUser("seed-token-u1", "10001");
        inputImei(REFUSED).until(ScActiveFailedActivity.class, 5000);
        driver.tap("activity_product_active_failed_tv_cancel");
        // Here the failed screen sits over the IMEI input, so cancelling returns there instead of
        // to welcome.
        driver.tapDialog("确定").until(ScInputIMEIActivity.class, 5000);
        assertNull(bind(REFUSED));
    }

    @Test
    public void afterSaleInfoShowsThePolicyAndItsDetail() {
        asUser("seed-token-u1", "10001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScAfterSaleInfoActivity.class));
        driver.until(() -> "王小明".equals(text("textView_ownerName")), 5000);
        assertEquals("2029-03-01到期", text("textView_remain"));
        assertEquals(MINE, text("textView_snNumber"));
        assertEquals("LXD2026000000001", text("textView_vin"));
        assertEquals("家用通勤", text("textView_remark"));
        // The full ID number must not appear on screen; this part of it is checked to be absent.
        assertFalse(text("textView_idNumber").contains("199001011"));
        // The certificate image loads after the text, so it is polled for.
        driver.until(() -> ((ImageView) driver.view("imageView_certificate")).getDrawable() != null, 5000);

        driver.tap("textView_detail").until(() -> driver.dialog() != null, 5000);
        assertTrue(dialogText().contains("XD-1 整车质保3年"));
    }

    @Test
    public void afterSaleInfoOpensTheSucceededOrFailedScreenByStatus() {
        // The stored status, changed before opening, picks the redirect: "0" opens the success
        // screen with the model in intent_key0, and "2" opens the failed screen.
        server.store.find("policies", "deviceNo", MINE).addProperty("status", "0");
        asUser("seed-token-u1", "10001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScAfterSaleInfoActivity.class));
        driver.until(ScActiveSucceedActivity.class, 5000);
        assertEquals("XD-1", driver.current().getIntent().getStringExtra("intent_key0"));

        server.store.find("policies", "deviceNo", MINE).addProperty("status", "2");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScAfterSaleInfoActivity.class));
        driver.until(ScActiveFailedActivity.class, 5000);
    }

    @Test
    public void unbindingReturnsToManagementWhichReloads() {
        asUser("seed-token-u1", "10001");
        manage();
        // Row 1 is REFUSED, the second vehicle.
        tapRow(1, "textView_disconnect");
        driver.until(ScUnbindVehicleActivity.class, 5000);
        assertEquals("XD-3", text("textView_carType"));
        // Only the date part of the bind time is shown.
        assertEquals("绑定时间: 2025-05-10", text("textView_time"));
        driver.tap("textView_unbind").until(ScVehicleManageActivity.class, 5000);
        // After the reload the count drops from 3 to 2 and the history grows from 2 to 3.
        driver.until(() -> "(2/8)".equals(text("textView_carCount")), 5000);
        driver.until(() -> "绑定历史 (3)".equals(text("textView_history")), 5000);
        assertNull(bind(REFUSED));
    }

    @Test
    public void replacingTheEcuWithAScannedNumberUpdatesTheVehicle() throws Exception {
        asUser("seed-token-u1", "10001");
        manage();
        // Row 0 is MINE, the current vehicle.
        tapRow(0, "textView_changeECU");
        driver.until(ScReplaceECUActivity.class, 5000);
        assertEquals(MINE, text("textView_current"));
        driver.tap("imageView_scan").until(ScScanQRActivity.class, 5000);
        driver.tap("textView_pickImage");
        // The new number comes from a picked QR image, and the scanner returns it to the replace
        // screen.
        driver.pick(qrImage("861234567890999"));
        driver.until(ScReplaceECUActivity.class, 5000);
        assertEquals("861234567890999", text("editText"));
        driver.tap("textView_replace").until(ScVehicleManageActivity.class, 5000);
        driver.until(() -> AppState.device != null && "861234567890999".equals(AppState.device.getDeviceNo()), 5000);
        assertNotNull(bind("861234567890999"));
        // The record under the new number takes over the old device's frame number, so the vehicle
        // carries over.
        assertEquals("LXD2026000000001", server.store.find("devices", "deviceNo", "861234567890999").get("carFrameNumber").getAsString());
        // Row 0 shows the new IMEI once management reloads.
        driver.until(() -> "861234567890999".equals(text(row(0, "textView_imei"))), 5000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void replaceHistoryGroupsThePagesByYear() throws Exception {
        // The server's list answers as before; the vehicles asked for are noted.
        Field routes = StubServer.class.getDeclaredField("routes");
        // The routes map is private, so reflection reads the registered handler that the wrapper
        // calls.
        routes.setAccessible(true);
        StubServer.Handler replaceList = ((Map<String, StubServer.Handler>) routes.get(server)).get("rest/v1/device/replaceList");
        List<String> asked = new ArrayList<>();
        // The wrapper notes each deviceNo asked for, then answers as the original handler does.
        server.route("rest/v1/device/replaceList", call -> {
            asked.add(call.str("deviceNo"));
            return replaceList.handle(call);
        });
        asUser("seed-token-u1", "10001");
        manage();
        tapRow(0, "textView_changeECU");
        driver.until(ScReplaceECUActivity.class, 5000);
        driver.tap("titlebar_rightText").until(ScReplaceHistoryActivity.class, 5000);
        RecyclerView list = driver.view("recyclerView");
        // The list holds three entries: rows 0 and 1 share a year and row 2 starts an earlier one.
        driver.until(() -> list.getAdapter().getItemCount() == 3, 5000);
        // The original handler is restored once the list has loaded.
        server.route("rest/v1/device/replaceList", replaceList);
        // Only the current vehicle's history was asked for, and only once.
        assertEquals(Arrays.asList(MINE), asked);
        // The settle lets the rows bind before their views are read.
        driver.settle(200);
        // A year label shows only on the first row of its year, so row 1 gives null.
        assertEquals("2026", yearOf(list, 0));
        assertEquals("861234567890123", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView_newCode_d)));
        assertNull(yearOf(list, 1));
        assertEquals("2025", yearOf(list, 2));
    }

    // ---- helpers

    private void manage() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScVehicleManageActivity.class));
        // The car count becomes visible only once the vehicle list has loaded, so it marks the
        // screen as ready.
        driver.until(() -> driver.current() instanceof ScVehicleManageActivity && driver.view("textView_carCount").getVisibility() == View.VISIBLE, 5000);
    }

    private AppDriver inputImei(String imei) {
        // The IMEI is prefilled through intent_key0 and the button tapped; the driver is returned
        // so each caller picks what to wait for.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScInputIMEIActivity.class).putExtra("intent_key0", imei));
        return driver.tap("textView_button");
    }

    private View row(int position, String id) {
        ViewPager2 pager = driver.view("viewPager");
        // The vehicle pager's first child is its inner RecyclerView, whose holders give the rows.
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        // This gives null for a row that is not laid out yet, which is why tapRow settles first.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return driver.view(holder.itemView, id);
    }

    private void tapRow(int position, String id) {
        // 450 ms lets the pager lay out its rows before the click; settle(0) afterwards runs what
        // the click posted.
        driver.settle(450);
        row(position, id).performClick();
        driver.settle(0);
    }

    private static String yearOf(RecyclerView list, int position) {
        TextView year = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView_year);
        // A hidden label gives null, so tests can assert that a row starts no year.
        return year.getVisibility() == View.VISIBLE ? year.getText().toString() : null;
    }

    private JsonObject bind(String deviceNo) {
        return bindOf("10001", deviceNo);
    }

    private JsonObject bindOf(String userId, String deviceNo) {
        // Each bind is checked for both the user and the device; the method gives null when none
        // matches.
        for (JsonElement e : server.store.list("binds")) {
            JsonObject bind = e.getAsJsonObject();
            if (bind.get("userId").getAsString().equals(userId) && bind.get("deviceNo").getAsString().equals(deviceNo)) {
                return bind;
            }
        }
        return null;
    }

    /** A PNG of a QR code holding text. */
    private static File qrImage(String text) throws Exception {
        // The writer gives only a 240x240 bit matrix, so it is painted pixel by pixel: black for
        // set modules, white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        // The temp file is deleted when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Signed in as this user, with the user and current vehicle that home's user/get leaves in AppState. */
    private void asUser(String token, String userId) {
        signIn();
        LoginHelper.saveToken(token);
        Gson gson = new Gson();
        AppState.user = gson.fromJson(server.store.find("users", "userId", userId), SeUserBean.class);
        // The device is cleared first, so a user with no current bind, such as 10002, leaves it
        // null.
        AppState.device = null;
        for (JsonElement e : server.store.list("binds")) {
            JsonObject bind = e.getAsJsonObject();
            if (bind.get("userId").getAsString().equals(userId) && bind.get("current").getAsBoolean()) {
                // The device record is copied before the bind's id and time are added, so the
                // stored device stays unchanged.
                JsonObject device = server.store.find("devices", "deviceNo", bind.get("deviceNo").getAsString()).deepCopy();
                device.add("bindId", bind.get("bindId"));
                device.add("bindTime", bind.get("bindTime"));
                AppState.device = gson.fromJson(device, SeDeviceBean.class);
            }
        }
    }
}
