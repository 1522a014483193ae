/*
 * Drives the repair and feedback screens through the shared driver and checks what the test
 * server's store received. Most tests start from serviceTab or openForm: sign in, launch home,
 * wait for the vehicle, then open the service tab. From there, the repair entry opens either the
 * form or the detail, depending on the status stored on order 900. Uploaded photos are read back
 * from the store and measured, so the sizes given to image() show which ones were scaled. The
 * FileProvider cache is cleared before every test because it is static and outlives a single test.
 */
package com.galnonex.xdz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;
import com.galnonex.xdz.activity.repair.SocoRepairCallBlindSuccessActivity;
import com.galnonex.xdz.activity.repair.SocoRepairCallSuccessActivity;
import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;
import com.galnonex.xdz.activity.repair.SocoRepairFinishSuccessActivity;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;
import com.galnonex.xdz.activity.repair.UserFeedBackSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import byc.imagewatcher.ImageWatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Repair and feedback: the repair entry, the repair form, stations, order detail, user feedback. */
public class RepairTest extends AppTest {

    /** FileProvider keeps its roots from the first test's storage directory; the app's process has only one. */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // FileProvider holds its resolved roots in a static map that outlives one test in the same
        // JVM. Emptying it makes the next lookup build its roots again from the current
        // application's storage, where image() writes its files.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void repairEntryOpensTheFormWithoutAnOpenOrderAndTheDetailWithOne() {
        // In the seed, order 900 has no open status, so the first tap opens the form. Setting
        // repairStatus to 1 on the stored record makes the next tap open the detail, which shows
        // that order's state and problem.
        serviceTab();
        driver.tap("textView_repair").until(SocoRepairCallActivity.class, 5000);
        back().until(ScHomeActivity.class, 5000);
        // order() returns the record held by the store, so a property added here is what the
        // server serves on the next request.
        order(900).addProperty("repairStatus", "1");
        driver.tap("textView_repair").until(SocoRepairDetailActivity.class, 5000);
        assertEquals("已派单", text("state"));
        assertEquals("刹车异响，后轮有摩擦声", text("problem"));
    }

    @Test
    public void guestIsAskedToLogInBeforeRepair() {
        // In browse mode there is no login, so the repair entry shows a dialog and the home screen
        // stays current.
        browseMode();
        driver.tap("textView_tabService").tap("textView_repair");
        assertEquals("请先登录", dialogText("textView_message"));
        assertTrue(driver.current() instanceof ScHomeActivity);
    }

    @Test
    public void repairFormSendsTheOrderWithPhotosToTheNearestStation() throws Exception {
        // The phone location is set before the form opens, because the nearest station and its
        // distance are computed from it. With this point, that station lies 713 m away.
        driver.location(31.2304, 121.4737);
        openForm();
        assertEquals("王小明", text("editText_name"));
        assertEquals("13800000001", text("editText_phone"));
        assertEquals("LXD2026000000001", text("textView_frameNum"));
        // The station arrives after the form is shown, so the test waits for its name before
        // reading distance and phone.
        driver.until(() -> "黄浦服务站".equals(text("name")), 5000);
        assertEquals("713m", text("distance"));
        assertEquals("电话：021-63210002", text("phone"));

        // The album route sends ACTION_PICK. One accepted picture makes the counter read 1/3 and
        // reveals the next photo slot.
        driver.tap("photo0").tapDialog("本地图片");
        assertEquals(Intent.ACTION_PICK, driver.otherApp().getAction());
        driver.pick(image("album", 1600, 1200));
        assertEquals("1/3", text("textView_photoCount"));
        assertEquals(View.VISIBLE, driver.view("photo1").getVisibility());
        driver.tap("photo1").tapDialog("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, driver.otherApp().getAction());
        driver.camera(image("camera", 640, 480));
        assertEquals("2/3", text("textView_photoCount"));

        driver.type("problem", "前轮漏气，无法骑行");
        driver.tap("submit").until(SocoRepairCallSuccessActivity.class, 15000);
        // lastOf reads the newest record in the store's repairOrders list, which is the order this
        // submit created.
        JsonObject order = lastOf("repairOrders");
        assertEquals("10001", order.get("userId").getAsString());
        assertEquals("前轮漏气，无法骑行", order.get("problemState").getAsString());
        assertEquals("LXD2026000000001", order.get("carNumber").getAsString());
        assertEquals("102", order.get("shopId").getAsString());
        assertEquals("2", order.get("isBlind").getAsString());
        // The address field holds the latitude in words, so only its prefix is fixed by the
        // location set above.
        assertTrue(order.get("localtionAddress").getAsString().startsWith("北纬31.2"));
        // Both photos uploaded, the album's one scaled down by the compressor.
        assertEquals(new HashSet<>(Arrays.asList("800x600", "640x480")),
                new HashSet<>(Arrays.asList(size(order, "repairImg1"), size(order, "repairImg2"))));

        // The success screen's button opens the order just created, whose state is still
        // unprocessed.
        driver.tap("button").until(SocoRepairDetailActivity.class, 5000);
        assertEquals("未处理", text("state"));
        assertEquals("前轮漏气，无法骑行", text("problem"));
    }

    @Test
    public void withoutAStationTheOrderIsBlind() {
        // No phone location is set, so no station is found. The station layout stays hidden, and
        // the order goes out as blind (isBlind 1) with no shopId and no photos.
        openForm();
        driver.settle(500);
        assertEquals(View.GONE, driver.view("stationLayout").getVisibility());
        driver.type("problem", "仪表不亮");
        driver.tap("submit").until(SocoRepairCallBlindSuccessActivity.class, 5000);
        JsonObject order = lastOf("repairOrders");
        assertEquals("1", order.get("isBlind").getAsString());
        assertNull(order.get("shopId"));
        assertNull(order.get("repairImg1"));
    }

    @Test
    public void formChecksProblemNamePhoneThenFrameNumberInOrder() {
        // A user without a vehicle: no policy and no bound frame number.
        notFirstRun();
        // This token belongs to a second seeded user who has no vehicle, so the form has no frame
        // number to fill in.
        app.state.LoginHelper.saveToken("seed-token-u2");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), SocoRepairCallActivity.class));
        driver.settle(500);
        // Each row holds the field to fill, its value, and the toast expected when submit is
        // tapped before that field is filled. The empty form reports the problem first; after
        // typing it, the name; then the phone. The last row only submits, and is refused because
        // no frame number exists.
        String[][] steps = {{"problem", "刹车失灵", "请输入问题的具体描述"}, {"editText_name", "新用户", "请输入姓名"},
                {"editText_phone", "13800000002", "请输入联系方式"}, {null, null, "未查询到车架号，请联系客服"}};
        for (String[] step : steps) {
            driver.tap("submit");
            assertEquals(step[2], lastToast());
            if (step[0] != null) {
                driver.type(step[0], step[1]);
            }
        }
        assertTrue(driver.current() instanceof SocoRepairCallActivity);
        // The store still holds only the seeded order, so none of the four submits reached the
        // server.
        assertEquals(1, server.store.list("repairOrders").size());
    }

    /**
     * The tall screen qualifier lets the dialog's list attach all its rows, because names() reads
     * only attached children.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void stationPickerListsNearbyStationsSearchesByNameAndFillsTheForm() {
        driver.location(31.2304, 121.4737);
        openForm();
        driver.until(() -> "黄浦服务站".equals(text("name")), 5000);
        driver.tap("selectRepair");
        Dialog dialog = driver.dialog();
        RecyclerView list = dialog.findViewById(com.galnonex.lib.R.id.recyclerView);
        driver.settle(100);
        // Stations are listed nearest first from the phone location. The station found by the
        // later search is not in this first list.
        assertEquals(Arrays.asList("黄浦服务站", "静安服务站", "浦东服务站", "徐汇服务站"), names(list));

        // A search that finds none empties the list and says so.
        driver.type("editText", "无此站").key("editText", "search");
        // names() skips children that lack R.id.name, so an empty-state view leaves the list empty
        // while its text shows in the dialog.
        driver.until(() -> names(list).isEmpty(), 5000);
        assertTrue(dialogTexts().contains("暂无维修站点"));
        driver.type("editText", "苏州").key("editText", "search");
        driver.until(() -> names(list).equals(Arrays.asList("苏州服务站")), 5000);
        // Tapping a row's container both closes the dialog and copies the station into the form.
        // The 81.5 km distance is measured from the same phone location.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        driver.settle(0);
        assertFalse(dialog.isShowing());
        assertEquals("苏州服务站", text("name"));
        assertEquals("81.5km", text("distance"));
        assertEquals("江苏省苏州市姑苏区人民路1000号", text("address"));

        driver.type("problem", "电池不充电");
        driver.tap("submit").until(SocoRepairCallSuccessActivity.class, 5000);
        // The submitted shopId is the picked station's id (106), not the nearest one's (102).
        assertEquals("106", lastOf("repairOrders").get("shopId").getAsString());
    }

    @Test
    public void orderDetailShowsItsPhotosInTheViewerAndCancels() {
        // Any open status takes the entry to the detail, which fills from order 900's stored
        // fields.
        order(900).addProperty("repairStatus", "1");
        serviceTab();
        SocoRepairDetailActivity detail = (SocoRepairDetailActivity) driver.tap("textView_repair").until(SocoRepairDetailActivity.class, 5000);
        assertEquals("王小明", text("name"));
        assertEquals("13800000001", text("mobile"));
        assertEquals("LXD2026000000001", text("frameNum"));
        assertEquals("已更换后刹车片", text("info"));
        assertEquals("2026-10-12 09:30:00", text("time"));
        // Photos load asynchronously. The order yields two of them, so the third slot stays
        // without a drawable.
        driver.until(() -> drawn(driver.view("photo0")) && drawn(driver.view("photo1")), 5000);
        assertFalse(drawn(driver.view("photo2")));

        // Tapping the second photo opens the viewer on page index 1. Back then closes the viewer
        // first and leaves the detail in place.
        driver.tap("photo1");
        ImageWatcher watcher = detail.imageWatcherHelper.watcher;
        assertEquals(View.VISIBLE, watcher.getVisibility());
        assertEquals(1, watcher.pager.getCurrentItem());
        driver.until(() -> drawn(watcher.pager.getChildAt(1)), 5000);
        back();
        assertEquals(View.GONE, watcher.getVisibility());
        assertTrue(driver.current() instanceof SocoRepairDetailActivity);

        driver.tap("cancel");
        assertTrue(dialogTexts().contains("确定要取消该工单吗？"));
        // Confirming the cancel sets status 2 and returns home. A status of 2 no longer counts as
        // open, so the entry opens the form again.
        driver.tapDialog("确定");
        driver.until(ScHomeActivity.class, 5000);
        assertEquals("2", order(900).get("repairStatus").getAsString());
        // Cancelled, the order is no longer open.
        driver.tap("textView_repair").until(SocoRepairCallActivity.class, 5000);
    }

    @Test
    public void closingTheOrderEndsOnTheFinishScreen() {
        // Status 0 still opens the detail. Closing the order sets status 3 and ends on the finish
        // screen, whose button returns home.
        order(900).addProperty("repairStatus", "0");
        serviceTab();
        driver.tap("textView_repair").until(SocoRepairDetailActivity.class, 5000);
        driver.tap("finish");
        assertTrue(dialogTexts().contains("确定要关闭该工单吗？"));
        driver.tapDialog("确定");
        driver.until(SocoRepairFinishSuccessActivity.class, 5000);
        assertEquals("3", order(900).get("repairStatus").getAsString());
        assertEquals("服务完成", text("textView123"));
        driver.tap("button").until(ScHomeActivity.class, 5000);
    }

    @Test
    public void feedbackSendsTheChosenTypesTextAndPhotos() throws Exception {
        openForm();
        // The form's title bar right text opens the feedback screen.
        driver.tap("titlebar_rightText").until(UserFeedBackActivity.class, 5000);
        RecyclerView chips = driver.view("activity_user_feedback_rcy_reason");
        driver.until(() -> chips.getChildCount() == 9, 5000);
        assertEquals("车辆故障", chip(chips, 0).getText().toString());
        assertEquals("其他", chip(chips, 8).getText().toString());
        // Chips 2 and 6 are sent as backType "3,7,": each chosen position plus one, each followed
        // by a comma.
        chip(chips, 2).performClick();
        chip(chips, 6).performClick();
        driver.type("activity_user_feedback_met_input", "连接车辆经常失败，界面卡顿");
        // The counter shows the typed length over the 200 limit; this sentence has 13 characters.
        assertEquals("13/200", text("activity_user_feedback_tv_number_01"));

        driver.tap("activity_user_feedback_iv_upload_01").tapDialog("本地图片");
        // The feedback screen asks for ACTION_GET_CONTENT, while the repair form asks for
        // ACTION_PICK.
        assertEquals(Intent.ACTION_GET_CONTENT, driver.otherApp().getAction());
        driver.pick(image("shot", 2000, 1000));
        // The first photo must be decoded into its slot before the second slot is tapped.
        driver.until(() -> ((ImageView) driver.view("activity_user_feedback_iv_upload_01")).getDrawable() != null, 5000);
        driver.tap("activity_user_feedback_iv_upload_02").tapDialog("拍照");
        driver.camera(image("photo", 300, 200));
        assertEquals("2/3", text("activity_user_feedback_tv_number_02"));

        driver.tap("activity_login_btn_login").until(UserFeedBackSuccessActivity.class, 15000);
        JsonObject feedback = lastOf("feedbacks");
        assertEquals("10001", feedback.get("id").getAsString());
        assertEquals("3,7,", feedback.get("backType").getAsString());
        assertEquals("连接车辆经常失败，界面卡顿", feedback.get("problemState").getAsString());
        // The 2000x1000 album picture arrives halved to 1000x500, while the 300x200 camera shot
        // keeps its size.
        assertEquals("1000x500", size(feedback, "feedbackImg1"));
        assertEquals("300x200", size(feedback, "feedbackImg2"));
        driver.tap("tv_feedback_return").until(SocoRepairCallActivity.class, 5000);
    }

    @Test
    public void aPickedPictureTheMediaStoreHasNoFileForIsNotTaken() {
        // The gallery answers with pictures the media store has no row for (a media and a document uri).
        openForm();
        // Id 999 has no media store row, so resolving this uri yields no file and the picture is
        // dropped.
        Uri missing = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999);
        // answerOtherApp returns this result to the form without any real picker. The count stays
        // 0/3 and no further slot appears.
        driver.tap("photo0").tapDialog("本地图片").answerOtherApp(Activity.RESULT_OK, new Intent().setData(missing));
        assertEquals("0/3", text("textView_photoCount"));
        assertEquals(View.GONE, driver.view("photo1").getVisibility());

        driver.tap("titlebar_rightText").until(UserFeedBackActivity.class, 5000);
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:999");
        // The feedback screen drops both the documents-provider uri and the media uri for the same
        // missing row.
        for (Uri uri : new Uri[]{document, missing}) {
            driver.tap("activity_user_feedback_iv_upload_01").tapDialog("本地图片").answerOtherApp(Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals("0/3", text("activity_user_feedback_tv_number_02"));
            assertEquals(View.GONE, driver.view("activity_user_feedback_iv_upload_02").getVisibility());
        }
    }

    @Test
    public void feedbackRefusesNoTypeOrShortTextAndCapsTheText() {
        signIn();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), UserFeedBackActivity.class));
        RecyclerView chips = driver.view("activity_user_feedback_rcy_reason");
        driver.until(() -> chips.getChildCount() == 9, 5000);
        // Three equal columns between equal outer margins.
        View left = chips.getChildAt(0), right = chips.getChildAt(2);
        assertEquals(left.getWidth(), chips.getChildAt(1).getWidth());
        assertEquals(left.getWidth(), right.getWidth());
        // The first chip's left margin equals the space right of the third chip.
        assertEquals(left.getLeft(), chips.getWidth() - right.getRight());
        // Six characters pass the length rule, so the missing type is what refuses this submit.
        driver.type("activity_user_feedback_met_input", "无法登录账号");
        driver.tap("activity_login_btn_login");
        assertEquals("请选择问题类型", lastToast());
        chip(chips, 0).performClick();
        // Three characters fall under the five-character minimum, even with a type chosen.
        driver.type("activity_user_feedback_met_input", "闪退了");
        driver.tap("activity_login_btn_login");
        assertEquals("问题描述不能少于5个字", lastToast());
        assertEquals(0, server.store.list("feedbacks").size());

        char[] longText = new char[250];
        Arrays.fill(longText, '长');
        driver.type("activity_user_feedback_met_input", new String(longText));
        // Of the 250 characters typed, the field keeps 200 and the counter reads 200/200.
        assertEquals(200, text("activity_user_feedback_met_input").length());
        assertEquals("200/200", text("activity_user_feedback_tv_number_01"));
    }

    // --- helpers ---

    private void serviceTab() {
        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        // The home screen loads the vehicle asynchronously, and the repair entry needs it to
        // decide between form and detail.
        driver.until(() -> app.state.AppState.device != null, 5000);
        driver.tap("textView_tabService");
    }

    /** The repair form, reached from the service tab with no open order, once the policy filled it. */
    private void openForm() {
        serviceTab();
        driver.tap("textView_repair").until(SocoRepairCallActivity.class, 5000);
        // The frame number is filled in after the form opens, so waiting for it ensures later
        // checks and submits see a complete form.
        driver.until(() -> "LXD2026000000001".equals(text("textView_frameNum")), 5000);
    }

    private JsonObject order(int id) {
        return server.store.find("repairOrders", "id", String.valueOf(id));
    }

    /** The size of the uploaded image the field names, as served back under fileUrl. */
    private String size(JsonObject record, String field) throws Exception {
        // The field holds the uploaded file's path, which the store maps back to the bytes it
        // received.
        byte[] bytes = server.store.file(record.get(field).getAsString());
        assertNotNull(bytes);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        return image.getWidth() + "x" + image.getHeight();
    }

    /**
     * Writes a JPEG of the given size into the app cache, with its top-left quarter filled. size()
     * later compares only width and height against it.
     */
    private static File image(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, w / 2, h / 2);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        ImageIO.write(img, "jpg", file);
        return file;
    }

    private static TextView chip(RecyclerView chips, int i) {
        // Children are read by index, so i counts attached rows, and all nine chips are attached
        // once the wait on getChildCount has passed.
        return chips.getChildAt(i).findViewById(R.id.activity_user_feedback_item_tv_errorstr);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * True only for an ImageView that already holds a drawable. Any other view, or null, counts as
     * not drawn.
     */
    private static boolean drawn(View view) {
        return view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }
}
