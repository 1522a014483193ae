/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the sim screens.
 * SIM top-up plans are "simSets" (delFlag 1 = withdrawn); a vehicle's SIM term is the
 * agreemenStartTime/agreementEndTime of its device, which bindList hands on. Orders (SIM top-ups
 * in "simOrders", VIP upgrades in "vipOrders") are kept unpaid (status "0") until the payment
 * service's notice makes them paid ("1"). Membership comes from the user's level and member
 * dates, "memberLevels" and "vipPlan"; coupons ("coupons", by phone) and coin records
 * ("coinRecords") are the user's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class SimApi {

    static void register(StubServer server) {
        // The plans on sale, a page at a time.
        server.route("rest/v1/simSet/list", call -> {
            call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : call.store.list("simSets")) {
                if (e.getAsJsonObject().get("delFlag").getAsInt() == 0) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return VehicleApi.page(call, rows);
        });
        // An order to top up one of the user's vehicles with a plan; payType "1" WeChat, "2" Alipay.
        // The message tells the new end of the SIM term once paid.
        server.route("rest/v1/simOrder/pay", call -> {
            String userId = call.userId();
            JsonObject device = call.store.find("devices", "deviceId", String.valueOf(call.str("deviceId")));
            if (device == null || VehicleApi.bind(call.store, userId, device.get("deviceNo").getAsString()) == null) {
                throw new StubServer.Reply("500", "未绑定该车辆");
            }
            JsonObject set = call.store.find("simSets", "setId", String.valueOf(call.str("setId")));
            if (set == null || set.get("delFlag").getAsInt() != 0) {
                throw new StubServer.Reply("500", "套餐不存在");
            }
            JsonObject order = order(call, "SIM", set.get("price").getAsDouble());
            order.add("deviceNo", device.get("deviceNo"));
            order.add("setId", set.get("setId"));
            order.add("timeLength", set.get("timeLength"));
            call.store.list("simOrders").add(order);
            // The envelope's message goes to the app with the order ("200", as every success).
            throw new StubServer.Reply("200", "充值成功，有效期将延长至" + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                    .format(termEnd(device, set.get("timeLength").getAsInt())), payment(order));
        });
        // The user's level with its privileges, and the user's member term.
        server.route("rest/v1/coin/queryMemberLevel", call -> {
            JsonObject user = call.user();
            int level = user.has("level") ? user.get("level").getAsInt() : 0;
            JsonObject entry = call.store.find("memberLevels", "level", String.valueOf(level));
            JsonObject term = new JsonObject();
            Date start = parse(user.has("memberStartTime") ? user.get("memberStartTime").getAsString() : null);
            Date end = parse(user.has("memberEndTime") ? user.get("memberEndTime").getAsString() : null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            if (level > 0 && start != null && end != null) {
                term.addProperty("title", end.before(new Date()) ? "已到期" : "有效期");
                term.addProperty("context", format.format(start) + " - " + format.format(end));
            } else {
                term.addProperty("title", "未开通");
                term.addProperty("context", "升级会员即可享受会员权益");
            }
            JsonObject result = new JsonObject();
            result.add("level", one(entry.deepCopy()));
            result.add("term", one(term));
            return result;
        });
        // The coupons of the user's phone; status "1" usable, "0" used or expired.
        server.route("rest/v1/coin/queryCouponByPhone", call -> {
            String phone = call.user().get("phone").getAsString();
            JsonArray coupons = new JsonArray();
            Date now = new Date();
            for (JsonElement e : call.store.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!phone.equals(c.get("phone").getAsString())) {
                    continue;
                }
                Date expire = parse(c.get("expireTime").getAsString());
                JsonObject row = c.deepCopy();
                row.addProperty("status", !c.get("used").getAsBoolean() && expire.after(now) ? "1" : "0");
                row.addProperty("voucherTime", new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(expire) + "前有效");
                coupons.add(row);
            }
            return coupons;
        });
        // The coin rules and the user's coin records, newest first, with the running total.
        server.route("rest/v1/coin/queryCoinInfo", call -> {
            String userId = call.userId();
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : call.store.mine("coinRecords", userId)) {
                records.add(record.deepCopy());
            }
            records.sort(Comparator.comparing(r -> r.get("createdAt").getAsString()));
            long total = 0;
            for (JsonObject r : records) {
                total += Long.parseLong(r.get("amount").getAsString());
                r.addProperty("total", String.valueOf(total));
            }
            JsonArray data = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                data.add(records.get(i));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("count", String.valueOf(records.size()));
            detail.add("data", data);
            JsonObject result = new JsonObject();
            result.add("coinInfo", call.store.data.get("coinRule"));
            result.add("yzPointDetailList", detail);
            return result;
        });
        // The price of the top level for the plan's years, as shown.
        server.route("rest/v1/coin/queryPrice", call -> {
            call.user();
            JsonObject plan = call.store.data.getAsJsonObject("vipPlan");
            int years = plan.get("years").getAsInt();
            return String.format(Locale.US, "¥%.2f/", plan.get("price").getAsDouble()) + (years == 1 ? "" : years) + "年";
        });
        // An order to upgrade the user to the top level.
        server.route("rest/v1/coin/pay", call -> {
            call.user();
            JsonObject plan = call.store.data.getAsJsonObject("vipPlan");
            JsonObject order = order(call, "VIP", plan.get("price").getAsDouble());
            order.add("level", plan.get("level"));
            order.add("years", plan.get("years"));
            call.store.list("vipOrders").add(order);
            return payment(order);
        });
    }

    /** A new unpaid order of the user, by the payType of the request. */
    static JsonObject order(StubServer.Call call, String kind, double amount) {
        String payType = String.valueOf(call.str("payType"));
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new StubServer.Reply("500", "不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", kind + call.store.nextId(kind.toLowerCase(Locale.US) + "Order"));
        order.add("userId", call.user().get("userId"));
        order.addProperty("payType", payType);
        order.addProperty("amount", amount);
        order.addProperty("status", "0");
        order.addProperty("createTime", VehicleApi.now());
        return order;
    }

    /**
     * What the payment service needs for the order: WeChat's request fields, or Alipay's order
     * string. The order keeps the name the service knows it by (payOrder).
     */
    static JsonObject payment(JsonObject order) {
        JsonObject pay = new JsonObject();
        String orderNo = order.get("orderNo").getAsString();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (order.get("payType").getAsString().equals("1")) {
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("partnerid", "1900000109");
            pay.addProperty("prepayid", "wx" + orderNo + nonce.substring(0, 8));
            pay.addProperty("package", "Sign=WXPay&" + StubServer.NOTIFY_PARAM);
            pay.addProperty("noncestr", nonce);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", nonce.substring(0, 16).toUpperCase(Locale.US));
            order.add("payOrder", pay.get("prepayid"));
        } else {
            pay.addProperty("sign", "out_trade_no=" + orderNo + "&total_amount="
                    + String.format(Locale.US, "%.2f", order.get("amount").getAsDouble()) + "&" + StubServer.NOTIFY_PARAM + "&nonce=" + nonce);
            order.addProperty("payOrder", orderNo);
        }
        pay.add("orderStartTime", order.get("createTime"));
        return pay;
    }

    /**
     * A paid SIM or VIP order, by the name the payment service knows it by: a SIM top-up extends
     * its vehicle's term by the plan's years; a VIP upgrade makes its user a member of the plan's
     * level from now for the plan's years.
     */
    static void paid(Store store, String payOrder) {
        JsonObject order = store.find("simOrders", "payOrder", payOrder);
        if (order != null) {
            JsonObject device = store.find("devices", "deviceNo", order.get("deviceNo").getAsString());
            device.addProperty("agreementEndTime", VehicleApi.format(termEnd(device, order.get("timeLength").getAsInt())));
        } else {
            order = store.find("vipOrders", "payOrder", payOrder);
            if (order == null) {
                throw new StubServer.Reply("500", "订单不存在");
            }
            JsonObject user = store.find("users", "userId", order.get("userId").getAsString());
            Calendar end = Calendar.getInstance();
            user.add("level", order.get("level"));
            user.addProperty("memberStartTime", VehicleApi.format(end.getTime()));
            end.add(Calendar.YEAR, order.get("years").getAsInt());
            user.addProperty("memberEndTime", VehicleApi.format(end.getTime()));
        }
        order.addProperty("status", "1");
        order.addProperty("payTime", VehicleApi.now());
    }

    /** The end of a vehicle's SIM term extended by years: from its end, or from now once that is past. */
    static Date termEnd(JsonObject device, int years) {
        Calendar end = Calendar.getInstance();
        Date current = parse(device.has("agreementEndTime") ? device.get("agreementEndTime").getAsString() : null);
        if (current != null && current.after(end.getTime())) {
            end.setTime(current);
        }
        end.add(Calendar.YEAR, years);
        return end.getTime();
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** VehicleApi.parse, with null for a missing or unreadable time. */
    static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return VehicleApi.parse(time);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
