/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the repair screens.
 * The repair server (under /repair/) keeps the users' repair orders in "repairOrders" (repairStatus
 * "0" not handled, "1" dispatched, "2" cancelled, "3" handled; "0" and "1" are open) and their
 * feedback in "feedbacks"; its stations are the service points in "repairStations", measured from
 * the phone's position. The app server takes the photos (file/uploadBatch/668) and serves them back
 * under /file/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RepairApi {

    /** How far (km) a station may be to count as nearby. */
    static final double NEARBY_KM = 10;

    static void register(StubServer server) {
        // The paths of the uploaded photos under fileUrl, in the order sent.
        server.route("rest/v1/file/uploadBatch/668", call -> {
            call.user();
            if (call.files.isEmpty()) {
                throw new StubServer.Reply("400", "请选择文件");
            }
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                paths.add(call.store.putFile(file.getKey().replaceAll("^\\d+_", ""), file.getValue()));
            }
            return paths;
        });

        // The user's newest open order; "500" when there is none.
        server.route("repair/repair/detail", call -> {
            JsonObject open = null;
            for (JsonElement e : call.store.list("repairOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("userId").getAsString().equals(call.str("appUserId"))
                        && isOpen(order) && (open == null || order.get("id").getAsInt() > open.get("id").getAsInt())) {
                    open = order;
                }
            }
            if (open == null) {
                throw new StubServer.Reply("500", "暂无进行中的报修");
            }
            return open;
        });
        server.route("repair/repair/submit", call -> {
            String userId = call.userId();
            for (String field : new String[]{"problemState", "userName", "userPhone", "carNumber"}) {
                if (call.str(field) == null || call.str(field).trim().isEmpty()) {
                    throw new StubServer.Reply("400", "请填写完整的报修信息");
                }
            }
            JsonObject station = call.str("shopId") == null ? null : call.store.find("repairStations", "stationid", call.str("shopId"));
            JsonObject order = new JsonObject();
            order.addProperty("id", call.store.nextId("repairId"));
            order.addProperty("userId", userId);
            for (String field : new String[]{"userName", "userPhone", "carNumber", "problemState", "localtionAddress",
                    "isBlind", "shopId", "repairImg1", "repairImg2", "repairImg3"}) {
                if (call.str(field) != null) {
                    order.addProperty(field, call.str(field));
                }
            }
            order.addProperty("mobile", station == null ? "" : str(station, "phoneno"));
            order.addProperty("message", station == null ? "已提交，客服将为您安排维修网点"
                    : "已提交至" + str(station, "stationname") + "，请保持电话畅通");
            order.addProperty("repairStatus", "0");
            order.addProperty("createTime", VehicleApi.now());
            call.store.list("repairOrders").add(order);
            return "提交成功";
        });
        server.route("repair/repair/cancel", call -> setStatus(call, "2", "工单已取消"));
        server.route("repair/repair/close", call -> setStatus(call, "3", "工单已关闭"));

        // Stations within NEARBY_KM of the position, nearest first.
        server.route("repair/station/nearby", call -> stations(call, null));
        // Stations whose name holds the text, nearest first.
        server.route("repair/station/search", call -> stations(call, call.str("shopName") == null ? "" : call.str("shopName")));

        // Feedback types by id, in the stored order.
        server.route("repair/feedback/types", call -> {
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonElement e : call.store.list("feedbackTypes")) {
                types.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
            }
            return types;
        });
        server.route("repair/feedback/add", call -> {
            call.user();
            String text = call.str("problemState");
            if (call.str("backType") == null || call.str("backType").isEmpty()) {
                throw new StubServer.Reply("400", "请选择问题类型");
            }
            if (text == null || text.length() < 5 || text.length() > 200) {
                throw new StubServer.Reply("400", "问题描述为5到200个字");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedbackId", call.store.nextId("feedbackId"));
            for (String field : new String[]{"id", "backType", "problemState", "feedbackImg1", "feedbackImg2", "feedbackImg3"}) {
                if (call.str(field) != null) {
                    feedback.addProperty(field, call.str(field));
                }
            }
            feedback.addProperty("createTime", VehicleApi.now());
            call.store.list("feedbacks").add(feedback);
            return "提交成功";
        });
    }

    static boolean isOpen(JsonObject order) {
        String status = str(order, "repairStatus");
        return "0".equals(status) || "1".equals(status);
    }

    /** Moves the user's open order to status; a closed or unknown one is refused. */
    static String setStatus(StubServer.Call call, String status, String done) {
        String userId = call.userId();
        JsonObject order = call.store.find("repairOrders", "id", call.str("repairId") == null ? "" : call.str("repairId"));
        if (order == null || !userId.equals(str(order, "userId"))) {
            throw new StubServer.Reply("500", "工单不存在");
        }
        if (!isOpen(order)) {
            throw new StubServer.Reply("500", "工单已结束");
        }
        order.addProperty("repairStatus", status);
        return done;
    }

    /** The stations (all nearby ones, or those named like name), with their distance from lat/lng. */
    static JsonArray stations(StubServer.Call call, String name) {
        double lat = Double.parseDouble(call.str("lat"));
        double lng = Double.parseDouble(call.str("lng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store.list("repairStations")) {
            JsonObject point = e.getAsJsonObject();
            double km = RidingApi.km(lat, lng, point.get("pointlat").getAsDouble(), point.get("pointlng").getAsDouble());
            if (name == null ? km <= NEARBY_KM : str(point, "stationname").contains(name)) {
                JsonObject station = new JsonObject();
                station.add("id", point.get("stationid"));
                station.add("shopName", point.get("stationname"));
                station.add("address", point.get("address"));
                station.add("mobile", point.get("phoneno"));
                station.addProperty("km", km);
                station.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
                found.add(station);
            }
        }
        found.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject station : found) {
            station.remove("km");
            list.add(station);
        }
        return list;
    }
}
