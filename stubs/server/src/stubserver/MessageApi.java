/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the message screens
 * and the newbie teaching list. A user's vehicle warnings are kept in "deviceWarns", the other
 * messages in "notices" (type 1 an activity, 2-8 the notifications the app lists; 6 is about the
 * SIM card); each has a "read" flag. The teaching videos of each model are kept in "courses".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MessageApi {

    static void register(StubServer server) {
        // The user's vehicle warnings, newest first, a page at a time.
        server.route("rest/v1/deviceWarn/list", call -> {
            String userId = call.userId();
            return VehicleApi.page(call, newestFirst(call.store.mine("deviceWarns", userId)));
        });
        // Deletes warnings of the user; the ids come as one comma-separated segment.
        server.route("rest/v1/deviceWarn/removeIds", call -> {
            String userId = call.userId();
            Set<String> ids = new HashSet<>(Arrays.asList(call.params.isEmpty() ? new String[0] : call.param(0).split(",")));
            remove(call.store, "deviceWarns", userId, "warnId", ids);
            return "删除成功";
        });
        // The user's notifications (every message but activities), newest first, a page at a time.
        server.route("rest/v1/message/noticeList", call -> {
            String userId = call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject notice : call.store.mine("notices", userId)) {
                if (notice.get("type").getAsInt() != 1) {
                    rows.add(notice);
                }
            }
            return VehicleApi.page(call, newestFirst(rows));
        });
        // Deletes messages of the user: {msgIds: ["7101", ...]}.
        server.route("rest/v1/message/remove", call -> {
            String userId = call.userId();
            Set<String> ids = new HashSet<>();
            if (call.body.has("msgIds") && call.body.get("msgIds").isJsonArray()) {
                for (JsonElement id : call.body.getAsJsonArray("msgIds")) {
                    ids.add(id.getAsString());
                }
            }
            remove(call.store, "notices", userId, "id", ids);
            return "删除成功";
        });
        // Marks the messages of the given types read; without types, the vehicle warnings.
        server.route("rest/v1/message/updateUnRead", call -> {
            String userId = call.userId();
            JsonElement types = call.body.get("types");
            if (types == null || !types.isJsonArray()) {
                for (JsonObject warn : call.store.mine("deviceWarns", userId)) {
                    warn.addProperty("read", true);
                }
            } else {
                Set<String> wanted = new HashSet<>();
                for (JsonElement type : types.getAsJsonArray()) {
                    wanted.add(type.getAsString());
                }
                for (JsonObject notice : call.store.mine("notices", userId)) {
                    if (wanted.contains(notice.get("type").getAsString())) {
                        notice.addProperty("read", true);
                    }
                }
            }
            return "设置成功";
        });
        // Unread counts: activities, the other notices, and the vehicle warnings.
        server.route("rest/v1/message/unRead", call -> {
            String userId = call.userId();
            int activities = 0;
            int notices = 0;
            for (JsonObject notice : unread(call.store.mine("notices", userId))) {
                if (notice.get("type").getAsInt() == 1) {
                    activities++;
                } else {
                    notices++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("activityMsgNum", activities);
            counts.addProperty("noticeMsgNum", notices);
            counts.addProperty("deviceWarnMsgNum", unread(call.store.mine("deviceWarns", userId)).size());
            return counts;
        });
        // The teaching videos of a model (the path names it; the app sends "TC" without a vehicle),
        // served to guests too.
        server.route("rest/v1/Userbinddevice/getCourseUrl", call -> {
            String model = call.params.isEmpty() ? "" : call.param(0);
            JsonArray courses = new JsonArray();
            for (JsonElement e : call.store.list("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (course.get("deviceProtype").getAsString().equalsIgnoreCase(model) && !"1".equals(course.get("del").getAsString())) {
                    courses.add(course);
                }
            }
            return courses;
        });
    }

    static List<JsonObject> unread(List<JsonObject> messages) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages) {
            if (!(m.has("read") && m.get("read").getAsBoolean())) {
                found.add(m);
            }
        }
        return found;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return rows;
    }

    /** Removes the user's entries whose idField is one of ids; none of them is a "500" reply. */
    static void remove(Store store, String list, String userId, String idField, Set<String> ids) {
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject m : store.mine(list, userId)) {
            if (ids.contains(m.get(idField).getAsString())) {
                gone.add(m);
            }
        }
        if (gone.isEmpty()) {
            throw new StubServer.Reply("500", "消息不存在");
        }
        for (JsonObject m : gone) {
            store.list(list).remove(m);
        }
    }
}
