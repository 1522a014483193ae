/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the home screens.
 * Home also reads user/get and policy/getOne (VehicleApi), device/info and carLock (RidingApi), the
 * agreement updates (AccountApi) and the unread counts (MessageApi). App versions are kept in
 * "appVersions".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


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
    }
}
