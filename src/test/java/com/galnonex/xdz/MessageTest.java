/*
 * Exercises the message centre, push handling, user manuals, PDF viewing, teaching videos and web
 * pages against the local test server. Tests sign in and then compare screens with the server's
 * store, which they read and sometimes change directly through warn, notice and unread. The tall
 * screen matters because row and tile only search views the RecyclerView has laid out. Push events
 * enter through JPushStandIn, and notifications are read through Robolectric's NotificationManager
 * shadow.
 */
package com.galnonex.xdz;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScMessageActivity;
import com.galnonex.xdz.activity.ScMessageDetailActivity;
import com.galnonex.xdz.activity.ScPdfActivity;
import com.galnonex.xdz.activity.ScPolicyActivity;
import com.galnonex.xdz.activity.ScUserManualActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;
import com.galnonex.xdz.activity.ScConstructingActivity;
import com.galnonex.xdz.activity.newbie.TeachingActivity;
import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.github.barteksc.pdfviewer.PDFView;
import com.galnonex.xdz.activity.ScSettingsActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import app.state.AppState;
import app.util.ActivityStack;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, push, user manual and PDF, teaching videos, web pages. A tall screen shows whole lists. */
@Config(qualifiers = "h1200dp")
public class MessageTest extends AppTest {

    /**
     * Covers the drawer's unread badge, marking messages read, the swipe, long-press and edit-mode
     * deletes, and the detail and SIM-card links of the two pages.
     */
    @Test
    public void messageCentreFromTheDrawerMarksReadDeletesAndOpensRows() {
        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        // The badge is compared with unread(), which counts from the server's store, so it is
        // polled until home has loaded.
        driver.until(() -> String.valueOf(unread()).equals(text(driver.view("textView_unreadCount"))), 5000);
        driver.tap("imageView_menu").tap("relativeLayout_drawerMessage");
        ScMessageActivity centre = driver.until(ScMessageActivity.class, 5000);
        driver.until(() -> row(0, "非法移动告警") != null, 5000);
        assertEquals("2026年12月13日", text(row(0, "低电量告警").findViewById(R.id.textView_time)));
        // Opening the centre shows the alerts page, which marks its alerts read. The notice stays
        // unread until its page is shown.
        assertTrue(warn("8101").get("read").getAsBoolean() && warn("8102").get("read").getAsBoolean());
        assertFalse(notice("7102").get("read").getAsBoolean());

        // Swipe a row, tap its delete and confirm.
        swipe(row(0, "低电量告警"));
        row(0, "低电量告警").findViewById(R.id.imageView_delete).performClick();
        // The deletion is removed both from the list and from the store.
        driver.tapDialog("textView_ok").until(() -> row(0, "低电量告警") == null, 5000);
        assertNull(warn("8101"));
        // A long press on a row asks before deleting it.
        driver.hold("swipeLayout", 1);
        assertTrue(dialogText().contains("确定删除吗？"));
        driver.tapDialog("textView_cancel");

        // The right title text switches edit mode on and off, and its label swaps between delete
        // and cancel.
        driver.tap("titlebar_rightText");
        assertEquals("取消", text(driver.view("titlebar_rightText")));
        // A tap in edit mode selects; Delete under the list deletes the selection after a confirm.
        row(0, "非法移动告警").performClick();
        // The fragment's delete-all view deletes the selected rows after a confirm. settle(0) lets
        // the dialog show before it is tapped.
        centre.fragments[0].getView().findViewById(R.id.textView_deleteAll).performClick();
        driver.settle(0).tapDialog("textView_ok").until(() -> row(0, "非法移动告警") == null, 5000);
        assertNull(warn("8102"));
        driver.tap("titlebar_rightText");
        assertEquals("删除", text(driver.view("titlebar_rightText")));

        row(0, "断电告警").performClick();
        driver.until(ScMessageDetailActivity.class, 5000);
        assertEquals("车辆主电源已断开。", text(driver.view("textView_detail")));
        back().until(ScMessageActivity.class, 5000);

        // Switching to page 1 shows the notifications and marks 7102 read.
        centre.viewPager.setCurrentItem(1);
        driver.until(() -> row(1, "流量卡即将到期") != null && row(1, "固件升级完成") != null, 5000);
        assertTrue(notice("7102").get("read").getAsBoolean());
        row(1, "固件升级完成").performClick();
        driver.until(ScMessageDetailActivity.class, 5000);
        assertEquals("车辆固件已升级到 V2.1，新增低电量提醒。", text(driver.view("textView_detail")));
        back().until(ScMessageActivity.class, 5000);
        // This notice opens the SIM card list rather than the detail screen.
        row(1, "流量卡即将到期").performClick();
        driver.until(SocoSimcardCarlistActivity.class, 5000);
        back().until(ScMessageActivity.class, 5000);
        back().until(ScHomeActivity.class, 5000);
        // After the deletes and reads, the badge must match the store's new count.
        driver.until(() -> String.valueOf(unread()).equals(text(driver.view("textView_unreadCount"))), 5000);
    }

    @Test
    public void detailDeletesTheMessageAfterAConfirmAndTheListDropsItsRow() {
        signIn();
        driver.start(new Intent(app(), ScMessageActivity.class));
        ScMessageActivity centre = driver.until(ScMessageActivity.class, 5000);
        driver.until(() -> row(0, "低电量告警") != null, 5000);
        row(0, "低电量告警").performClick();
        driver.until(ScMessageDetailActivity.class, 5000);
        assertEquals("2026年12月13日", text(driver.view("textView_time")));
        assertEquals("低电量告警", text(driver.view("textView_title")));
        assertEquals("车辆电量低于20%，请及时充电。", text(driver.view("textView_detail")));
        // In the detail screen the right title text deletes. Cancel keeps the warning and OK
        // removes it and returns to the list.
        driver.tap("titlebar_rightText");
        assertTrue(dialogText().contains("确定删除吗？"));
        driver.tapDialog("textView_cancel");
        assertNotNull(warn("8101"));
        driver.tap("titlebar_rightText").tapDialog("textView_ok").until(ScMessageActivity.class, 5000);
        assertNull(warn("8101"));
        // The returned list has dropped the deleted row without a reload by the test.
        assertNull(row(0, "低电量告警"));
        assertNotNull(row(0, "非法移动告警"));

        centre.viewPager.setCurrentItem(1);
        driver.until(() -> row(1, "固件升级完成") != null, 5000);
        row(1, "固件升级完成").performClick();
        driver.until(ScMessageDetailActivity.class, 5000);
        // Notices show their own date in the same format as alerts.
        assertEquals("2026年12月05日", text(driver.view("textView_time")));
        driver.tap("titlebar_rightText").tapDialog("textView_ok").until(ScMessageActivity.class, 5000);
        assertNull(notice("7102"));
        assertNull(row(1, "固件升级完成"));
        assertNotNull(row(1, "流量卡即将到期"));
    }

    @Test
    public void aRecreatedMessageCentreEditsAndDropsRowsOfTheListItShows() {
        signIn();
        // recreate rebuilds the activity and its fragments. Editing and deleting must then act on
        // the list that is shown.
        driver.start(new Intent(app(), ScMessageActivity.class)).current().recreate();
        driver.settle(1000).tap("titlebar_rightText");
        assertEquals("取消", text(driver.view("titlebar_rightText")));
        // Tapping by text opens the alert's detail after leaving edit mode.
        driver.tap("titlebar_rightText").tap("低电量告警").until(ScMessageDetailActivity.class, 5000);
        driver.tap("titlebar_rightText").tapDialog("textView_ok").until(ScMessageActivity.class, 5000);
        assertNull(row(0, "低电量告警"));
        assertNotNull(row(0, "非法移动告警"));
    }

    @Test
    public void pushSetsTheAliasShowsNotificationsAndOpensTheMessageCentre() throws Exception {
        signIn();
        // The newest agreement update was agreed to before, so home shows no dialog of its own.
        agreedBefore();
        driver.launch().until(ScHomeActivity.class, 10000);
        // The push alias is the signed-in user's id, set once home opens.
        driver.until(() -> "10001".equals(JPushInterface.getAlias(app())), 5000);
        assertTrue(JPushStandIn.isInitialized());

        // A shown notification: the in-app dialog, whose detail button opens the message centre.
        JPushStandIn.deliverNotificationArrived(app(), "低电量告警", "车辆电量低于20%");
        driver.settle(0);
        assertTrue(dialogText().contains("低电量告警\n车辆电量低于20%"));
        driver.tapDialog("textView_ok").until(ScMessageActivity.class, 5000);
        back().until(ScHomeActivity.class, 5000);

        // A custom message: a local notification on its channel, which opens the message centre.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A custom message shows a dialog and posts a local notification.
        JPushStandIn.deliverCustomMessage(app(), "非法移动告警", "车辆发生位移", "1");
        driver.settle(0);
        assertTrue(dialogText().contains("非法移动告警\n车辆发生位移"));
        driver.tapDialog("textView_cancel");
        // Type 1 posts on the warn channel and type 2 on the message channel, as the assertions
        // below check in posting order.
        JPushStandIn.deliverCustomMessage(app(), "系统通知", "新版本上线", "2");
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals("warn", posted.get(0).getChannelId());
        assertEquals("message", posted.get(1).getChannelId());
        assertEquals("车辆发生位移", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Sending the notification's content intent opens the centre, and all posted notifications
        // are then cleared.
        posted.get(1).contentIntent.send();
        driver.until(ScMessageActivity.class, 5000);
        assertEquals(0, shadowOf(nm).size());
        back().until(ScHomeActivity.class, 5000);

        // A tapped notification opens the message centre.
        JPushStandIn.deliverNotificationOpened(app(), "低电量告警", "车辆电量低于20%");
        driver.until(ScMessageActivity.class, 5000);
        back().until(ScHomeActivity.class, 5000);

        // Signing out deletes the alias; custom messages are then dropped.
        driver.tap("textView_tabMe").tap("textView_setting").until(ScSettingsActivity.class, 5000);
        driver.tap("textView_signOut").tapDialog("textView_ok").until(ScWelcomeActivity.class, 5000);
        assertNull(JPushInterface.getAlias(app()));
        JPushStandIn.deliverCustomMessage(app(), "非法移动告警", "车辆发生位移", "1");
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * Manual file names, paired by index with the tile titles below.
     */
    static final String[] MANUALS = {"ins_notice", "ins_parts", "ins_operation", "ins_riding", "ins_bat", "ins_maintain", "ins_com_problem", "ins_aftersale"};
    static final String[] TILES = {"用户须知", "部件说明", "操作指南", "骑行指南", "电池说明", "保养维护", "故障排除", "售后服务"};

    @Test
    public void userManualTilesOpenTheModelsManualsWhichTheServerServes() throws Exception {
        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        // The manual URLs depend on the vehicle model, so the device must be loaded first.
        driver.until(() -> AppState.device != null, 5000);
        driver.tap("textView_tabService").tap("textView_manual").until(ScUserManualActivity.class, 5000);
        for (int i = 0; i < TILES.length; i++) {
            tile(TILES[i]).performClick();
            ScPdfActivity pdf = driver.until(ScPdfActivity.class, 5000);
            // An XD-1 vehicle's manuals are PDFs under instructions/xd1, each checked against the
            // file the server actually serves.
            String url = "http://127.0.0.1:8090/file/resource/instructions/xd1/" + MANUALS[i] + ".pdf";
            assertEquals(url, pdf.url);
            assertEquals(TILES[i], text(driver.view("titlebar_title")));
            assertTrue(get(url).startsWith("%PDF-"));
            back().until(ScUserManualActivity.class, 5000);
        }
        back().until(ScHomeActivity.class, 5000);

        // A TS has HTML manuals, shown in a web page.
        server.store.find("devices", "deviceNo", "861234567890123").addProperty("carModelName", "TS-1");
        driver.tap("textView_tabHome").until(() -> "TS-1".equals(AppState.device.getCarModelName()), 5000);
        driver.tap("textView_tabService").tap("textView_manual").until(ScUserManualActivity.class, 5000);
        for (int i = 0; i < TILES.length; i++) {
            tile(TILES[i]).performClick();
            driver.until(ScPolicyActivity.class, 5000);
            // TS manuals are HTML pages loaded in the policy activity's web view.
            String url = "http://127.0.0.1:8090/m-portal/app-instructions/instructions-ts/" + MANUALS[i] + ".html";
            assertEquals(url, shadowOf((WebView) driver.view("webView")).getLastLoadedUrl());
            assertEquals(TILES[i], text(driver.view("titlebar_title")));
            assertTrue(get(url).contains("TS 用户手册"));
            back().until(ScUserManualActivity.class, 5000);
        }
    }

    @Test
    public void pdfManualIsDownloadedOnceToItsUrlsMd5AndShown() throws Exception {
        signIn();
        String url = "http://127.0.0.1:8090/file/resource/instructions/xd1/ins_riding.pdf";
        // The cache file's name is the URL's MD5 in hex, with BigInteger dropping any leading
        // zero. A digest starting with byte 0x0a therefore gives a name starting with a rather
        // than 0a, and the app's file must be named the same way.
        File file = new File(app().getFilesDir(), new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())).toString(16));
        // Deleting the file forces a download, shown by the loading dialog.
        file.delete();
        ScPdfActivity pdf = openPdf(url, "骑行指南");
        assertTrue(ShadowDialog.getShownDialogs().contains(pdf.loadingDialog));
        // The served manual has two pages, and the loading dialog is gone once they show.
        driver.until(() -> pdf.<PDFView>findCachedView(R.id.pdfView).getPageCount() == 2, 5000);
        assertNull(driver.dialog());
        assertTrue(file.isFile());
        back();

        // Opened again, the kept file is shown without a download.
        file.setLastModified(1000000000000L);
        ScPdfActivity again = openPdf(url, "骑行指南");
        assertFalse(ShadowDialog.getShownDialogs().contains(again.loadingDialog));
        driver.until(() -> again.<PDFView>findCachedView(R.id.pdfView).getPageCount() == 2, 5000);
        assertEquals(1000000000000L, file.lastModified());
    }

    @Test
    public void failedPdfLoadsOfferCloseAndARetryThatDownloadsAgain() throws Exception {
        signIn();
        // No manual for this model on the server: the download fails; retry downloads (and fails) again.
        ScPdfActivity pdf = openPdf("http://127.0.0.1:8090/file/resource/instructions/xd3/ins_bat.pdf", "电池说明");
        driver.until(() -> driver.dialog() != null && dialogText().contains("加载失败"), 5000);
        // The failure dialog's position among all shown dialogs lets the test tell the first
        // failure from the next.
        int failed = ShadowDialog.getShownDialogs().indexOf(driver.dialog());
        driver.tapDialog("textView_ok");
        // After retry, the dialog right after the failure must be the loading dialog and a later
        // one a new failure, which proves the file was downloaded again.
        driver.until(() -> driver.dialog() != null && dialogText().contains("加载失败")
                && ShadowDialog.getShownDialogs().indexOf(driver.dialog()) > failed + 1, 5000);
        assertEquals(pdf.loadingDialog, ShadowDialog.getShownDialogs().get(failed + 1));
        // Cancel on the failure dialog closes the PDF screen.
        driver.tapDialog("textView_cancel");
        assertTrue(pdf.isDestroyed());

        // A kept file that is no PDF fails to show; it is dropped and retry downloads the manual.
        String url = "http://127.0.0.1:8090/file/resource/instructions/xd1/ins_bat.pdf";
        File file = new File(app().getFilesDir(), new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())).toString(16));
        // A kept file that is not a PDF fails to open. Retry must replace it with the real
        // download.
        Files.write(file.toPath(), "<html>".getBytes());
        ScPdfActivity broken = openPdf(url, "电池说明");
        driver.until(() -> driver.dialog() != null && dialogText().contains("加载失败"), 5000);
        driver.tapDialog("textView_ok");
        driver.until(() -> broken.<PDFView>findCachedView(R.id.pdfView).getPageCount() == 2, 5000);
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF-"));
    }

    @Test
    public void teachingVideosListTheModelsCoursesAndPlayFullscreenPauseAndResume() throws Exception {
        // A guest (browse mode, no vehicle) gets the general courses and stays on them.
        browseMode();
        driver.tap("imageView_menu").tap("textView_drawerTeaching");
        TeachingActivity guest = driver.until(TeachingActivity.class, 5000);
        // The extra second confirms the guest screen stays as it is and does not move on.
        driver.until(() -> guest.adapter.getData().size() == 1, 5000).settle(1000);
        assertEquals(guest, driver.current());
        assertEquals("新手上路", text(((RecyclerView) driver.view("recyclerView")).getChildAt(0).findViewById(R.id.textView_name)));
        // Every activity is closed and browse mode is switched off before signing in, so the guest
        // state does not carry over.
        ActivityStack.finishAll();
        driver.settle(500);
        AppState.experienceMode = false;

        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        driver.until(() -> AppState.device != null, 5000);
        driver.tap("imageView_menu").tap("textView_drawerTeaching");
        TeachingActivity list = driver.until(TeachingActivity.class, 5000);
        // A signed-in XD-1 user gets that model's two courses, and the refresh indicator stops
        // once they load.
        driver.until(() -> list.adapter.getData().size() == 2, 5000);
        assertFalse(((SwipeRefreshLayout) driver.view("swipeRefreshLayout")).isRefreshing());
        RecyclerView rows = driver.view("recyclerView");
        assertEquals("开机与解锁", text(rows.getChildAt(0).findViewById(R.id.textView_name)));
        assertEquals("充电与电池保养", text(rows.getChildAt(1).findViewById(R.id.textView_name)));
        ImageView preview = rows.getChildAt(1).findViewById(R.id.imageView_preview);
        // The preview counts as loaded once it holds a bitmap.
        driver.until(() -> preview.getDrawable() instanceof BitmapDrawable, 5000);
        get("http://127.0.0.1:8090/file/course/xd1_charge.png");

        preview.performClick();
        TeachingDetailActivity detail = driver.until(TeachingDetailActivity.class, 5000);
        assertEquals("充电与电池保养", text(driver.view("textView_title")));
        assertEquals("使用原装充电器，电量低于20%时及时充电，避免长时间满电存放。", text(driver.view("textView_detail")));
        StandardGSYVideoPlayer player = detail.videoPlayer;
        assertEquals("充电与电池保养", text(player.getTitleTextView()));
        // The detail screen starts playing on its own, with the course title on the player.
        driver.until(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 5000);

        // Full screen turns the screen and shows the player over the page; its back returns.
        player.getFullscreenButton().performClick();
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The full-screen player is added as the last child of the content view.
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) content.getChildAt(content.getChildCount() - 1);
        assertTrue(full.isIfCurrentIsFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // The full-screen back button restores portrait and removes the full-screen player.
        full.getBackButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(full.isAttachedToWindow());

        // Another screen over it pauses the video; coming back resumes it at once, not loading it
        // again from the beginning.
        JPushStandIn.deliverNotificationOpened(app(), "低电量告警", "车辆电量低于20%");
        driver.until(ScMessageActivity.class, 5000);
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        back().until(TeachingDetailActivity.class, 5000);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        player.getBackButton().performClick();
        driver.until(TeachingActivity.class, 5000);
    }

    @Test
    public void webPageAndConstructionPageShowWhatTheirExtrasSay() {
        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        // The newbie entry opens the construction page with its title.
        driver.tap("textView_tabService").tap("textView_newbie").until(ScConstructingActivity.class, 5000);
        assertEquals("新手教学", text(driver.view("titlebar_title")));
        back().until(ScHomeActivity.class, 5000);

        String page = "http://127.0.0.1:8090/m-portal/app-instructions/instructions-ts/ins_parts.html";
        // intent_key0 carries the title and intent_key1 the URL; JavaScript is enabled for the
        // page.
        driver.start(new Intent(app(), ScWebViewActivity.class).putExtra("intent_key0", "部件说明").putExtra("intent_key1", page));
        ScWebViewActivity web = driver.until(ScWebViewActivity.class, 5000);
        assertEquals("部件说明", text(driver.view("titlebar_title")));
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        back();
        assertTrue(web.isDestroyed());

        // As the shop opens it: no title, so the page's own, and a light title bar; back goes
        // back through the pages first.
        driver.start(new Intent(app(), ScWebViewActivity.class).putExtra("intent_key1", page).putExtra("intent_key3", true));
        ScWebViewActivity shop = driver.until(ScWebViewActivity.class, 5000);
        shadowOf(shop.webView).getWebChromeClient().onReceivedTitle(shop.webView, "TS 部件说明");
        TextView title = driver.view("titlebar_title");
        assertEquals("TS 部件说明", text(title));
        assertEquals(shop.getResources().getColor(R.color.black_222d33), title.getCurrentTextColor());
        // When the web view can go back, back steps back through its pages and leaves the screen
        // open. When it cannot, back closes the screen.
        shadowOf(shop.webView).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(shop.webView).getGoBackInvocations());
        assertFalse(shop.isFinishing());
        shadowOf(shop.webView).setCanGoBack(false);
        back();
        assertTrue(shop.isDestroyed());
    }

    // ---- helpers

    /** The row of page (0 alerts, 1 notifications) showing this title, or null. */
    View row(int page, String title) {
        // Only rows the RecyclerView has laid out are searched, so a row off screen reads as
        // absent.
        RecyclerView list = ((ScMessageActivity) driver.current()).fragments[page].recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView t = child.findViewById(R.id.textView_title);
            if (t != null && title.equals(t.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** A finger swipes this row open: the driver counts the visible rows from 1. */
    void swipe(View row) {
        // The row's index among the list's children is zero-based, so one is added.
        driver.swipe("swipeLayout", ((ViewGroup) row.getParent()).indexOfChild(row) + 1);
    }

    ScPdfActivity openPdf(String url, String title) {
        driver.start(new Intent(app(), ScPdfActivity.class).putExtra("intent_key0", url).putExtra("intent_key1", title));
        return driver.until(ScPdfActivity.class, 5000);
    }

    /** The user manual tile with this title, scrolled into view. */
    View tile(String title) {
        RecyclerView list = driver.view("recyclerView");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out, so every tile gets attached at some
            // point. If none matches, the test fails.
            list.scrollToPosition(i);
            driver.settle(0);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (title.equals(text(list.getChildAt(j).findViewById(R.id.textView)))) {
                    return list.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    JsonObject warn(String id) {
        // Looks up the stored alert by id, or null once deleted.
        return server.store.find("deviceWarns", "warnId", id);
    }

    JsonObject notice(String id) {
        return server.store.find("notices", "id", id);
    }

    /** The unread messages of user 10001, which the drawer counts. */
    int unread() {
        // Counts across both stored lists, so alerts and notices together make the badge number.
        int n = 0;
        for (String list : new String[]{"deviceWarns", "notices"}) {
            for (JsonElement e : server.store.list(list)) {
                JsonObject m = e.getAsJsonObject();
                // Only unread messages of user 10001 count, so entries belonging to other users
                // are skipped.
                if (m.get("userId").getAsInt() == 10001 && !m.get("read").getAsBoolean()) {
                    n++;
                }
            }
        }
        return n;
    }
}
