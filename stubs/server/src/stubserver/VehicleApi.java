/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the vehicle screens.
 * A user's vehicles are the "binds" (one of them current), unbound ones move to "bindHistory";
 * each vehicle has at most one after-sale policy in "policies" (status "0" activated and under
 * review, "1" in force, "2" refused; none answers "202"); ECU replacements are kept in "replaces".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class VehicleApi {

    /** The most vehicles one user may have bound, as the app's "(n/8)" shows. */
    static final int MAX_BINDS = 8;

    static void register(StubServer server) {
        server.route("rest/v1/Userbinddevice/bindList", call -> {
            String userId = call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bind : binds(call.store, userId)) {
                rows.add(row(call.store, bind));
            }
            return page(call, rows);
        });
        server.route("rest/v1/Userbinddevice/bindHistoryList", call -> {
            String userId = call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : call.store.mine("bindHistory", userId)) {
                rows.add(row(call.store, entry));
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("bindTime").getAsString()).reversed());
            return page(call, rows);
        });
        // Makes one of the user's vehicles the current one.
        server.route("rest/v1/Userbinddevice/useDevice", call -> {
            String userId = call.userId();
            JsonObject chosen = bind(call.store, userId, call.param(0));
            if (chosen == null) {
                throw new StubServer.Reply("500", "未绑定该车辆");
            }
            for (JsonObject bind : binds(call.store, userId)) {
                setCurrent(bind, bind == chosen);
            }
            return "切换成功";
        });
        // Deletes entries of the user's bind history; the ids come as one comma-separated segment.
        server.route("rest/v1/Userbinddevice/remove", call -> {
            String userId = call.userId();
            int removed = 0;
            for (String id : call.param(0).split(",")) {
                JsonObject entry = call.store.find("bindHistory", "bindId", id.trim());
                if (entry != null && userId.equals(entry.get("userId").getAsString())) {
                    call.store.list("bindHistory").remove(entry);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new StubServer.Reply("500", "记录不存在");
            }
            return "删除成功";
        });
        // Binds a vehicle of the catalogue to the user; the first one becomes the current one.
        server.route("rest/v1/Userbinddevice/bindDevice", call -> {
            bindDevice(call.store, call.userId(), call.params.isEmpty() ? "" : call.param(0));
            return "绑定成功";
        });
        // Unbinds a vehicle: it moves to the bind history, and another one becomes current.
        server.route("rest/v1/Userbinddevice/unbindDevice", call -> {
            String userId = call.userId();
            JsonObject bind = bind(call.store, userId, call.params.isEmpty() ? "" : call.param(0));
            if (bind == null) {
                throw new StubServer.Reply("500", "未绑定该车辆");
            }
            call.store.list("binds").remove(bind);
            JsonObject entry = new JsonObject();
            entry.addProperty("bindId", bind.get("bindId").getAsInt());
            entry.addProperty("userId", bind.get("userId").getAsInt());
            entry.addProperty("deviceNo", bind.get("deviceNo").getAsString());
            entry.add("bindTime", bind.get("bindTime"));
            entry.addProperty("unbindTime", now());
            call.store.list("bindHistory").add(entry);
            List<JsonObject> rest = binds(call.store, userId);
            if (bind.get("current").getAsBoolean() && !rest.isEmpty()) {
                setCurrent(rest.get(0), true);
            }
            return "解绑成功";
        });
        server.route("rest/v1/device/findCarInfoByDeviceNo", call -> {
            call.user();
            JsonObject device = device(call.store, call.params.isEmpty() ? "" : call.param(0));
            JsonObject info = new JsonObject();
            info.addProperty("deviceNo", device.get("deviceNo").getAsString());
            info.add("carModelName", device.get("carModelName"));
            info.add("carFrameNumber", device.get("carFrameNumber"));
            info.add("carMotorNumber", device.get("carMotorNumber"));
            info.add("colorDescExt", device.get("colorDescExt"));
            info.add("vehicleBarcode", device.get("carFrameNumber"));
            return info;
        });
        // The policy of the vehicle asked for (ecuNumber, else deviceNo, else the current one).
        server.route("rest/v1/policy/getOne", call -> {
            String userId = call.userId();
            String deviceNo = firstOf(call.str("ecuNumber"), call.str("deviceNo"));
            if (deviceNo == null) {
                JsonObject current = current(call.store, userId);
                deviceNo = current == null ? "" : current.get("deviceNo").getAsString();
            }
            JsonObject policy = call.store.find("policies", "deviceNo", deviceNo);
            if (policy == null) {
                throw new StubServer.Reply("202", "该车辆尚未激活");
            }
            return policy;
        });
        // Activates a vehicle: the policy is kept with its certificate, and the vehicle is bound.
        server.route("rest/v1/policy/save", call -> {
            String userId = call.userId();
            String deviceNo = firstOf(call.str("ecuNumber"), null);
            device(call.store, deviceNo == null ? "" : deviceNo);
            if (call.store.find("policies", "deviceNo", deviceNo) != null) {
                throw new StubServer.Reply("500", "该车辆已激活");
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("id", String.valueOf(call.store.nextId("policyId")));
            policy.addProperty("deviceNo", deviceNo);
            policy.addProperty("userId", userId);
            fill(call, policy);
            if (bind(call.store, userId, deviceNo) == null) {
                bindDevice(call.store, userId, deviceNo);
            }
            call.store.list("policies").add(policy);
            return "提交成功";
        });
        // Rewrites the user's own policy; it is activated again and the refusal is cleared.
        server.route("rest/v1/policy/update", call -> {
            String userId = call.userId();
            JsonObject policy = call.store.find("policies", "id", String.valueOf(call.str("id")));
            if (policy == null || !userId.equals(policy.get("userId").getAsString())) {
                throw new StubServer.Reply("500", "保单不存在");
            }
            fill(call, policy);
            policy.remove("refuseReason");
            return "提交成功";
        });
        server.route("rest/v1/policy/delete", call -> {
            String userId = call.userId();
            JsonObject policy = call.store.find("policies", "deviceNo", String.valueOf(call.str("snNum")));
            if (policy == null || !userId.equals(policy.get("userId").getAsString())) {
                throw new StubServer.Reply("500", "保单不存在");
            }
            call.store.list("policies").remove(policy);
            return "取消成功";
        });
        // The after-sale text of a car model.
        server.route("rest/v1/config/getaftersale2", call -> {
            call.user();
            JsonObject info = call.store.find("aftersale", "carTypeCode", String.valueOf(call.str("carTypeCode")));
            if (info == null) {
                throw new StubServer.Reply("500", "暂无该车型的售后信息");
            }
            return info.get("content").getAsString();
        });
        // A new ECU takes the old one's place: the vehicle, its binds and its policy take the new
        // number, and the replacement is recorded.
        server.route("rest/v1/device/replace", call -> {
            String userId = call.userId();
            String oldNo = String.valueOf(call.str("oldDeviceNo"));
            String newNo = call.str("newDeviceNo") == null ? "" : call.str("newDeviceNo").trim();
            if (bind(call.store, userId, oldNo) == null) {
                throw new StubServer.Reply("500", "未绑定该车辆");
            }
            if (newNo.length() < 15 || newNo.length() > 17) {
                throw new StubServer.Reply("500", "设备编号应为15到17位");
            }
            if (call.store.find("devices", "deviceNo", newNo) != null) {
                throw new StubServer.Reply("500", "该设备编号已被使用");
            }
            device(call.store, oldNo).addProperty("deviceNo", newNo);
            for (String list : new String[]{"binds", "bindHistory", "policies"}) {
                for (JsonElement e : call.store.list(list)) {
                    JsonObject o = e.getAsJsonObject();
                    if (oldNo.equals(o.get("deviceNo").getAsString())) {
                        o.addProperty("deviceNo", newNo);
                        if (o.has("ecuNumber")) {
                            o.addProperty("ecuNumber", newNo);
                        }
                    }
                }
            }
            JsonObject replace = new JsonObject();
            replace.addProperty("userId", Integer.parseInt(userId));
            replace.addProperty("oldDeviceNo", oldNo);
            replace.addProperty("newDeviceNo", newNo);
            replace.addProperty("updateTime", now());
            call.store.list("replaces").add(replace);
            return "更换成功";
        });
        // The user's replacements, newest first, a page at a time (pageNum from 1).
        server.route("rest/v1/device/replaceList", call -> {
            String userId = call.userId();
            List<JsonObject> rows = call.store.mine("replaces", userId);
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("updateTime").getAsString()).reversed());
            return page(call, rows);
        });
        // The signed-in user (without the password) and the current vehicle, as home and the
        // vehicle screens read them.
        server.route("rest/v1/user/get", call -> {
            JsonObject user = call.user();
            JsonObject result = new JsonObject();
            JsonObject plain = user.deepCopy();
            plain.remove("password");
            result.add("user", plain);
            JsonObject current = current(call.store, user.get("userId").getAsString());
            if (current != null) {
                result.add("device", row(call.store, current));
            }
            return result;
        });
    }

    static List<JsonObject> binds(Store store, String userId) {
        return store.mine("binds", userId);
    }

    static JsonObject bind(Store store, String userId, String deviceNo) {
        for (JsonObject bind : binds(store, userId)) {
            if (bind.get("deviceNo").getAsString().equals(deviceNo)) {
                return bind;
            }
        }
        return null;
    }

    static JsonObject current(Store store, String userId) {
        for (JsonObject bind : binds(store, userId)) {
            if (bind.has("current") && bind.get("current").getAsBoolean()) {
                return bind;
            }
        }
        return null;
    }

    static void setCurrent(JsonObject bind, boolean current) {
        bind.addProperty("current", current);
        bind.addProperty("state", current ? 1 : 0);
    }

    static JsonObject device(Store store, String deviceNo) {
        JsonObject device = store.find("devices", "deviceNo", deviceNo);
        if (device == null) {
            throw new StubServer.Reply("500", "设备不存在，请检查IMEI");
        }
        return device;
    }

    static void bindDevice(Store store, String userId, String deviceNo) {
        device(store, deviceNo);
        if (bind(store, userId, deviceNo) != null) {
            throw new StubServer.Reply("500", "您已绑定该车辆");
        }
        List<JsonObject> binds = binds(store, userId);
        if (binds.size() >= MAX_BINDS) {
            throw new StubServer.Reply("500", "最多绑定" + MAX_BINDS + "辆车");
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("bindId", store.nextId("bindId"));
        bind.addProperty("userId", Integer.parseInt(userId));
        bind.addProperty("deviceNo", deviceNo);
        bind.addProperty("bindTime", now());
        bind.addProperty("activeTime", now());
        setCurrent(bind, current(store, userId) == null);
        store.list("binds").add(bind);
    }

    /** A bind (or history entry) as the app's SeBindListBean / SeDeviceBean: the vehicle's fields and the bind's. */
    static JsonObject row(Store store, JsonObject bind) {
        JsonObject device = store.find("devices", "deviceNo", bind.get("deviceNo").getAsString());
        JsonObject row = device == null ? new JsonObject() : device.deepCopy();
        for (String field : new String[]{"bindId", "deviceNo", "bindTime", "activeTime", "state"}) {
            if (bind.has(field)) {
                row.add(field, bind.get(field));
            }
        }
        return row;
    }

    /** The policy fields of the request body; the certificate (Base64 JPEG) becomes a stored file. */
    static void fill(StubServer.Call call, JsonObject policy) {
        String[][] fields = {{"userName", "userName"}, {"userMobile", "userMobile"}, {"cardType", "cardType"},
                {"userCard", "userCard"}, {"ecuNumber", "ecuNumber"}, {"frameNumber", "frameNumber"},
                {"engineNum", "engineNum"}, {"carType", "carType"}, {"carColor", "carColor"}, {"remark", "mark"}};
        if (firstOf(call.str("userName"), null) == null || firstOf(call.str("userCard"), null) == null) {
            throw new StubServer.Reply("500", "请填写车主姓名和证件号码");
        }
        if (firstOf(call.str("picUrl"), null) == null) {
            throw new StubServer.Reply("500", "请上传证件照片");
        }
        byte[] picture;
        try {
            picture = Base64.getDecoder().decode(call.str("picUrl"));
        } catch (IllegalArgumentException e) {
            throw new StubServer.Reply("500", "证件照片无法读取");
        }
        for (String[] field : fields) {
            policy.addProperty(field[1], call.str(field[0]));
        }
        policy.addProperty("picUrl", call.store.putFile("certificate.jpg", picture));
        policy.addProperty("status", "0");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 3);
        policy.addProperty("endTime", format(end.getTime()));
    }

    /** One page of rows, by the body's pageNum (from 1; 0 is taken as 1) and pageSize (20 unless given). */
    static JsonObject page(StubServer.Call call, List<JsonObject> rows) {
        int pageNum = Math.max(1, call.body.has("pageNum") ? call.body.get("pageNum").getAsInt() : 1);
        int pageSize = call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 20;
        return page(rows, pageNum, pageSize <= 0 ? 20 : pageSize);
    }

    /** A PageHelper-style page of rows: pageNum counts from 1, pageSize is more than 0. */
    static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        long from = Math.min(rows.size(), (long) (pageNum - 1) * pageSize);
        long to = Math.min(rows.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList((int) from, (int) to)) {
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", rows.size());
        page.addProperty("isFirstPage", pageNum == 1);
        page.addProperty("isLastPage", to >= rows.size());
        return page;
    }

    static String firstOf(String a, String b) {
        return a != null && !a.trim().isEmpty() ? a : b != null && !b.trim().isEmpty() ? b : null;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
