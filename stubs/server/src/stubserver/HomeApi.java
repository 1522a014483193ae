/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the home screens.
 * Home also reads user/get and policy/getOne (VehicleApi), device/info and carLock (RidingApi) and
 * the agreement updates (AccountApi). App versions are kept in "appVersions"; the unread counts
 * come from "notices" and "deviceWarns" (their "read" flag).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    static void register(StubServer server) {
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
}
