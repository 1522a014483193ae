/*
 * Part of the stub server (stand-in for the app's servers): the vehicle socket. Each line from
 * the app is one JSON object ending in CRLF; each answer is one too. Handlers by msgType.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VehicleSocket {

    private final StubServer owner;
    private final ServerSocket server;
    /** Every message received, in order, for inspection. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());

    VehicleSocket(StubServer owner, InetAddress address, int port) throws IOException {
        this.owner = owner;
        this.server = new ServerSocket(port, 50, address);
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread t = new Thread(() -> serve(client), "vehicle-socket");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "vehicle-socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client) {
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                received.add(message);
                JsonObject answer;
                Store store = owner.store;
                synchronized (store) {
                    answer = answer(store, message);
                }
                if (answer != null) {
                    out.write((StubServer.GSON.toJson(answer) + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (Exception ignored) {
            // the app closed the connection
        }
    }

    private JsonObject answer(Store store, JsonObject message) {
        String type = message.has("msgType") ? message.get("msgType").getAsString() : "";
        JsonObject answer = new JsonObject();
        answer.addProperty("method", type);
        if ("appLogin".equals(type)) {
            // The token must be a session's, and its user must have the vehicle bound.
            String deviceNo = message.get("deviceNo").getAsString();
            JsonObject user = store.userByToken(message.has("token") ? message.get("token").getAsString() : null);
            boolean known = store.find("devices", "deviceNo", deviceNo) != null;
            boolean bound = user != null && VehicleApi.bind(store, user.get("userId").getAsString(), deviceNo) != null;
            answer.addProperty("status", user == null ? 403 : !known ? 404 : bound ? 200 : 403);
            answer.addProperty("message", user == null ? "token invalid" : !known ? "unknown device" : bound ? "ok" : "device not bound");
            return answer;
        }
        if ("appHeartbeat".equals(type)) {
            return null;
        }
        if ("appVehicleCheckup".equals(type)) {
            return checkup(store, message.get("deviceNo").getAsString(), answer);
        }
        answer.addProperty("status", 400);
        answer.addProperty("message", "unknown msgType");
        return answer;
    }

    /**
     * The vehicle's self-check, computed from its data: battery voltage within 42-54.6 V, charge
     * at least 20%, and no part named in its "faults" list. The report comes with status 201 (a
     * bare 200 would tell the app that all passed, without items). A vehicle without mobile
     * signal (gsm 0) cannot be reached, so nothing is answered; an unknown one gets 404.
     */
    private static JsonObject checkup(Store store, String deviceNo, JsonObject answer) {
        JsonObject device = store.find("devices", "deviceNo", deviceNo);
        if (device == null) {
            answer.addProperty("status", 404);
            answer.addProperty("message", "车辆不存在");
            return answer;
        }
        if (device.get("gsm").getAsInt() <= 0) {
            return null;
        }
        Set<String> faults = new HashSet<>();
        if (device.has("faults")) {
            device.getAsJsonArray("faults").forEach(f -> faults.add(f.getAsString()));
        }
        double voltage = device.get("voltage").getAsDouble();
        int charge = device.get("nowElec").getAsInt();
        JsonObject battery = items(faults, "电池电压", "电池电流", "电池温度", "电池电量", "充电过流保护", "放电过流保护", "过压保护", "欠压保护", "BMS通讯");
        if (voltage < 42 || voltage > 54.6) {
            battery.addProperty("电池电压", 0);
        }
        if (charge < 20) {
            battery.addProperty("电池电量", 0);
        }
        if (voltage > 54.6) {
            battery.addProperty("过压保护", 0);
        }
        if (voltage < 42) {
            battery.addProperty("欠压保护", 0);
        }
        JsonObject data = new JsonObject();
        data.add("batteryList", battery);
        data.add("controlList", items(faults, "ECU通讯"));
        data.add("dynamicalList", items(faults, "电机", "控制器", "霍尔传感器", "转把", "刹车", "控制器过流保护", "控制器欠压保护", "电机堵转保护"));
        data.add("viewList", items(faults, "仪表通讯", "灯光", "喇叭"));
        answer.addProperty("status", 201);
        answer.addProperty("message", "检测完成");
        answer.add("data", data);
        return answer;
    }

    /** Each name with 1 (passed), or 0 when it is among the faults. */
    private static JsonObject items(Set<String> faults, String... names) {
        JsonObject items = new JsonObject();
        for (String name : names) {
            items.addProperty(name, faults.contains(name) ? 0 : 1);
        }
        return items;
    }
}
