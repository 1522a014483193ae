/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the riding screens.
 * Rides are kept in "rides" (seed-riding.json): each has its day as days before today, its begin
 * and end times of day, and its points [lat, lng, speed]; dates, distances, durations and speeds
 * are computed from those. Repair stations are in "repairStations".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class RidingApi {

    static void register(StubServer server) {
        // Lock ("off") and unlock ("on") of a bound vehicle: its powerStatus becomes 0 or 1 and
        // checkPowerStatus reports it (shared with the home screen's switch).
        server.route("rest/v1/carLock/click", call -> {
            JsonObject device = boundDevice(call, call.str("deviceNo"));
            String type = call.str("type");
            if (!"on".equals(type) && !"off".equals(type)) {
                throw new StubServer.Reply("500", "指令错误");
            }
            device.addProperty("powerStatus", "on".equals(type) ? 1 : 0);
            return "指令已发送";
        });
        server.route("rest/v1/carLock/checkPowerStatus", call ->
                boundDevice(call, call.str("deviceNo")).get("powerStatus").getAsInt());
        server.route("rest/v1/device/info", call -> boundDevice(call, call.param(0)));

        // Stations within distance km of the position, nearest first, with their distance.
        server.route("rest/v1/repairstation/nearby", call -> {
            call.user();
            double lat = call.body.get("currLat").getAsDouble();
            double lng = call.body.get("currLng").getAsDouble();
            double radius = call.body.has("distance") ? call.body.get("distance").getAsDouble() : 0;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : call.store.list("repairStations")) {
                JsonObject station = e.getAsJsonObject().deepCopy();
                double km = km(lat, lng, station.get("pointlat").getAsDouble(), station.get("pointlng").getAsDouble());
                if (radius <= 0 || km <= radius) {
                    station.addProperty("km", km);
                    station.addProperty("distance", String.format(Locale.US, "%.2fkm", km));
                    found.add(station);
                }
            }
            found.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
            found.forEach(s -> s.remove("km"));
            return VehicleApi.page(call, found);
        });

        // Per day of the range, oldest first: distance, ride time (h) and average speed; the day's top speed is
        // asked for separately.
        server.route("rest/v1/device/runInfoList2", call -> {
            Map<String, List<JsonObject>> days = new TreeMap<>();
            for (JsonObject ride : rides(call, call.str("startTime"), call.str("endTime"), true)) {
                days.computeIfAbsent(ride.get("beginTime").getAsString().substring(0, 10), d -> new ArrayList<>()).add(ride);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
                double km = 0, minutes = 0;
                for (JsonObject ride : day.getValue()) {
                    km += ride.get("km").getAsDouble();
                    minutes += ride.get("minutes").getAsDouble();
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("createTime", day.getKey());
                stat.addProperty("mileage", one(km));
                stat.addProperty("rideDistance", one(km));
                stat.addProperty("rideTime", one(minutes / 60));
                stat.addProperty("avgSpeed", one(km / (minutes / 60)));
                list.add(stat);
            }
            return VehicleApi.page(list, 1, Math.max(list.size(), 1));
        });
        server.route("rest/v1/device/getUserRunPointMaxSpeed", call -> {
            int max = 0;
            for (JsonObject ride : rides(call, call.str("startTime"), call.str("endTime"), true)) {
                for (JsonElement p : ride.getAsJsonArray("points")) {
                    max = Math.max(max, p.getAsJsonArray().get(2).getAsInt());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("maxSpeed", String.valueOf(max));
            return answer;
        });
        server.route("rest/v1/device/useInfo", call -> {
            double km = 0, minutes = 0;
            Set<String> days = new HashSet<>();
            for (JsonObject ride : rides(call, call.str("startTime"), call.str("endTime"), true)) {
                km += ride.get("km").getAsDouble();
                minutes += ride.get("minutes").getAsDouble();
                days.add(ride.get("beginTime").getAsString().substring(0, 10));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("rideDistance", one(km) + "km");
            answer.addProperty("hours", one(minutes / 60));
            answer.addProperty("useDate", String.valueOf(days.size()));
            return answer;
        });

        // The user's trails of the vehicle, newest first, a page at a time.
        server.route("rest/v1/userRunPoint/list", call -> {
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> rides = rides(call, null, null, true);
            rides.sort(Comparator.comparing((JsonObject r) -> r.get("beginTime").getAsString()).reversed());
            for (JsonObject ride : rides) {
                JsonObject trail = ride.deepCopy();
                for (String internal : new String[]{"daysAgo", "begin", "end", "points", "km"}) {
                    trail.remove(internal);
                }
                list.add(trail);
            }
            return VehicleApi.page(call, list);
        });
        server.route("rest/v1/userRunPoint/removeIds", call -> {
            List<String> ids = Arrays.asList(call.param(0).split(","));
            int removed = 0;
            for (JsonObject ride : rides(call, null, null, false)) {
                if (ids.contains(ride.get("pointId").getAsString())) {
                    call.store.list("rides").remove(ride);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new StubServer.Reply("500", "轨迹不存在");
            }
            return "删除成功";
        });
        // The trail's points in travel order, their times spread evenly from begin to end.
        server.route("rest/v1/userRunPoint/info", call -> {
            String pointId = call.str("pointId");
            for (JsonObject ride : rides(call, null, null, false)) {
                if (!ride.get("pointId").getAsString().equals(pointId)) {
                    continue;
                }
                JsonArray points = ride.getAsJsonArray("points");
                long begin = VehicleApi.parse(ride.get("beginTime").getAsString()).getTime();
                long end = VehicleApi.parse(ride.get("endTime").getAsString()).getTime();
                List<JsonObject> list = new ArrayList<>();
                for (int i = 0; i < points.size(); i++) {
                    JsonArray p = points.get(i).getAsJsonArray();
                    JsonObject point = new JsonObject();
                    point.addProperty("pointId", ride.get("pointId").getAsLong());
                    point.addProperty("userId", ride.get("userId").getAsInt());
                    point.addProperty("deviceNo", ride.get("deviceNo").getAsString());
                    point.addProperty("latitude", p.get(0).getAsDouble());
                    point.addProperty("longitude", p.get(1).getAsDouble());
                    point.addProperty("speed", p.get(2).getAsInt());
                    point.addProperty("createTime", VehicleApi.format(new Date(begin + (end - begin) * i / Math.max(points.size() - 1, 1))));
                    list.add(point);
                }
                return list;
            }
            throw new StubServer.Reply("500", "轨迹不存在");
        });
    }

    /** The user's bound vehicle with this number, or a "500" reply. */
    static JsonObject boundDevice(StubServer.Call call, String deviceNo) {
        if (VehicleApi.bind(call.store, call.userId(), deviceNo) != null) {
            JsonObject device = call.store.find("devices", "deviceNo", deviceNo);
            if (device != null) {
                return device;
            }
        }
        throw new StubServer.Reply("500", "车辆不存在或未绑定");
    }

    /**
     * The signed-in user's rides (of the body's vehicle, when byDevice and it names one) that
     * began between from and to (a bare date to means to the day's end), each with its dates,
     * begin/end position, distance (km), minutes and average speed filled in.
     */
    static List<JsonObject> rides(StubServer.Call call, String from, String to, boolean byDevice) {
        String userId = call.userId();
        String deviceNo = byDevice ? call.str("deviceNo") : null;
        if (to != null && to.length() == 10) {
            to += " 23:59:59";
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store.list("rides")) {
            JsonObject ride = e.getAsJsonObject();
            if (!ride.has("beginTime")) {
                complete(ride);
            }
            String begin = ride.get("beginTime").getAsString();
            if (ride.get("userId").getAsString().equals(userId)
                    && (deviceNo == null || deviceNo.isEmpty() || deviceNo.equals(ride.get("deviceNo").getAsString()))
                    && (from == null || begin.compareTo(from) >= 0) && (to == null || begin.compareTo(to) <= 0)) {
                found.add(ride);
            }
        }
        return found;
    }

    private static void complete(JsonObject ride) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -ride.get("daysAgo").getAsInt());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        String beginTime = date + " " + ride.get("begin").getAsString();
        String endTime = date + " " + ride.get("end").getAsString();
        JsonArray points = ride.getAsJsonArray("points");
        JsonArray first = points.get(0).getAsJsonArray(), last = points.get(points.size() - 1).getAsJsonArray();
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            JsonArray a = points.get(i - 1).getAsJsonArray(), b = points.get(i).getAsJsonArray();
            km += km(a.get(0).getAsDouble(), a.get(1).getAsDouble(), b.get(0).getAsDouble(), b.get(1).getAsDouble());
        }
        long minutes = (VehicleApi.parse(endTime).getTime() - VehicleApi.parse(beginTime).getTime()) / 60000;
        ride.addProperty("beginTime", beginTime);
        ride.addProperty("endTime", endTime);
        ride.addProperty("pointTime", beginTime);
        ride.addProperty("createTime", beginTime);
        ride.addProperty("beginLatitude", first.get(0).getAsDouble());
        ride.addProperty("beginLongitude", first.get(1).getAsDouble());
        ride.addProperty("endLatitude", last.get(0).getAsDouble());
        ride.addProperty("endLongitude", last.get(1).getAsDouble());
        ride.addProperty("km", km);
        ride.addProperty("mileage", String.format(Locale.US, "%.2f", km));
        ride.addProperty("rideDistance", String.format(Locale.US, "%.2f", km));
        ride.addProperty("minutes", String.valueOf(minutes));
        ride.addProperty("rideTime", String.valueOf(minutes));
        ride.addProperty("avgSpeed", one(km / (minutes / 60.0)) + "km/h");
        ride.addProperty("delFlag", 0);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String one(double value) {
        return String.format(Locale.US, "%.1f", Double.isNaN(value) ? 0 : value);
    }
}
