/*
 * UI tests that sign in, walk the app by tapping views by id name, wait on `driver.until` for a
 * target activity or condition, and then check view text together with the records in
 * `server.store` (devices, simOrders, vipOrders, users). Navigation helpers build on each other:
 * `home` signs in and opens the home screen, `carList` and `upgrade` start from there, and
 * `chargeScreen` starts from `carList`. Payment outcomes are set before the pay tap through
 * `WXAPIFactory.setPayErrCode` and `PayTask.setResultStatus`. Without that, the pay step leaves
 * the order unpaid. Expected dates come from `inYears`, so they follow the current clock.
 */
package com.galnonex.xdz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScMembershipActivity;
import com.galnonex.xdz.activity.ScMyCoinActivity;
import com.galnonex.xdz.activity.ScMyTicketsActivity;
import com.galnonex.xdz.activity.ScPaySuccessActivity;
import com.galnonex.xdz.activity.ScUpgradeVipActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardAgreementActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util.ActivityStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SIM top-up, membership, coins, tickets, VIP upgrade and the payment-success screen. */
public class SimTest extends AppTest {

    /** The seeded vehicle whose controller takes a SIM top-up (its number does not start with 86). */
    static final String CHARGEABLE = "354321098765432";

    @Test
    public void carListFromTheServiceTabShowsVehiclesAndOpensTheChargeScreen() {
        carList();
        // The list holds three vehicles. Row 0 is marked as the current car, and row 2's past
        // expiry gets a suffix and red text.
        assertEquals(3, list().getChildCount());
        assertEquals("XD-1", text(row(0, "carName")));
        assertEquals("861234567890123", text(row(0, "deviceNo")));
        assertEquals("2027.03.01", text(row(0, "date")));
        assertEquals(View.VISIBLE, row(0, "currentCar").getVisibility());
        assertEquals("XD-S", text(row(2, "carName")));
        assertEquals("2025.10.01（已过期）", text(row(2, "date")));
        assertEquals(driver.current().getResources().getColor(R.color.red_d11e26), ((TextView) row(2, "date")).getCurrentTextColor());
        assertEquals(View.INVISIBLE, row(2, "currentCar").getVisibility());

        // Row 2 is the `CHARGEABLE` vehicle, so it is the one row that opens the charge screen.
        tapRow(2, "charge");
        SocoSimcardChargeActivity charge = driver.until(SocoSimcardChargeActivity.class, 5000);
        assertEquals("6", charge.getIntent().getStringExtra("deviceId"));
        // The list shows the date as yyyy.MM.dd, but the extra carries the stored value with its
        // time part.
        assertEquals("2025-10-01 00:00:00", charge.getIntent().getStringExtra("validity"));
    }

    @Test
    public void chargeIsRefusedForAnUnsupportedNumberOrMissingDates() {
        // Row 0's number starts with 86, so charging is refused with a toast. Row 1 gives the
        // data-error toast instead. In both cases the list stays on top.
        carList();
        tapRow(0, "charge");
        assertEquals("您的中控不支持流量充值，请联系客服人员", lastToast());
        tapRow(1, "charge");
        assertEquals("数据错误，请联系客服", lastToast());
        assertTrue(driver.current() instanceof SocoSimcardCarlistActivity);
    }

    @Test
    public void anExpiryWithoutTimeCountsTheTopUpFromToday() {
        // With the time part stripped from the stored expiry, the expected new date is still one
        // year from today, as with the full timestamp in the WeChat test.
        server.store.find("devices", "deviceNo", CHARGEABLE).addProperty("agreementEndTime", "2025-10-01");
        chargeScreen();
        assertEquals(inYears(1), text(driver.view("date")));
    }

    @Test
    public void chargeByWechatStaysWhenUnpaidAndReturnsToTheListWhenPaid() {
        SocoSimcardChargeActivity charge = chargeScreen();
        RecyclerView plans = driver.view("recyclerView");
        // Three plans load. The first (set id 1, 36.00 for one year) is preselected, so date and
        // price are filled before any tap.
        assertEquals(3, plans.getChildCount());
        assertEquals("¥36.00", text(plans.getChildAt(0).findViewById(R.id.price)));
        assertEquals("1年", text(plans.getChildAt(0).findViewById(R.id.duration)));
        assertEquals(1, charge.selectedSet.getSetId());
        assertEquals(inYears(1), text(driver.view("date")));
        assertEquals("¥36.00", text(driver.view("tv_submit_price_num")));
        // Submit stays disabled until the agreement box is checked.
        assertFalse(driver.view("tv_submit_order").isEnabled());

        // Tapping either payment layout checks its toggle and clears the other, so the two are
        // mutually exclusive.
        driver.tap("layout_wechatpay");
        assertTrue(charge.wechatToggle.isChecked());
        driver.tap("layout_alipay");
        assertTrue(charge.alipayToggle.isChecked());
        assertFalse(charge.wechatToggle.isChecked());
        driver.tap("layout_wechatpay");
        assertFalse(charge.alipayToggle.isChecked());
        // Choosing a payment method alone does not enable submit.
        assertFalse(driver.view("tv_submit_order").isEnabled());

        // Opening the agreement text leaves the box unchecked. Only tapping `agreementLayout`
        // after coming back checks it and enables submit.
        driver.tap("agreement").until(SocoSimcardAgreementActivity.class, 5000);
        assertTrue(text(driver.view("textView")).startsWith("流量充值服务协议"));
        back().until(SocoSimcardChargeActivity.class, 5000);
        driver.tap("agreementLayout");
        assertTrue(charge.agreementToggle.isChecked());
        assertTrue(driver.view("tv_submit_order").isEnabled());

        // Picking the second plan moves the date to two years ahead and the price to 66.00.
        plans.getChildAt(1).findViewById(R.id.container).performClick();
        driver.settle(0);
        assertEquals(inYears(2), text(driver.view("date")));
        assertEquals("¥66.00", text(driver.view("tv_submit_price_num")));

        // No WeChat result has been set yet, so this order is created unpaid (status "0"). The
        // screen stays, and the device expiry is unchanged. `settle(1500)` leaves time for any
        // late navigation to show up.
        driver.tap("tv_submit_order").until(() -> server.store.list("simOrders").size() == 1, 5000).settle(1500);
        assertTrue(driver.current() instanceof SocoSimcardChargeActivity);
        JsonObject order = lastOf("simOrders");
        assertEquals("1", order.get("payType").getAsString());
        assertEquals(2, order.get("setId").getAsInt());
        assertEquals(CHARGEABLE, order.get("deviceNo").getAsString());
        assertEquals("0", order.get("status").getAsString());
        JsonObject device = server.store.find("devices", "deviceNo", CHARGEABLE);
        assertEquals("2025-10-01 00:00:00", device.get("agreementEndTime").getAsString());

        // Error code 0 makes the next WeChat payment report success. The second submit creates a
        // new order instead of reusing the unpaid one.
        WXAPIFactory.setPayErrCode(0);
        driver.tap("tv_submit_order").until(SocoSimcardCarlistActivity.class, 5000);
        assertEquals("充值成功，有效期将延长至" + inYears(2), lastToast());
        assertEquals(2, server.store.list("simOrders").size());
        // WeChat's notice made the order paid and extended the term, which the list shows again.
        JsonObject paid = lastOf("simOrders");
        // The server marks only the newest order paid. The first order keeps status "0".
        driver.until(() -> "1".equals(paid.get("status").getAsString()), 5000);
        assertEquals("0", order.get("status").getAsString());
        // The stored expiry uses dashes, so the dots from `inYears` are swapped before the prefix
        // check.
        assertTrue(device.get("agreementEndTime").getAsString().startsWith(inYears(2).replace('.', '-')));
        // The list reloads after returning, and row 2 shows the extended date.
        driver.until(() -> inYears(2).equals(text(row(2, "date"))), 5000);
    }

    @Test
    public void chargeByAlipayNeedsAnAlipayAppThenPays() {
        chargeScreen();
        driver.tap("layout_alipay").tap("agreementLayout").tap("tv_submit_order");
        // With no app installed to handle the `alipays` scheme, submit only toasts, and no order
        // is created.
        assertEquals("请先下载安装支付宝", lastToast());
        assertEquals(0, server.store.list("simOrders").size());

        // Registers a package whose activity answers the `alipays` view intent, which lets the
        // Alipay path proceed.
        driver.install("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity",
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")));
        PayTask.setResultStatus("9000");
        driver.tap("tv_submit_order").until(SocoSimcardCarlistActivity.class, 5000);
        assertEquals("充值成功，有效期将延长至" + inYears(1), lastToast());
        // Alipay orders carry payType "2", and WeChat orders carry "1".
        assertEquals("2", lastOf("simOrders").get("payType").getAsString());
    }

    @Test
    public void membershipFromTheDrawerShowsLevelTermAndCouponsAndLinksOn() {
        home().tap("imageView_menu").tap("textView_drawerMembership").until(ScMembershipActivity.class, 5000);
        // The level block appears only after the membership data loads, so the text checks wait
        // for it.
        driver.until(() -> driver.view("linearLayout_level").getVisibility() == View.VISIBLE, 5000);
        assertEquals("会员", text(driver.view("textView_vip_name")));
        assertEquals("积分双倍、专属客服、免费车辆检测每年1次", text(driver.view("textView_vip_privilege")));
        assertEquals("有效期", text(driver.view("textView_vip_name2")));
        assertEquals("2026.01.01 - 2027.01.01", text(driver.view("textView_vip_get")));
        // The coupon count loads on its own, hence the separate wait.
        driver.until(() -> "3".equals(text(driver.view("textView_count"))), 5000);

        driver.tap("linearLayout_coupon").until(ScMyTicketsActivity.class, 5000);
        back().until(ScMembershipActivity.class, 5000);
        driver.tap("textView_upgradeVIP").until(ScUpgradeVipActivity.class, 5000);
    }

    @Test
    public void myCoinsFromTheDrawerShowPointsRecordsAndRules() {
        home().tap("imageView_menu").tap("textView_drawerCoin").until(ScMyCoinActivity.class, 5000);
        assertEquals("120", text(driver.view("textView_count")));
        ScMyCoinActivity coins = (ScMyCoinActivity) driver.current();
        driver.until(() -> coins.adapter.getData().size() == 4, 5000);
        RecyclerView rows = driver.view("recyclerView");
        // Row 0 is the column header, and records follow with the newest date first.
        assertEquals(List.of("项目", "日期", "积分"), cells(rows, 0));
        assertEquals(List.of("商城抵扣", "2026-08-08", "-10"), cells(rows, 1));
        assertEquals(List.of("绑定车辆", "2026-03-01", "+100"), cells(rows, 3));
        assertTrue(text(driver.view("textView_getCoin")).contains("绑定车辆：+100"));
        assertTrue(text(driver.view("textView_useCoin")).contains("100积分抵1元"));
    }

    @Test
    public void ticketsListTheCouponsAndUseOpensTheShop() {
        home().tap("imageView_menu").tap("textView_drawerMembership").until(ScMembershipActivity.class, 5000);
        driver.tap("linearLayout_coupon").until(ScMyTicketsActivity.class, 5000);
        ScMyTicketsActivity tickets = (ScMyTicketsActivity) driver.current();
        // Of the three tickets, row 0 is usable and row 2 is drawn with the grey background.
        driver.until(() -> tickets.adapter.getData().size() == 3, 5000);
        RecyclerView list = driver.view("recyclerView");
        View usable = list.getChildAt(0);
        assertEquals("200元", text(usable.findViewById(R.id.textView_price)));
        assertEquals("商城满减券", text(usable.findViewById(R.id.textView_type)));
        assertEquals("2027.06.30前有效", text(usable.findViewById(R.id.textView_date)));
        assertEquals(R.drawable.bg_ticket_grey, shadowOf(list.getChildAt(2).findViewById(R.id.relativeLayout_ticket).getBackground()).getCreatedFromResId());

        // Tapping use on row 1 opens nothing, and the tickets screen stays on top.
        list.getChildAt(1).findViewById(R.id.textView_use).performClick();
        driver.settle(500);
        assertTrue(driver.current() instanceof ScMyTicketsActivity);
        usable.findViewById(R.id.textView_use).performClick();
        ScWebViewActivity shop = driver.until(ScWebViewActivity.class, 5000);
        // The usable ticket opens the shop page on the local test server through the web view's
        // `intent_key1` extra.
        assertEquals("http://127.0.0.1:8090/m-portal/shop.html", shop.getIntent().getStringExtra("intent_key1"));
    }

    @Test
    public void upgradeVipPaidByAlipayOpensThePaySuccessScreen() {
        // `upgrade` waits for the 99.00-per-year price, so the pay tap below works on loaded data.
        upgrade();
        driver.tap("linearLayout_zhifubao");
        PayTask.setResultStatus("9000");
        driver.tap("textView_pay").until(ScPaySuccessActivity.class, 5000);
        assertEquals("恭喜您成为超级会员", text(driver.view("textView_info")));
        assertEquals("我的权益", text(driver.view("textView_button")));
        JsonObject order = lastOf("vipOrders");
        assertEquals("2", order.get("payType").getAsString());
        assertEquals(99.0, order.get("amount").getAsDouble(), 0);
        // Alipay's notice made the order paid and the user a member of the top level for a year.
        driver.until(() -> "1".equals(order.get("status").getAsString()), 5000);
        // The level moves from 1 (as the failed-payment test shows) to 2.
        assertEquals(2, user("10001").get("level").getAsInt());
        String term = inYears(0) + " - " + inYears(1);

        // The button leaves at once, to the membership of the new level, and ends the countdown:
        // it opens nothing over later screens.
        driver.tap("textView_button").until(ScMembershipActivity.class, 5000);
        driver.until(() -> "超级会员".equals(text(driver.view("textView_vip_name"))), 5000);
        assertEquals(term, text(driver.view("textView_vip_get")));
        back().until(ScHomeActivity.class, 5000);
        driver.tap("imageView_menu").tap("textView_drawerCoin").until(ScMyCoinActivity.class, 5000);
        // Waiting 4.5 s, past the three-second countdown, shows that the countdown was stopped
        // when the button left.
        driver.settle(4500);
        assertTrue(driver.current() instanceof ScMyCoinActivity);
    }

    @Test
    public void unpaidVipPaymentToastsPayFailedEitherWay() {
        upgrade();
        // WeChat is the default method, and no error code has been set, so this payment fails.
        driver.tap("textView_pay");
        toast("支付失败");
        assertTrue(driver.current() instanceof ScUpgradeVipActivity);

        // Clears the earlier toast, so the next check can only pass on a new failure toast.
        ShadowToast.reset();
        driver.tap("linearLayout_zhifubao");
        assertTrue(((CompoundButton) driver.view("toggleButton_zhifubao")).isChecked());
        assertFalse(((CompoundButton) driver.view("toggleButton_wechat")).isChecked());
        driver.tap("textView_pay");
        toast("支付失败");
        assertTrue(driver.current() instanceof ScUpgradeVipActivity);
        assertEquals("2", lastOf("vipOrders").get("payType").getAsString());
        // Every upgrade order stays unpaid, and the user's level and end time remain as seeded.
        for (JsonElement order : server.store.list("vipOrders")) {
            assertEquals("0", order.getAsJsonObject().get("status").getAsString());
        }
        assertEquals(1, user("10001").get("level").getAsInt());
        assertEquals("2027-01-01 00:00:00", user("10001").get("memberEndTime").getAsString());
    }

    @Test
    public void paySuccessAfterWechatCountsDownThenOpensMembershipOverHome() {
        upgrade();
        assertTrue(((CompoundButton) driver.view("toggleButton_wechat")).isChecked());
        WXAPIFactory.setPayErrCode(0);
        driver.tap("textView_pay").until(ScPaySuccessActivity.class, 5000);
        // The countdown starts at (3s). The timestamp taken once it shows measures the whole wait.
        driver.until(() -> "(3s)".equals(text(driver.view("textView_countDown"))), 2000);
        long shown = System.currentTimeMillis();
        driver.until(() -> "(1s)".equals(text(driver.view("textView_countDown"))), 4000);
        assertTrue(driver.current() instanceof ScPaySuccessActivity);
        driver.until(ScMembershipActivity.class, 4000);
        // Membership opens no sooner than three seconds after the countdown first showed.
        assertTrue(System.currentTimeMillis() - shown >= 3000);
        driver.settle(200);
        // Only home and membership remain on the stack, so the upgrade and pay-success screens
        // have been closed.
        assertEquals(2, ActivityStack.getSize());
        assertTrue(ActivityStack.activityStack.get(0) instanceof ScHomeActivity);
    }

    private com.galnonex.xdz.host.AppDriver home() {
        // Signs in before launch, so the app opens straight to the home screen, which may take up
        // to 10 s.
        signIn();
        driver.launch().until(ScHomeActivity.class, 10000);
        return driver.settle(500);
    }

    private void upgrade() {
        // Reaches the upgrade screen through the drawer's membership entry, as a user would.
        home().tap("imageView_menu").tap("textView_drawerMembership").until(ScMembershipActivity.class, 5000);
        driver.tap("textView_upgradeVIP").until(ScUpgradeVipActivity.class, 5000);
        driver.until(() -> "¥99.00/年".equals(text(driver.view("textView_price"))), 5000);
    }

    /** The car list through the Service tab. */
    private void carList() {
        home().tap("textView_tabService").tap("textView_flow").until(SocoSimcardCarlistActivity.class, 5000);
        // Row helpers index children of the list, so they need all three rows laid out first.
        driver.until(() -> list().getChildCount() == 3, 5000);
    }

    private SocoSimcardChargeActivity chargeScreen() {
        carList();
        tapRow(2, "charge");
        SocoSimcardChargeActivity charge = driver.until(SocoSimcardChargeActivity.class, 5000);
        // `selectedSet` is set once the plans load. Callers rely on it for the preselected plan,
        // date and price.
        driver.until(() -> charge.selectedSet != null, 5000);
        return charge;
    }

    private RecyclerView list() {
        return driver.view("recyclerView");
    }

    private View row(int i, String id) {
        // Looks up the view by id name inside the i-th visible child, not across the whole screen.
        return driver.view(list().getChildAt(i), id);
    }

    private void tapRow(int i, String id) {
        // Settles before the click and again after it, so the toast or screen change it posts is
        // in place for the caller's checks.
        driver.settle(450);
        row(i, id).performClick();
        driver.settle(0);
    }

    private static List<String> cells(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        List<String> cells = new ArrayList<>();
        // Each coin row has three text columns: item, date and points.
        for (int id : new int[]{R.id.textView0, R.id.textView1, R.id.textView2}) {
            cells.add(text(row.findViewById(id)));
        }
        return cells;
    }

    /**
     * Adds whole years to the current date and formats it as yyyy.MM.dd. For example, on
     * 2026.03.05, `inYears(2)` gives 2028.03.05. On Feb 29, `Calendar` rolls a non-leap target
     * back to Feb 28.
     */
    private static String inYears(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTime());
    }
}
