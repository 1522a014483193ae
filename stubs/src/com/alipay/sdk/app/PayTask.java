/*
 * Stand-in for the Alipay SDK (a payment service, plain stand-in): payV2 answers at once as a
 * payment the user cancelled, resultStatus "6001". Only a test's own call to setResultStatus
 * changes that. A paid answer ("9000") comes after Alipay's notice to the merchant's server: a POST
 * to the order string's notify_url that names its out_trade_no.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    /** For tests: the resultStatus that the next payments answer with ("9000" is paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread (the app's callers do), as the payment with Alipay does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if ("9000".equals(resultStatus)) {
            notice(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }

    private static void notice(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                String[] field = pair.split("=", 2);
                order.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"payOrder\":\"" + order.get("out_trade_no") + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // A notice that does not arrive is the merchant server's loss; the payment stands.
        }
    }
}
