/*
 * Overrides only onResp, so creation and intent handling come from WXEntryActivity and sign-in
 * answers are never checked here. A payment reply becomes a status map, gets extra fields in the
 * insurance case, and is posted as a Message to the handler of the newest open screen of the class
 * that paid. When that screen or its handler is missing, the reply is dropped. The screen closes
 * in every case.
 */
package com.galnonex.xdz.wxapi;

import android.app.Activity;
import android.os.Handler;

import com.galnonex.xdz.activity.ScUpgradeVipActivity;
import com.galnonex.xdz.activity.insurance.InsurancePayConfirmActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;

import app.util.ActivityStack;

/**
 * WeChat's reply to a payment request. The reply goes to the PayResultHandler of the screen that
 * paid, found by the PayReq's extData: "insurance" → InsurancePayConfirmActivity, "Sim" →
 * SocoSimcardChargeActivity, none → ScUpgradeVipActivity. Each handler is given what the Alipay
 * path gives it: a HashMap whose "resultStatus" is "9000" when paid ("6001" cancelled, "4000"
 * failed), with the what it reads. Like WXEntryActivity, the screen has no view and closes at once.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            HashMap<String, String> result = new HashMap<>();
            // Example: ERR_USER_CANCEL gives "6001", and any other failure code, such as ERR_COMM,
            // falls through to "4000".
            result.put("resultStatus", resp.errCode == BaseResp.ErrCode.ERR_OK ? "9000"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "6001" : "4000");
            // extData comes back as it was set on the PayReq. A null or unknown value reaches the
            // VIP branch.
            String extData = ((PayResp) resp).extData;
            if ("insurance".equals(extData)) {
                // WechatPayClickListener kept the order number and its formatted start time.
                result.put("order", InsurancePayConfirmActivity.lastInput);
                // Both values are read from static fields, so they hold whatever the last
                // insurance payment left there.
                result.put("orderStartTime", InsurancePayConfirmActivity.cachedSn);
                InsurancePayConfirmActivity screen = findScreen(InsurancePayConfirmActivity.class);
                // what 0 is the value that resultHandler reads.
                if (screen != null) send(screen.resultHandler, 0, result);
            } else if ("Sim".equals(extData)) {
                SocoSimcardChargeActivity screen = findScreen(SocoSimcardChargeActivity.class);
                if (screen != null) send(screen.payHandler, SocoSimcardChargeActivity.PayResultHandler.MESSAGE_WHAT, result);
            } else {
                ScUpgradeVipActivity screen = findScreen(ScUpgradeVipActivity.class);
                if (screen != null) send(screen.payHandler, 1001, result);
            }
        }
        // Replies that are not a PayResp, sign-in answers included, only close the screen.
        finish();
    }

    private static void send(Handler handler, int what, HashMap<String, String> result) {
        // A screen whose handler field is still null gets nothing.
        if (handler != null) {
            // sendToTarget posts the message to the handler's looper, so the screen reads the map
            // later and not inside this call.
            handler.obtainMessage(what, result).sendToTarget();
        }
    }

    /**
     * The newest open screen of the given class, or null.
     */
    private static <T extends Activity> T findScreen(Class<T> clazz) {
        // Walks ActivityStack from the top down, so when two copies are open the newest one wins.
        for (int i = ActivityStack.activityStack.size() - 1; i >= 0; i--) {
            Activity activity = ActivityStack.activityStack.get(i);
            // Screens that are already finishing are skipped, so a result never lands on a closing
            // one.
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                return clazz.cast(activity);
            }
        }
        return null;
    }
}
