/*
 * Drives the insurance screens end to end through the app's own activities against the local test
 * server, checking both the screens and the records the server keeps. Most tests enter through
 * insuranceHome, which signs in via homeLoaded and opens insurance from the home drawer.
 * newOrderToConfirm builds on it by submitting the default order form and returning the new order
 * number. Payment tests then choose a method on the confirm screen and wait for the server record
 * to change. The other helpers read list rows, drive the car picker and find shown text.
 */
package com.galnonex.xdz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.contrarywind.view.WheelView;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;
import com.galnonex.xdz.activity.insurance.InsuranceHistoryActivity;
import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;
import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;
import com.galnonex.xdz.activity.insurance.InsuranceListActivity;
import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.activity.insurance.InsurancePaySuccessActivity;
import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.PrefsGson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance: home, policy list and history, policy info and renewal, order form, payment, paid. */
public class InsuranceTest extends AppTest {

    /**
     * Seeded order numbers for the user's in-force and expired policies, and an activation code
     * that the payment tests expect the server to accept.
     */
    static final String IN_FORCE = "INS20260301002", EXPIRED = "INS20250228001", CODE = "AXB2026888";

    // ---- one test per job

    @Test
    @Config(qualifiers = "h470dp") // a short screen, whose page scrolls far enough to fade the title in fully
    public void homeFromTheDrawerOpensItsPagesCallsFadesTheTitleAndOpensApplyAndMine() {
        insuranceHome();
        // The home page keeps its page links in preferences once loaded, so the test waits for the
        // last of them before reading any titles.
        driver.until(() -> PrefsGson.preferences.contains("InsuranceH5Url10"), 5000);
        assertEquals("保险条款", PrefsGson.preferences.getString("InsuranceH5Title7", null));
        // Each pair is a view to tap and the page number it should open. For example, steal2 must
        // open insurance7.html titled with the stored InsuranceH5Title7.
        String[][] links = {{"steal2", "7"}, {"thirdparty2", "8"}, {"driver2", "9"}, {"titlebar_rightText", "10"}};
        for (String[] link : links) {
            // Each web page must be closed with back before the next link is tapped, or the next
            // tap would land on the web view.
            driver.tap(link[0]).until(ScWebViewActivity.class, 5000);
            Intent page = driver.current().getIntent();
            assertEquals("http://127.0.0.1:8090/m-portal/insurance" + link[1] + ".html", page.getStringExtra("intent_key1"));
            assertEquals(PrefsGson.preferences.getString("InsuranceH5Title" + link[1], null), page.getStringExtra("intent_key0"));
            back().until(InsuranceHomePageActivity.class, 5000);
        }
        String[][] phones = {{"tel0", "0755-95518"}, {"tel1", "400-000-0000"}};
        for (String[] phone : phones) {
            driver.tap(phone[0]);
            // A call first asks in a dialog; only its OK hands the tel: URI to another app.
            assertTrue(dialogText().contains("呼叫 " + phone[1]));
            driver.tapDialog("textView_ok");
            assertEquals("tel:" + phone[1], driver.otherApp().getDataString());
        }

        // The calls scrolled the page to their buttons; back at its top the title is clear.
        ((ViewGroup) driver.view("scrollView")).scrollTo(0, 0);
        // The title background's alpha follows the scroll: 0 at the top, 0.5 at 250 px and fully
        // opaque by 600 px, together with the dark layer and the right-hand text turning dark.
        View titleBackground = driver.view("view_titleBackground");
        assertEquals(0f, titleBackground.getAlpha(), 0.01f);
        ((ViewGroup) driver.view("scrollView")).scrollTo(0, 250);
        assertEquals(0.5f, titleBackground.getAlpha(), 0.01f);
        assertEquals(0.5f, driver.view("blackLayout").getAlpha(), 0.01f);
        ((ViewGroup) driver.view("scrollView")).scrollTo(0, 600);
        assertEquals(1f, titleBackground.getAlpha(), 0.01f);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.black_222d33), ((TextView) driver.view("titlebar_rightText")).getCurrentTextColor());

        // Apply opens the order form, and mine opens the in-force policy list.
        driver.tap("apply").until(SubmitOrderActivity.class, 5000);
        back().until(InsuranceHomePageActivity.class, 5000);
        driver.tap("mine").until(InsuranceListActivity.class, 5000);
    }

    @Test
    public void policyListAndHistoryShowOrdersByStatusAndOpenTheirInfo() {
        insuranceHome();
        driver.tap("mine").until(InsuranceListActivity.class, 5000);
        // rowsLoaded waits for the item count and a bound first row, so rowText never meets a null
        // holder.
        RecyclerView list = rowsLoaded(1);
        assertEquals("XD-1", rowText(list, 0, R.id.insurance_list_name));
        assertEquals("199.00", rowText(list, 0, R.id.insurance_list_price));
        assertEquals("2027-03-01", rowText(list, 0, R.id.insurance_list_end_time));
        // tapRow clicks the row's tv_for_click child, which is the view that opens the policy's
        // info with its order number as the extra.
        tapRow(list, 0);
        driver.until(InsuranceInfoActivity.class, 5000);
        // The status text is filled in from the server after the screen opens, so it is polled
        // rather than read at once.
        driver.until(() -> "保障中".equals(text("textView121")), 5000);
        assertEquals(IN_FORCE, driver.current().getIntent().getStringExtra("order"));

        back().until(InsuranceListActivity.class, 5000);
        driver.tap("titlebar_rightText").until(InsuranceHistoryActivity.class, 5000);
        // The history list, reached through the title bar's right text, holds only the expired
        // policy. Its end date appears here in list form, while the info screen shows it as a long
        // date.
        list = rowsLoaded(1);
        assertEquals("2026-03-01", rowText(list, 0, R.id.insurance_list_end_time));
        tapRow(list, 0);
        // Both conditions are checked in one poll because the old info screen's class alone would
        // not show that the new one has loaded.
        driver.until(() -> driver.current() instanceof InsuranceInfoActivity && "已过期".equals(text("textView121")), 5000);
    }

    @Test
    public void policyInfoShowsTheProcessAndCallAndRenewsAnExpiredPolicy() {
        homeLoaded();
        // info waits until the status text is non-empty, which is how it knows the server's answer
        // has been shown.
        info(EXPIRED);
        assertEquals("王小明", text("textView114"));
        assertEquals("LXD2026000000001", text("textView116"));
        assertEquals("PAXB2025000101", text("textView118"));
        assertEquals("2025年3月2日", text("textView119"));
        assertEquals("2026年3月1日", text("textView120"));

        // The help layout opens a popup window. Robolectric's application shadow hands back the
        // latest popup so its close button can be clicked.
        driver.tap("helpLayout");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pop_insurance_close).performClick();
        assertFalse(popup.isShowing());
        driver.tap("tv_insurance_call");
        assertTrue(dialogText().contains("呼叫 012345678"));
        driver.tapDialog("textView_ok");
        assertEquals("tel:012345678", driver.otherApp().getDataString());

        // Renewal is offered only on this expired policy; the in-force one leaves the button
        // invisible, which is checked at the end of this test.
        assertEquals(View.VISIBLE, driver.view("btn_insurance_continue").getVisibility());
        driver.tap("btn_insurance_continue").until(SubmitOrderActivity.class, 5000);
        // The form is filled from the server after it opens. The extra settle lets any later
        // overwrite happen before the fields are checked.
        driver.until(() -> "王小明".equals(text("tv_insurance_name")), 5000);
        driver.settle(300);
        assertEquals("王小明", text("tv_insurance_name"));
        assertEquals("13800000001", text("tv_insurance_phone"));
        assertEquals("310101199001011234", text("tv_insurance_idnum"));
        assertEquals("XD-1", text("tv_insurance_car_name"));
        assertEquals("LXD2026000000001", text("tv_insurance_frame_num"));
        assertEquals("￥199.00", text("tv_submit_price_num"));
        // Both toggles must be on before submit works, as
        // orderFormTakesThePickedCarAndSubmitsTheOrder shows.
        driver.tap("toggleLayout1").tap("toggleLayout2").tap("tv_submit_order").until(InsurancePayConfirmActivity.class, 5000);
        // For a renewal, the confirm screen hides the activation code option.
        assertEquals(View.GONE, driver.view("activeCodeLayout").getVisibility());
        // The confirm screen's sn extra is the new order number. Its stored record points back at
        // the expired policy through renewOf.
        JsonObject renewal = server.store.find("insuranceOrders", "orderno", driver.current().getIntent().getStringExtra("sn"));
        assertEquals(EXPIRED, renewal.get("renewOf").getAsString());
        assertEquals("王小明", text("tv_insurance_name"));

        // A policy in force offers no renewal.
        info(IN_FORCE);
        assertEquals(View.INVISIBLE, driver.view("btn_insurance_continue").getVisibility());
    }

    @Test
    public void orderFormTakesThePickedCarAndSubmitsTheOrder() {
        insuranceHome();
        driver.tap("apply").until(SubmitOrderActivity.class, 5000);
        // Waiting for the id number means the holder details have arrived, not just the form.
        driver.until(() -> "310101199001011234".equals(text("tv_insurance_idnum")), 5000);
        assertEquals("XD-1", text("tv_insurance_car_name"));
        assertEquals("￥199.00", text("tv_submit_price_num"));

        // Row 1 of the picker is XD-3, whose price differs (159.50 against 199.00). Picking it
        // also raises a dialog saying the car's activation was not approved.
        pickCar(1);
        assertEquals("XD-3", text("tv_insurance_car_name"));
        assertEquals("LXD2026000000003", text("tv_insurance_frame_num"));
        assertEquals("￥159.50", text("tv_submit_price_num"));
        assertTrue(dialogText().contains("车辆激活未通过审核"));
        driver.tapDialog("确定");
        // Going back to row 0 reloads the holder, so the test waits for the id again before typing
        // over the name.
        pickCar(0);
        driver.until(() -> "310101199001011234".equals(text("tv_insurance_idnum")), 5000);
        assertEquals("XD-1", text("tv_insurance_car_name"));

        driver.type("tv_insurance_name", "王大明");
        driver.tap("toggleLayout1");
        // With only the first toggle on, submit stays disabled; the second toggle enables it.
        assertFalse(driver.view("tv_submit_order").isEnabled());
        driver.tap("toggleLayout2");
        assertTrue(driver.view("tv_submit_order").isEnabled());
        driver.tap("tv_submit_order").until(InsurancePayConfirmActivity.class, 5000);
        String sn = driver.current().getIntent().getStringExtra("sn");
        JsonObject order = server.store.find("insuranceOrders", "orderno", sn);
        assertEquals("王大明", order.get("username").getAsString());
        assertEquals("LXD2026000000001", order.get("carframenumber").getAsString());
        // A new order is stored with status 0, which is unpaid; the payment tests expect 5 once it
        // is paid.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("王大明", text("tv_insurance_name"));
        assertEquals("XD-1", text("tv_insurance_car_name"));
        assertEquals("199.00", text("tv_submit_price_num"));
    }

    @Test
    public void weChatPaidOpensThePaidScreen() {
        String sn = newOrderToConfirm();
        // ERR_OK is set as the WeChat result before paying, so the pay call reports success.
        WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_OK);
        // imageView38 selects WeChat; the other tests use imageView39 for Alipay and imageView40
        // for an activation code.
        driver.tap("imageView38").tap("tv_submit_order").until(InsurancePaySuccessActivity.class, 5000);
        assertEquals(sn, driver.current().getIntent().getStringExtra("order"));
        // The new policy starts on 2027-03-02, the day after the seeded in-force policy ends on
        // 2027-03-01. It runs one year, to 2028-03-01 23:59:59.
        assertEquals("您的安行保将于2027年03月02日00:00生效", text("tv_insurance_effect_time"));
        JsonObject order = server.store.find("insuranceOrders", "orderno", sn);
        // The stored paytype records the method: 1 for WeChat and 2 for Alipay.
        assertEquals(1, order.get("paytype").getAsInt());
        paidInForce(order);

        // The paid screen's back button opens the order's info, in force.
        driver.tap("back").until(InsuranceInfoActivity.class, 5000);
        // The info screen fetches its status, so the start date and policy number are read only
        // after it shows as in force.
        driver.until(() -> "保障中".equals(text("textView121")), 5000);
        assertEquals("2027年3月2日", text("textView119"));
        assertEquals(order.get("policyno").getAsString(), text("textView118"));
    }

    @Test
    public void alipayPaidOpensThePaidScreen() {
        String sn = newOrderToConfirm();
        // Alipay's result status 9000 is set before paying, so the pay call reports success.
        PayTask.setResultStatus("9000");
        driver.tap("imageView39").tap("tv_submit_order").until(InsurancePaySuccessActivity.class, 5000);
        assertEquals(sn, driver.current().getIntent().getStringExtra("order"));
        assertEquals("您的安行保将于2027年03月02日00:00生效", text("tv_insurance_effect_time"));
        JsonObject order = server.store.find("insuranceOrders", "orderno", sn);
        assertEquals(2, order.get("paytype").getAsInt());
        paidInForce(order);

        // Back opens the order's info, in force; my policies list it beside the seeded one.
        back().until(InsuranceInfoActivity.class, 5000);
        driver.until(() -> "保障中".equals(text("textView121")), 5000);
        // The new policy's end date, one year after its start, is what tells it apart from the
        // seeded one.
        assertEquals("2028年3月1日", text("textView120"));
        back().until(InsuranceHomePageActivity.class, 5000);
        driver.tap("mine").until(InsuranceListActivity.class, 5000);
        // The list now holds two rows, with the new policy, ending 2028-03-01, in the first
        // position.
        assertEquals("2028-03-01", rowText(rowsLoaded(2), 0, R.id.insurance_list_end_time));
    }

    @Test
    public void activationCodePaysTheOrderAndThePaidScreenLeadsBackToItsInfo() {
        String sn = newOrderToConfirm();
        // Choosing the activation code shows its input field, which the other methods leave
        // hidden.
        driver.tap("imageView40");
        assertEquals(View.VISIBLE, driver.view("met_insurance_pay_confirm_barcode").getVisibility());
        driver.type("met_insurance_pay_confirm_barcode", CODE).tap("tv_submit_order").until(InsurancePaySuccessActivity.class, 5000);
        assertEquals("您的安行保将于2027年03月02日00:00生效", text("tv_insurance_effect_time"));
        JsonObject order = server.store.find("insuranceOrders", "orderno", sn);
        // Unlike the other payment methods, a code payment is checked against the stored record
        // straight away, with no waiting.
        assertEquals(5, order.get("status").getAsInt());
        assertEquals("2028-03-01 23:59:59", order.get("enddate").getAsString());

        // Back (the key, as the button does) returns to the insurance home and opens the order.
        back().until(InsuranceInfoActivity.class, 5000);
        assertEquals(sn, driver.current().getIntent().getStringExtra("order"));
        driver.until(() -> "保障中".equals(text("textView121")), 5000);
        assertEquals("2027年3月2日", text("textView119"));
        back().until(InsuranceHomePageActivity.class, 5000);
        // Only the home and insurance home screens remain, so the form, confirm, paid and info
        // screens were all finished on the way back.
        assertEquals(2, ActivityStack.getSize());
    }

    // ---- branches

    @Test
    public void unpaidAnswersStayOnTheConfirmScreen() {
        // Neither payment method is given a success result here, so both attempts must leave the
        // order unpaid.
        String sn = newOrderToConfirm();
        driver.tap("imageView38").tap("tv_submit_order").settle(500);
        driver.tap("imageView39").tap("tv_submit_order").settle(500);
        assertTrue(driver.current() instanceof InsurancePayConfirmActivity);
        JsonObject order = server.store.find("insuranceOrders", "orderno", sn);
        assertEquals(0, order.get("status").getAsInt());
        // An unpaid order gains neither a start date nor a policy number.
        assertFalse(order.has("startdate") || order.has("policyno"));
    }

    @Test
    public void shortOrUsedActivationCodesAreRefused() {
        String sn = newOrderToConfirm();
        // A two-character code leaves submit disabled, and tapping it anyway changes nothing.
        driver.tap("imageView40").type("met_insurance_pay_confirm_barcode", "AB");
        assertFalse(driver.view("tv_submit_order").isEnabled());
        driver.tap("tv_submit_order").settle(300);
        assertTrue(driver.current() instanceof InsurancePayConfirmActivity);

        // This code is long enough but already used: the server refuses it with a toast and the
        // order stays at status 0.
        driver.type("met_insurance_pay_confirm_barcode", "AXB2025001").tap("tv_submit_order");
        toast("激活码已被使用");
        assertTrue(driver.current() instanceof InsurancePayConfirmActivity);
        assertEquals(0, server.store.find("insuranceOrders", "orderno", sn).get("status").getAsInt());
    }

    @Test
    public void orderFormRefusesAWrongIdAndACarWithoutAPolicyInForce() {
        insuranceHome();
        driver.tap("apply").until(SubmitOrderActivity.class, 5000);
        driver.until(() -> "310101199001011234".equals(text("tv_insurance_idnum")), 5000);
        // A malformed id number is refused on the client with a toast before any request is made.
        driver.type("tv_insurance_idnum", "31010119901301123X");
        driver.tap("toggleLayout1").tap("toggleLayout2").tap("tv_submit_order");
        assertEquals("身份证号码格式不正确", lastToast());
        pickCar(1);
        // Picking XD-3 raises the activation dialog, which must be dismissed before submit can be
        // tapped.
        driver.tapDialog("确定");
        driver.tap("tv_submit_order");
        assertEquals("车辆激活未通过审核，请重新提交激活资料", lastToast());
        assertTrue(driver.current() instanceof SubmitOrderActivity);
        // Only the two seeded orders exist, so neither refusal created an order.
        assertEquals(2, server.store.list("insuranceOrders").size());
    }

    @Test
    public void orderFormWithoutAStoredHolderSubmitsTheTypedOne() {
        homeLoaded();
        AppState.device = null; // no current vehicle: the holder request names none and gets no holder
        driver.start(new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class));
        // Waiting for a single window means no dialog is open over the form.
        driver.until(() -> "XD-1".equals(text("tv_insurance_car_name")) && driver.windows().size() == 1, 5000);
        // With no holder returned, the name starts empty and the typed values are what get
        // submitted.
        assertEquals("", text("tv_insurance_name"));
        driver.type("tv_insurance_name", "李四").type("tv_insurance_idnum", "310101199001011234");
        driver.tap("toggleLayout1").tap("toggleLayout2").tap("tv_submit_order").until(InsurancePayConfirmActivity.class, 5000);
        assertEquals("李四", text("tv_insurance_name"));
        assertEquals("310101199001011234", text("tv_insurance_idnum"));
    }

    @Test
    public void listsWithoutOrdersShowTheirEmptyViews() {
        signIn();
        // The token and user switch to user 10002, who has no orders in either list.
        LoginHelper.saveToken("seed-token-u2");
        AppState.user = new Gson().fromJson(server.store.find("users", "userId", "10002"), SeUserBean.class);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), InsuranceListActivity.class));
        // findText requires the view to be shown, not merely present in the tree.
        driver.until(() -> findText("暂无保障中的保单"), 5000);
        driver.tap("titlebar_rightText").until(InsuranceHistoryActivity.class, 5000);
        driver.until(() -> findText("暂无历史保单"), 5000);
        // The history screen keeps its own title-bar text.
        assertEquals("历史保单", text("titlebar_title"));
    }

    // ---- helpers

    private void insuranceHome() {
        // homeLoaded signs in and loads home data first. The drawer path is then taken so
        // insurance opens as a user would reach it.
        homeLoaded();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScHomeActivity.class));
        driver.tap("imageView_menu").tap("textView_drawerInsurance").until(InsuranceHomePageActivity.class, 5000);
    }

    /** The info screen as the list opens it. */
    private void info(String order) {
        // Starting the screen directly with the order extra matches what tapRow does from the
        // list.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), InsuranceInfoActivity.class).putExtra("order", order));
        // Matching the order extra stops a screen already open for another order from satisfying
        // the wait.
        driver.until(() -> driver.current() instanceof InsuranceInfoActivity && order.equals(driver.current().getIntent().getStringExtra("order"))
                && !text("textView121").isEmpty(), 5000);
    }

    /** A new order for the current vehicle, submitted from the form; the confirm screen shows. */
    private String newOrderToConfirm() {
        insuranceHome();
        driver.tap("apply").until(SubmitOrderActivity.class, 5000);
        // The form's defaults, XD-1 and the stored holder, are submitted unchanged.
        driver.until(() -> "310101199001011234".equals(text("tv_insurance_idnum")), 5000);
        driver.tap("toggleLayout1").tap("toggleLayout2").tap("tv_submit_order").until(InsurancePayConfirmActivity.class, 5000);
        return driver.current().getIntent().getStringExtra("sn");
    }

    /** The payment service's notice has put the order in force, from its start for a year. */
    private void paidInForce(JsonObject order) {
        // The record's status changes only after the payment service's notice is handled, so it is
        // polled.
        driver.until(() -> order.get("status").getAsInt() == 5, 5000);
        // The dates and the policy-number prefix come from the start of 2027-03-02.
        assertEquals("2027-03-02 00:00:00", order.get("startdate").getAsString());
        assertEquals("2028-03-01 23:59:59", order.get("enddate").getAsString());
        assertTrue(order.get("policyno").getAsString().startsWith("PAXB2027"));
    }

    /** Opens the car picker, turns its wheel to the row and confirms. */
    private void pickCar(int row) {
        // view_bg_select opens the picker in the current activity's content view, where its wheel
        // is searched for.
        driver.tap("view_bg_select");
        ViewGroup content = driver.current().findViewById(android.R.id.content);
        List<View> wheels = new ArrayList<>();
        collect(content, WheelView.class, wheels);
        ((WheelView) wheels.get(0)).setCurrentItem(row);
        ArrayList<View> found = new ArrayList<>();
        // The first view with the confirm text is taken as the picker's confirm button.
        content.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // A short settle lets the form apply the picked car and show any dialog.
        driver.settle(100);
    }

    private RecyclerView rowsLoaded(int count) {
        RecyclerView list = driver.view("recycle_insurance_list");
        // Both conditions are needed: the adapter can report the right count before the first row
        // is laid out.
        driver.until(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(0) != null, 5000);
        return list;
    }

    /**
     * Only laid-out rows have holders, so the position must be on screen.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /**
     * settle(0) runs the queued main-looper work so the click's effects, such as starting an
     * activity, happen.
     */
    private void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_for_click).performClick();
        driver.settle(0);
    }

    /**
     * Searches the current window's whole decor view, dialogs excluded, by visible text.
     */
    private boolean findText(String text) {
        ArrayList<View> found = new ArrayList<>();
        driver.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is checked for being shown.
        return !found.isEmpty() && found.get(0).isShown();
    }
}
