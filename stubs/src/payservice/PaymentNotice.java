/*
 * Part of the payment stand-ins (WeChat Pay, Alipay; not an SDK class): the notice a payment
 * service sends the merchant's server once an order is paid, a POST of {"payOrder": ...} to the
 * notice address (notify_url) that the server put into the order it prepared.
 */
package payservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PaymentNotice {

    private PaymentNotice() {
    }

    /** The decoded fields of an order string or package ("a=1&b=2"). */
    public static Map<String, String> fields(String query) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Tells the server at notifyUrl that the order it knows as payOrder is paid. */
    public static void send(String notifyUrl, String payOrder) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"payOrder\":\"" + payOrder + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // A notice that does not arrive is the merchant server's loss; the payment stands.
        }
    }
}
