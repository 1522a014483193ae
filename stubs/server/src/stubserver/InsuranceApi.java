/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the insurance screens.
 * Orders are kept in "insuranceOrders" (the app's SocoInsuranceDetailBean fields; status 0 created,
 * 2 under review, 5 in force, 6 expired), the products per car model in "insuranceProducts", and
 * the activation codes in "activationCodes" (each activates one order, once). A WeChat or Alipay
 * payment is prepared here and paid with the payment service, whose notice of it puts the order
 * in force.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class InsuranceApi {

    static void register(StubServer server) {
        // The user's bound vehicles, each with its insurance product and whether it may be insured.
        server.route("rest/v1/insuranceOrder/queryCarsInfo", call -> {
            String userId = userId(call);
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject bind : VehicleApi.binds(call.store, userId)) {
                cars.add(car(call.store, VehicleApi.device(call.store, bind.get("deviceNo").getAsString())));
            }
            return cars;
        });
        // The holder of a vehicle's activation policy, or none.
        server.route("rest/v1/insuranceOrder/queryPolicy", call -> {
            String userId = userId(call);
            String deviceNo = String.valueOf(call.str("snCode"));
            if (VehicleApi.bind(call.store, userId, deviceNo) == null) {
                throw new StubServer.Reply("500", "未绑定该车辆");
            }
            JsonObject policy = call.store.find("policies", "deviceNo", deviceNo);
            if (policy == null) {
                return null;
            }
            JsonObject holder = new JsonObject();
            holder.add("userName", policy.get("userName"));
            holder.add("userPhoneNum", policy.get("userMobile"));
            holder.add("idCard", policy.get("userCard"));
            return holder;
        });
        server.route("rest/v1/insuranceOrder/createOrder", call -> {
            JsonObject user = call.user();
            String userId = userId(call);
            JsonObject device = call.store.find("devices", "carFrameNumber", String.valueOf(call.str("vehicleBarcode")));
            if (device == null || VehicleApi.bind(call.store, userId, device.get("deviceNo").getAsString()) == null) {
                throw new StubServer.Reply("500", "未找到该车辆");
            }
            JsonObject product = product(call.store, device);
            if (product == null || !product.get("productCode").getAsString().equals(call.str("productCode"))) {
                throw new StubServer.Reply("500", "该车型暂无保险产品");
            }
            JsonObject car = car(call.store, device);
            if (!"1".equals(car.get("hasPolicy").getAsString())) {
                throw new StubServer.Reply("500", car.get("policyMessage").getAsString());
            }
            if (VehicleApi.firstOf(call.str("userName"), null) == null || VehicleApi.firstOf(call.str("idCard"), null) == null) {
                throw new StubServer.Reply("500", "请填写投保人姓名和身份证号");
            }
            JsonObject policy = call.store.find("policies", "deviceNo", device.get("deviceNo").getAsString());
            JsonObject order = newOrder(call.store);
            order.addProperty("userid", Integer.parseInt(userId));
            order.addProperty("username", call.str("userName"));
            order.addProperty("useridcard", call.str("idCard"));
            order.addProperty("usercardtype", "1");
            order.addProperty("userphone", policy == null ? user.get("phone").getAsString() : policy.get("userMobile").getAsString());
            fillCar(order, device, product);
            order.addProperty("type", 1);
            return keep(call.store, order);
        });
        // The user's orders of one status, newest first.
        server.route("rest/v1/insuranceOrder/queryInsuranceOrderList", call -> {
            String userId = userId(call);
            String status = String.valueOf(call.str("orderStatus"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : call.store.list("insuranceOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (userId.equals(order.get("userid").getAsString()) && status.equals(order.get("status").getAsString())) {
                    rows.add(detail(call.store, order));
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createtime").getAsString()).reversed());
            return rows;
        });
        server.route("rest/v1/insuranceOrder/queryInsuranceOrderDetail", call -> detail(call.store, order(call)));
        // What a renewal of an order starts from: its holder and its vehicle.
        server.route("rest/v1/insuranceOrder/queryRenewInsuranceInfo", call -> {
            JsonObject order = order(call);
            JsonObject info = new JsonObject();
            info.add("userName", order.get("username"));
            info.add("userMobile", order.get("userphone"));
            info.add("idCard", order.get("useridcard"));
            info.add("carTypeCode", order.get("cartypecode"));
            info.add("carFrameNumber", order.get("carframenumber"));
            info.add("carsInfo", car(call.store, vehicleOf(call.store, order)));
            return info;
        });
        // Renews an expired order: a new order for the same holder and vehicle (an unpaid renewal
        // already made is handed out again).
        server.route("rest/v1/insuranceOrder/createRenewInsurancOrder", call -> {
            JsonObject old = order(call);
            if (!continueAble(call.store, old)) {
                throw new StubServer.Reply("500", "该保单不可续保");
            }
            for (JsonElement e : call.store.list("insuranceOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (old.get("orderno").getAsString().equals(str(o, "renewOf")) && o.get("status").getAsInt() == 0) {
                    return o.get("orderno").getAsString();
                }
            }
            JsonObject device = vehicleOf(call.store, old);
            JsonObject product = product(call.store, device);
            if (product == null) {
                throw new StubServer.Reply("500", "该车型暂无保险产品");
            }
            JsonObject order = newOrder(call.store);
            for (String field : new String[]{"userid", "username", "useridcard", "usercardtype", "userphone"}) {
                order.add(field, old.get(field));
            }
            fillCar(order, device, product);
            order.addProperty("type", 2);
            order.addProperty("renewOf", old.get("orderno").getAsString());
            return keep(call.store, order);
        });
        // Pays an unpaid order with an activation code: the code is used up and the order is in
        // force from its start date for a year.
        server.route("rest/v1/insuranceOrder/activationByCode", call -> {
            userId(call);
            JsonObject order = order(call);
            JsonObject code = call.store.find("activationCodes", "code", String.valueOf(call.str("activationCode")).trim());
            if (code == null) {
                throw new StubServer.Reply("500", "激活码无效");
            }
            if (code.get("used").getAsBoolean()) {
                throw new StubServer.Reply("500", "激活码已被使用");
            }
            String start = inForce(call.store, order);
            code.addProperty("used", true);
            code.addProperty("orderNo", order.get("orderno").getAsString());
            order.addProperty("paytype", 3);
            order.addProperty("payprice", 0);
            order.addProperty("payorder", code.get("code").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("orderStartTime", start);
            return result;
        });
        // Prepares a WeChat (1) or Alipay (2) payment of an unpaid order; the answer carries what
        // the SDK is handed and the time the policy would start.
        server.route("rest/v1/pay/createOrder", call -> {
            String type = call.params.isEmpty() ? "" : call.param(0);
            JsonObject order = order(call, call.params.size() < 2 ? "" : call.param(1));
            unpaid(order);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            JsonObject pay = new JsonObject();
            if ("1".equals(type)) {
                // WeChat Pay issues the prepay id and checks the app id and merchant id, but this
                // stub returns fixed made-up values for appid and partnerid and builds the prepay
                // id itself from a random nonce, so no WeChat order is ever created.
                pay.addProperty("appid", "wx-stub-app");
                pay.addProperty("partnerid", "1900000001");
                pay.addProperty("prepayid", "wx" + nonce.substring(0, 20));
                // WeChat's app payment expects package to be exactly "Sign=WXPay"; this stub also
                // appends StubServer.NOTIFY_PARAM to it.
                pay.addProperty("package", "Sign=WXPay&" + StubServer.NOTIFY_PARAM);
                pay.addProperty("noncestr", nonce);
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat's sign is computed from appid, partnerid, prepayid, package, noncestr and
                // timestamp with the merchant's key; here it is only the first 16 characters of
                // the random nonce in upper case, so it is unrelated to the other fields.
                pay.addProperty("sign", nonce.substring(0, 16).toUpperCase(Locale.ROOT));
                order.addProperty("payorder", pay.get("prepayid").getAsString());
            } else if ("2".equals(type)) {
                String amount = String.format(Locale.ROOT, "%.2f", order.get("price").getAsDouble());
                // In Alipay's app payment the order string ends with an RSA signature over its
                // other parameters; this stub uses a fixed app id, appends
                // StubServer.NOTIFY_PARAM, and puts the random nonce where the signature would go.
                pay.addProperty("sign", "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no="
                        + order.get("orderno").getAsString() + "&total_amount=" + amount + "&" + StubServer.NOTIFY_PARAM + "&sign=" + nonce);
                order.addProperty("payorder", order.get("orderno").getAsString());
            } else {
                throw new StubServer.Reply("500", "不支持的支付方式");
            }
            order.addProperty("paytype", Integer.parseInt(type));
            pay.addProperty("orderStartTime", startTime(call.store, order));
            return pay;
        });
        // The payment service's notice that an order it was handed is paid, named as the service
        // knows it (payOrder: WeChat's prepay id, Alipay's out_trade_no).
        server.route("rest/v1/pay/notify", call -> {
            String payOrder = String.valueOf(call.str("payOrder"));
            JsonObject order = call.store.find("insuranceOrders", "payorder", payOrder);
            if (order != null) {
                inForce(call.store, order);
            } else {
                SimApi.paid(call.store, payOrder);
            }
            return "SUCCESS";
        });
    }

    /** The signed-in user's id; an appUserId sent along must be that user's. */
    static String userId(StubServer.Call call) {
        String userId = call.userId();
        String asked = call.str("appUserId");
        if (asked != null && !asked.equals(userId)) {
            throw new StubServer.Reply("500", "用户信息不符");
        }
        return userId;
    }

    /** The signed-in user's order named by the body's orderNo. */
    static JsonObject order(StubServer.Call call) {
        return order(call, String.valueOf(call.str("orderNo")));
    }

    static JsonObject order(StubServer.Call call, String orderNo) {
        String userId = call.userId();
        JsonObject order = call.store.find("insuranceOrders", "orderno", orderNo);
        if (order == null || !userId.equals(order.get("userid").getAsString())) {
            throw new StubServer.Reply("500", "订单不存在");
        }
        return order;
    }

    static void unpaid(JsonObject order) {
        if (order.get("status").getAsInt() != 0) {
            throw new StubServer.Reply("500", "该订单已支付或已失效");
        }
    }

    /**
     * Puts an unpaid order in force from its start date for a year, with a policy number; returns
     * the start date.
     */
    static String inForce(Store store, JsonObject order) {
        unpaid(order);
        String start = startTime(store, order);
        Calendar end = Calendar.getInstance();
        end.setTime(VehicleApi.parse(start));
        end.add(Calendar.YEAR, 1);
        end.add(Calendar.SECOND, -1);
        order.addProperty("status", 5);
        order.addProperty("paystatus", 1);
        order.addProperty("paytime", VehicleApi.now());
        order.addProperty("policyno", "PAXB" + start.substring(0, 4) + store.nextId("policyNo"));
        order.addProperty("startdate", start);
        order.addProperty("enddate", VehicleApi.format(end.getTime()));
        order.addProperty("updatetime", VehicleApi.now());
        return start;
    }

    /** An order as the app reads it, with whether it may be renewed now. */
    static JsonObject detail(Store store, JsonObject order) {
        JsonObject detail = order.deepCopy();
        detail.addProperty("continueAble", continueAble(store, order));
        return detail;
    }

    /** An expired order may be renewed until a renewal of it has been paid. */
    static boolean continueAble(Store store, JsonObject order) {
        if (order.get("status").getAsInt() != 6) {
            return false;
        }
        for (JsonElement e : store.list("insuranceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (order.get("orderno").getAsString().equals(str(o, "renewOf")) && o.get("status").getAsInt() != 0) {
                return false;
            }
        }
        return true;
    }

    /** A new order, numbered "INS", today's date and a counter. */
    static JsonObject newOrder(Store store) {
        JsonObject order = new JsonObject();
        order.addProperty("orderno", "INS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + store.nextId("insuranceOrder"));
        return order;
    }

    /** Keeps a new order and returns its number. */
    static String keep(Store store, JsonObject order) {
        store.list("insuranceOrders").add(order);
        return order.get("orderno").getAsString();
    }

    /** A new order's vehicle, product and price; it waits for payment. */
    static void fillCar(JsonObject order, JsonObject device, JsonObject product) {
        order.add("cartypecode", device.get("carModelName"));
        order.add("carframenumber", device.get("carFrameNumber"));
        order.add("colordescext", device.get("colorDescExt"));
        order.add("deviceNo", device.get("deviceNo"));
        order.add("schemecode", product.get("productCode"));
        order.add("typename", product.get("insuranceTypeName"));
        double price = product.get("price").getAsDouble();
        order.addProperty("price", price);
        order.addProperty("payprice", price);
        order.addProperty("status", 0);
        order.addProperty("paystatus", 0);
        order.addProperty("createtime", VehicleApi.now());
        order.addProperty("updatetime", VehicleApi.now());
    }

    static JsonObject vehicleOf(Store store, JsonObject order) {
        JsonObject device = store.find("devices", "carFrameNumber", order.get("carframenumber").getAsString());
        if (device == null) {
            throw new StubServer.Reply("500", "未找到该车辆");
        }
        return device;
    }

    static JsonObject product(Store store, JsonObject device) {
        return store.find("insuranceProducts", "carModelName", device.get("carModelName").getAsString());
    }

    /**
     * A vehicle as the order form reads it (CarsInfoBean): it can be insured when its model has a
     * product and its activation policy is in force.
     */
    static JsonObject car(Store store, JsonObject device) {
        JsonObject product = product(store, device);
        JsonObject policy = store.find("policies", "deviceNo", device.get("deviceNo").getAsString());
        String policyStatus = policy == null ? "" : policy.get("status").getAsString();
        JsonObject car = new JsonObject();
        car.add("deviceNo", device.get("deviceNo"));
        car.add("carTypeCode", device.get("carModelName"));
        car.add("carModelName", device.get("carModelName"));
        car.add("carFrameNumber", device.get("carFrameNumber"));
        car.add("vehicleBarcode", device.get("carFrameNumber"));
        car.addProperty("codeSource", "1");
        car.addProperty("hasProduct", product == null ? "0" : "1");
        if (product != null) {
            car.add("productCode", product.get("productCode"));
            car.add("insuranceTypeName", product.get("insuranceTypeName"));
            car.add("insuranceProductPrice", product.get("price"));
        }
        car.addProperty("hasPolicy", "1".equals(policyStatus) ? "1" : "0");
        if (policy == null) {
            car.addProperty("policyMessage", "该车辆尚未激活，请先激活车辆后再投保");
        } else if ("0".equals(policyStatus)) {
            car.addProperty("policyMessage", "车辆激活审核中，审核通过后方可投保");
        } else if ("2".equals(policyStatus)) {
            car.addProperty("policyMessage", "车辆激活未通过审核，请重新提交激活资料");
        }
        return car;
    }

    /**
     * When a new or renewed order would start: the next midnight, or the end of the vehicle's
     * cover in force, whichever is later.
     */
    static String startTime(Store store, JsonObject order) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Date from = start.getTime();
        for (JsonElement e : store.list("insuranceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("status").getAsInt() == 5 && o.get("carframenumber").getAsString().equals(order.get("carframenumber").getAsString())) {
                Date end = new Date(VehicleApi.parse(o.get("enddate").getAsString()).getTime() + 1000);
                if (end.after(from)) {
                    from = end;
                }
            }
        }
        return VehicleApi.format(from);
    }
}
