/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the account screens.
 * Users, their passwords and the SMS codes are kept in the store. An SMS code is printed on the
 * server's output (the SMS gateway's stand-in); the WeChat code exchange gives each WeChat account
 * that its codes name one open_id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        // SMS codes: one per purpose and number; a new request replaces the old code.
        server.route("rest/v1/newIndex/sendLoginCode", call -> sendCode(call, "login", call.str("phoneCode"), call.str("phone")));
        server.route("rest/v1/sendRegisterCode", call -> {
            if (findUser(call.store, call.param(0), call.param(1)) != null) {
                throw new StubServer.Reply("400", "该手机号已注册");
            }
            return sendCode(call, "register", call.param(0), call.param(1));
        });
        server.route("rest/v1/newIndex/sendModifyCode4Xdz", call -> {
            if (findUser(call.store, call.str("phoneCode"), call.str("phone")) == null) {
                throw new StubServer.Reply("400", "该手机号未注册");
            }
            return sendCode(call, "modify", call.str("phoneCode"), call.str("phone"));
        });

        server.route("rest/v1/newIndex/loginByCode", call -> {
            String phoneCode = call.str("phoneCode"), phone = call.str("phone");
            JsonObject user = findUser(call.store, phoneCode, phone);
            if (user == null) {
                throw new StubServer.Reply("400", "该手机号未注册");
            }
            useCode(call.store, "login", phoneCode, phone, call.str("verificationCode"));
            return login(call.store, user);
        });
        server.route("rest/v1/login", call -> {
            JsonObject user = findUser(call.store, call.str("phoneCode"), call.str("phone"));
            if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(call.str("password"))) {
                throw new StubServer.Reply("400", "手机号或密码错误");
            }
            return login(call.store, user);
        });
        // Checks the code without using it up: register checks it again.
        server.route("rest/v1/verifyCode", call -> {
            checkCode(call.store, "register", call.str("phoneCode"), call.str("phone"), call.str("verificationCode"));
            return "";
        });
        server.route("rest/v1/register", call -> {
            String phoneCode = call.str("phoneCode"), phone = call.str("phone"), password = call.str("password");
            if (findUser(call.store, phoneCode, phone) != null) {
                throw new StubServer.Reply("400", "该手机号已注册");
            }
            if (password == null || password.isEmpty()) {
                throw new StubServer.Reply("400", "请输入密码");
            }
            useCode(call.store, "register", phoneCode, phone, call.str("verificationCode"));
            JsonObject user = newUser(call.store, call.str("countryCode"), phoneCode, phone);
            user.addProperty("password", password);
            return "";
        });
        server.route("rest/v1/newIndex/setPassword4Xdz", call -> {
            String phoneCode = call.str("phoneCode"), phone = call.str("phone"), password = call.str("password");
            JsonObject user = findUser(call.store, phoneCode, phone);
            if (user == null) {
                throw new StubServer.Reply("400", "该手机号未注册");
            }
            if (password == null || password.isEmpty()) {
                throw new StubServer.Reply("400", "请输入密码");
            }
            useCode(call.store, "modify", phoneCode, phone, call.str("verificationCode"));
            user.addProperty("password", password);
            return "";
        });

        // The app server's exchange of a WeChat code: a code names the WeChat account that signed
        // in ("<account>.<nonce>"), which has one open_id; a user bound to that open_id gets a token.
        server.route("rest/v1/newIndex/sendCode2CheckUser", call -> {
            String code = call.str("wxCode");
            if (code == null || code.isEmpty()) {
                throw new StubServer.Reply("400", "微信授权失败");
            }
            JsonObject codes = call.store.object("wxCodes");
            if (!codes.has(code)) {
                JsonObject accounts = call.store.object("wxAccounts");
                String account = code.substring(0, Math.max(code.lastIndexOf('.'), 0));
                if (!accounts.has(account)) {
                    accounts.addProperty(account, "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27));
                }
                codes.add(code, accounts.get(account));
            }
            String openId = codes.get(code).getAsString();
            JsonObject user = call.store.find("users", "openId", openId);
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("token", user == null ? "" : login(call.store, user));
            answer.put("open_id", openId);
            return answer;
        });
        // Binds a phone to a WeChat open_id; a number with no account yet signs up here.
        server.route("rest/v1/newIndex/loginByWxNoBind", call -> {
            String phoneCode = call.str("phoneCode"), phone = call.str("phone"), openId = call.str("openId");
            if (openId == null || !call.store.object("wxCodes").entrySet().stream()
                    .anyMatch(e -> e.getValue().getAsString().equals(openId))) {
                throw new StubServer.Reply("400", "微信授权已失效");
            }
            useCode(call.store, "login", phoneCode, phone, call.str("verificationCode"));
            JsonObject user = findUser(call.store, phoneCode, phone);
            if (user == null) {
                user = newUser(call.store, null, phoneCode, phone);
            }
            user.addProperty("openId", openId);
            return login(call.store, user);
        });

        server.route("rest/v1/countryList", call -> {
            JsonArray countries = new JsonArray();
            for (JsonElement e : call.store.list("countries")) {
                if (e.getAsJsonObject().get("delFlag").getAsInt() == 0) {
                    countries.add(e);
                }
            }
            return countries;
        });

        // The stored file's path under fileUrl (GET /file/<path> serves it).
        server.route("rest/v1/file/upload/1", call -> {
            call.user();
            if (call.files.isEmpty()) {
                throw new StubServer.Reply("400", "请选择文件");
            }
            Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
            return call.store.putFile(file.getKey(), file.getValue());
        });
        server.route("rest/v1/user/modify", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"userAvatar", "userName"}) {
                if (call.str(field) != null) {
                    user.addProperty(field, call.str(field));
                }
            }
            if (call.body.has("sex")) {
                user.addProperty("sex", call.body.get("sex").getAsInt());
            }
            return "";
        });
        // Vehicle warnings need a vehicle: a user with none cannot turn them on.
        server.route("rest/v1/deviceWarn/sw", call -> {
            if ("1".equals(call.params.isEmpty() ? null : call.param(0))
                    && call.store.find("binds", "userId", call.userId()) == null) {
                throw new StubServer.Reply("400", "请先绑定车辆");
            }
            return setSwitch(call, "isWarnPush");
        });
        server.route("rest/v1/userRunPoint/sw", call -> setSwitch(call, "historyLocusSwitch"));

        // Cancels the account: the user, its vehicle bindings and this session go.
        server.route("rest/v1/logoff", call -> {
            JsonObject user = call.user();
            String userId = str(user, "userId");
            call.store.list("users").remove(user);
            for (Iterator<JsonElement> it = call.store.list("binds").iterator(); it.hasNext(); ) {
                if (str(it.next().getAsJsonObject(), "userId").equals(userId)) {
                    it.remove();
                }
            }
            call.store.revoke(call.token);
            return "";
        });

        // The agreement updates, newest first (home shows the first on start).
        server.route("rest/v1/agreement", call -> {
            List<JsonElement> list = new ArrayList<>();
            call.store.list("agreements").forEach(list::add);
            list.sort((a, b) -> str(b.getAsJsonObject(), "updateTime").compareTo(str(a.getAsJsonObject(), "updateTime")));
            return list;
        });
    }

    private static Object setSwitch(StubServer.Call call, String field) {
        JsonObject user = call.user();
        if (call.params.isEmpty() || !call.param(0).matches("[01]")) {
            throw new StubServer.Reply("400", "参数错误");
        }
        user.addProperty(field, Integer.parseInt(call.param(0)));
        return "";
    }

    private static String login(Store store, JsonObject user) {
        user.addProperty("lastLoginTime", VehicleApi.now());
        return store.issueToken(user);
    }

    private static JsonObject newUser(Store store, String countryCode, String phoneCode, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.nextId("userId"));
        user.addProperty("phone", phone);
        user.addProperty("countryCode", countryCode == null ? plain(phoneCode) : countryCode);
        user.addProperty("phoneCode", "+" + plain(phoneCode));
        user.addProperty("password", "");
        user.addProperty("userName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("sex", 0);
        user.addProperty("userAvatar", "");
        user.addProperty("email", "");
        user.addProperty("isWarnPush", 0);
        user.addProperty("historyLocusSwitch", 0);
        user.addProperty("point", "0");
        user.addProperty("level", 0);
        user.addProperty("score", 0);
        user.addProperty("totalMileage", 0);
        user.addProperty("totalMinutes", 0);
        user.addProperty("status", 0);
        user.addProperty("rgsTime", VehicleApi.now());
        user.addProperty("yzUrl", "http://127.0.0.1:8090/m-portal/shop.html");
        store.list("users").add(user);
        return user;
    }

    /** The user with this number; phone codes compare without their "+". */
    static JsonObject findUser(Store store, String phoneCode, String phone) {
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "phone").equals(phone) && (!user.has("phoneCode") || plain(str(user, "phoneCode")).equals(plain(phoneCode)))) {
                return user;
            }
        }
        return null;
    }

    private static Object sendCode(StubServer.Call call, String purpose, String phoneCode, String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new StubServer.Reply("400", "手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.object("smsCodes").addProperty(codeKey(purpose, phoneCode, phone), code);
        System.out.println("[SMS] +" + plain(phoneCode) + " " + phone + ": 您的验证码是 " + code + "（" + purpose + "）");
        return "";
    }

    private static void checkCode(Store store, String purpose, String phoneCode, String phone, String code) {
        JsonElement sent = store.object("smsCodes").get(codeKey(purpose, phoneCode, phone));
        if (sent == null || code == null || !sent.getAsString().equals(code)) {
            throw new StubServer.Reply("400", "验证码错误");
        }
    }

    private static void useCode(Store store, String purpose, String phoneCode, String phone, String code) {
        checkCode(store, purpose, phoneCode, phone, code);
        store.object("smsCodes").remove(codeKey(purpose, phoneCode, phone));
    }

    /** Where the code sent for this purpose to this number is kept: smsCodes["login:86:138..."]. */
    static String codeKey(String purpose, String phoneCode, String phone) {
        return purpose + ":" + plain(phoneCode) + ":" + phone;
    }

    private static String plain(String phoneCode) {
        return phoneCode == null ? "" : phoneCode.replaceFirst("^\\+", "");
    }

    /** The field as StubServer.str reads it, with "" for a missing one. */
    private static String str(JsonObject o, String field) {
        String value = StubServer.str(o, field);
        return value == null ? "" : value;
    }
}
