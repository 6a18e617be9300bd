// Stands in for the app's backend: sign-in, account, user settings, ads and home page endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.AppServerStub.ApiError;
import server.AppServerStub.Req;
import server.Store.User;

final class UserApi {
    static final int ERR_NEED_PROFILE = 2012;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final java.util.List<String> PROFILE_FIELDS =
            java.util.Arrays.asList("nickname", "avatar", "sex", "birthday", "city");

    private UserApi() {
    }

    static void register(AppServerStub s) {
        Store st = s.store;
        User guest = st.create("guest");
        guest.password = AppServerStub.md5("guest123");
        Map<String, String> wxTokens = new ConcurrentHashMap<>();     // refreshToken -> WeChat code

        // ---- sign-in
        s.route("/user/authorize/authcode/get", r -> {
            String mobile = r.need("mobile");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": verification code " + code);   // no SMS gateway here
            return null;
        });
        s.route("/user/authorize/authcode/login", r -> {
            String mobile = r.b("mobile");
            checkCode(st, mobile, r.b("verify"));
            User u = st.byMobile(mobile);
            if (u == null && !"1".equals(r.b("type"))) {
                throw new ApiError(ERR_NEED_PROFILE, "新用户请完善信息");
            }
            if (u == null) {
                u = st.create(mobile);
            }
            st.codes.remove(mobile);
            return login(st, u, null);
        });
        s.route("/user/authorize/activate/green/card", r -> {
            String mobile = r.need("mobile");
            checkCode(st, mobile, r.q("verify"));
            User u = st.byMobile(mobile);
            st.codes.remove(mobile);
            return login(st, u == null ? st.create(mobile) : u, null);
        });
        s.route("/user/authorize/pwd/login", r -> {
            User u = st.byMobile(r.b("mobile"));
            if (u == null || u.password == null || !u.password.equalsIgnoreCase(r.b("password"))) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "账号或密码错误");
            }
            return login(st, u, null);
        });
        s.route("/user/authorize/pwd/reset", r -> {
            String mobile = r.b("mobile");
            checkCode(st, mobile, r.b("verify"));
            User u = st.byMobile(mobile);
            if (u == null) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "该手机号未注册");
            }
            u.password = r.b("password");
            st.codes.remove(mobile);
            return null;
        });
        s.route("/user/authorize/logout", r -> {
            r.user().sid = null;
            return null;
        });
        s.route("/user/authorize/wx/login", r -> {
            String code = r.b("code");
            for (User u : st.users.values()) {
                if (code.equals(u.wxOpenId)) {
                    return login(st, u, 1);
                }
            }
            String token = st.nextId("rt");
            wxTokens.put(token, code);
            JsonObject res = new JsonObject();
            res.addProperty("isbind", 0);
            res.addProperty("refreshToken", token);
            return res;
        });
        s.route("/user/authorize/mobile/bind", r -> {
            String mobile = r.b("mobile");
            String wx = wxTokens.get(r.b("refreshToken"));
            if (wx == null) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "微信授权已失效");
            }
            checkCode(st, mobile, r.b("verify"));
            User u = st.byMobile(mobile);
            if (u == null) {
                u = st.create(mobile);
            }
            st.codes.remove(mobile);
            u.wxOpenId = wx;
            u.info.addProperty("wxBind", 1);
            JsonObject res = login(st, u, 1);
            res.addProperty("refreshToken", r.b("refreshToken"));
            return res;
        });
        s.route("/user/wx/bind/user", r -> {
            r.user().wxOpenId = r.need("code");
            r.user().info.addProperty("wxBind", 1);
            return null;
        });
        s.route("/user/wx/unbind/user", r -> {
            r.user().wxOpenId = null;
            r.user().info.addProperty("wxBind", 0);
            return null;
        });

        // ---- user info and settings
        s.route("/user/info/get", r -> r.user().info);
        s.route("/user/info/update", r -> {       // the profile fields the app edits; the rest stays the server's
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (PROFILE_FIELDS.contains(e.getKey())) {
                    r.user().info.add("avatar".equals(e.getKey()) ? "path" : e.getKey(), e.getValue());
                }
            }
            return null;
        });
        s.route("/user/image/upload", s::storeUploadResult);
        s.route("/user/user_msg/config/get", r -> r.user().notify);
        s.route("/user/user_msg/config/set", r -> {
            String[] keys = {null, "total", "sys", "check"};
            int type = r.body().get("type").getAsInt();
            if (type < 1 || type > 3) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "参数错误");
            }
            r.user().notify.add(keys[type], r.body().get("value"));
            return null;
        });
        s.route("/user/car_msg/config/get", r -> carNotify(r.user(), r.need("cid")));
        s.route("/user/car_msg/config/set", r -> {
            StringBuilder field = new StringBuilder();
            for (String w : r.b("type").split("_")) {
                field.append(field.length() == 0 ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
            }
            JsonObject n = carNotify(r.user(), r.b("cid"));
            if (!n.has(field.toString())) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "参数错误");
            }
            n.add(field.toString(), r.body().get("value"));
            return null;
        });
        s.route("/user/config/version/update/get", r -> s.data("version"));
        s.route("/user/menu/list", r -> s.data("home").getAsJsonObject().get("menus"));
        s.route("/user/third/party/app/list", r -> s.data("home").getAsJsonObject().get("thirdApps"));
        s.route("/user/text/btn/list", r -> {
            JsonElement tips = s.data("home").getAsJsonObject().getAsJsonObject("robotTips").get(r.need("type"));
            return tips == null ? new JsonArray() : tips;
        });
        s.route("/user/data/upload", r -> {      // the app reports a start of use
            r.user().usageReports.incrementAndGet();
            return null;
        });
        s.route("/user/token/update", r -> {
            User u = r.user();
            if (!r.body().has("push_info") || !r.body().get("push_info").isJsonObject()) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "参数错误");
            }
            synchronized (u) {
                u.push = r.body().deepCopy();
            }
            return null;
        });
        for (String accepted : new String[]{"/user/advert/data/report",
                "/ustore/taobao/login", "/extendactivity/feedback/addFeedback"}) {
            s.route(accepted, r -> {
                r.user();
                return null;
            });
        }

        // ---- ads, banners and home page
        s.route("/user/banner/list", r -> {
            JsonElement list = s.data("banners").getAsJsonObject().get(r.b("type"));
            return list == null ? new JsonArray() : list;
        });
        s.route("/user/flash/list", r -> adverts(s.data("ads").getAsJsonObject().getAsJsonArray("splash"), -1));
        s.route("/user/pop/list", r ->
                adverts(s.data("ads").getAsJsonObject().getAsJsonArray("pop"), Integer.parseInt(r.need("psl"))));
        s.route("/user/extend/advert", r -> {
            JsonElement list = s.data("ads").getAsJsonObject().getAsJsonObject("rights").get(r.need("adl"));
            JsonObject res = new JsonObject();
            res.add("adverts", list == null ? new JsonArray() : list);
            return res;
        });
        s.route("/user/popMsg/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data("ads").getAsJsonObject().getAsJsonArray("popMsg")) {
                if (!r.user().popGot.contains(e.getAsJsonObject().get("adId").getAsString())) {
                    out.add(e);
                }
            }
            return out;
        });
        s.route("/user/popMsg/got", r -> {
            for (JsonElement e : r.body().getAsJsonArray("msglist")) {
                r.user().popGot.add(e.getAsString());
            }
            return null;
        });
        s.route("/user/home/page", r -> {
            JsonObject page = s.data("home").getAsJsonObject().getAsJsonObject("page");
            page.add("currentGold", r.user().info.get("gold"));
            return page;
        });
        s.route("/user/home/activities", r -> s.data("home").getAsJsonObject().get("activities"));
        s.route("/user/home/guessTao", r -> {
            JsonObject res = new JsonObject();
            int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
            res.addProperty("hasNext", 0);
            res.add("taoProducts", page <= 1 ? s.data("home").getAsJsonObject().get("taoProducts") : new JsonArray());
            return res;
        });
    }

    private static void checkCode(Store st, String mobile, String code) throws ApiError {
        String sent = st.codes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "验证码错误");
        }
    }

    /** A new session for the user: {uid, sid, mobile} (+ isbind for the WeChat paths). */
    private static JsonObject login(Store st, User u, Integer isbind) {
        u.sid = st.nextId("s") + Long.toHexString(RANDOM.nextLong());
        JsonObject res = new JsonObject();
        res.addProperty("uid", u.uid);
        res.addProperty("sid", u.sid);
        res.addProperty("mobile", u.mobile);
        if (isbind != null) {
            res.addProperty("isbind", isbind);
        }
        return res;
    }

    private static JsonObject adverts(JsonArray all, int location) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (location < 0 || e.getAsJsonObject().get("popShowLocation").getAsInt() == location) {
                list.add(e);
            }
        }
        JsonObject res = new JsonObject();
        res.add("adverts", list);
        return res;
    }

    private static JsonObject carNotify(User u, String cid) throws ApiError {
        if (!u.cars.containsKey(cid)) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "车辆不存在");
        }
        return u.carNotify.computeIfAbsent(cid, k -> {
            JsonObject n = new JsonObject();
            for (String ev : new String[]{"machinePlug", "flameOut", "ignition", "fault", "drivingBehavior", "carReport"}) {
                n.addProperty(ev + "Msg", 1);
                n.addProperty(ev + "AudioMsg", 1);
                n.addProperty(ev + "PushMsg", 1);
            }
            return n;
        });
    }
}
