/*
 * Stand-in for the Alipay SDK (a payment service, plain stand-in): payV2 answers at once as a
 * payment the user cancelled, resultStatus "6001". Only a test's own call to setResultStatus
 * changes that. A paid answer ("9000") comes after Alipay's notice to the merchant's server: a POST
 * to the order string's notify_url that names its out_trade_no.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import payservice.PaymentNotice;

public class PayTask {

    private static String resultStatus = "6001";

    /** For tests: the resultStatus that the next payments answer with ("9000" is paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * The activity is ignored here, while the real PayTask uses it to open Alipay's payment
     * screen.
     */
    public PayTask(Activity activity) {
    }

    /** Runs off the main thread (the app's callers do), as the payment with Alipay does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if ("9000".equals(resultStatus)) {
            Map<String, String> order = PaymentNotice.fields(orderInfo);
            PaymentNotice.send(order.get("notify_url"), order.get("out_trade_no"));
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}
