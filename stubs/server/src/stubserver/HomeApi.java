/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the home screens.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    static void register(StubServer server) {
        // The signed-in user and the vehicle bound as current (null when none).
        server.route("rest/v1/user/get", call -> {
            JsonObject user = call.user().deepCopy();
            user.remove("password");
            JsonObject answer = new JsonObject();
            answer.add("user", user);
            answer.add("device", currentDevice(call.store, user.get("userId").getAsString()));
            return answer;
        });
        // A bound vehicle's live state: battery, range, signal, position, lock and warning.
        server.route("rest/v1/device/info", call -> {
            JsonObject user = call.user();
            JsonObject device = ownDevice(call.store, user, call.param(0));
            JsonObject info = device.deepCopy();
            info.add("userId", user.get("userId"));
            info.addProperty("bindStatus", 1);
            info.add("isWarnPush", user.get("isWarnPush"));
            info.add("historyLocusSwitch", user.get("historyLocusSwitch"));
            return info;
        });
        // The agreement updates, newest first.
        server.route("rest/v1/agreement", call -> {
            List<JsonElement> list = new ArrayList<>();
            call.store.list("agreements").forEach(list::add);
            list.sort((a, b) -> b.getAsJsonObject().get("updateTime").getAsString()
                    .compareTo(a.getAsJsonObject().get("updateTime").getAsString()));
            return list;
        });
        // The newest version for the system; isupgradeversion is 1 when it is newer than the app's.
        server.route("rest/v1/config/isUpgradeVersion", call -> {
            int current = Integer.parseInt(call.param(0));
            JsonObject newest = null;
            for (JsonElement e : call.store.list("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("systemName").getAsString().equalsIgnoreCase(call.param(1))
                        && (newest == null || v.get("versionno").getAsInt() > newest.get("versionno").getAsInt())) {
                    newest = v;
                }
            }
            if (newest == null) {
                return null;
            }
            JsonObject answer = newest.deepCopy();
            answer.remove("systemName");
            answer.addProperty("isupgradeversion", answer.get("versionno").getAsInt() > current ? 1 : 0);
            return answer;
        });
        // A lock ("off") or unlock ("on") command: the vehicle must be reachable (GSM signal).
        server.route("rest/v1/carLock/click", call -> {
            JsonObject device = ownDevice(call.store, call.user(), call.str("deviceNo"));
            String type = call.str("type");
            if (!"on".equals(type) && !"off".equals(type)) {
                throw new StubServer.Reply("500", "指令类型错误");
            }
            if (device.get("gsm").getAsInt() <= 0) {
                throw new StubServer.Reply("500", "车辆不在线，请稍后再试");
            }
            // powerStatus: 1 unlocked, 0 locked.
            device.addProperty("powerStatus", "on".equals(type) ? 1 : 0);
            return "指令已下发";
        });
        server.route("rest/v1/carLock/checkPowerStatus",
                call -> ownDevice(call.store, call.user(), call.str("deviceNo")).get("powerStatus").getAsInt());
        // The vehicle's policy (the one named in the body, else the current one); "202" when it has none.
        server.route("rest/v1/policy/getOne", call -> {
            JsonObject user = call.user();
            String deviceNo = call.str("deviceNo");
            if (deviceNo == null || deviceNo.isEmpty()) {
                JsonObject device = currentDevice(call.store, user.get("userId").getAsString());
                deviceNo = device == null ? "" : device.get("deviceNo").getAsString();
            }
            JsonObject policy = call.store.find("policies", "deviceNo", deviceNo);
            if (policy == null) {
                throw new StubServer.Reply("202", "车辆未激活");
            }
            return policy;
        });
        // Unread counts: notices of type 1 are activities, other notices system messages, and the
        // vehicle warnings.
        server.route("rest/v1/message/unRead", call -> {
            String userId = call.user().get("userId").getAsString();
            int activities = 0;
            int notices = 0;
            for (JsonObject n : unread(call.store.list("notices"), userId)) {
                if (n.get("type").getAsInt() == 1) {
                    activities++;
                } else {
                    notices++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("activityMsgNum", activities);
            answer.addProperty("noticeMsgNum", notices);
            answer.addProperty("deviceWarnMsgNum", unread(call.store.list("deviceWarns"), userId).size());
            return answer;
        });
    }

    private static List<JsonObject> unread(JsonArray list, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsString().equals(userId) && !(m.has("read") && m.get("read").getAsBoolean())) {
                found.add(m);
            }
        }
        return found;
    }

    /** The user's current vehicle as the app's device bean: the device with its bind's fields, or null. */
    static JsonObject currentDevice(Store store, String userId) {
        for (JsonElement e : store.list("binds")) {
            JsonObject bind = e.getAsJsonObject();
            if (bind.get("userId").getAsString().equals(userId) && bind.has("current") && bind.get("current").getAsBoolean()) {
                JsonObject device = store.find("devices", "deviceNo", bind.get("deviceNo").getAsString()).deepCopy();
                for (String field : new String[]{"bindId", "bindTime", "activeTime", "state"}) {
                    device.add(field, bind.get(field));
                }
                return device;
            }
        }
        return null;
    }

    /** The stored device, when the user has it bound; else a "500" reply. */
    static JsonObject ownDevice(Store store, JsonObject user, String deviceNo) {
        for (JsonElement e : store.list("binds")) {
            JsonObject bind = e.getAsJsonObject();
            if (bind.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && bind.get("deviceNo").getAsString().equals(deviceNo)) {
                return store.find("devices", "deviceNo", deviceNo);
            }
        }
        throw new StubServer.Reply("500", "未绑定该车辆");
    }
}
