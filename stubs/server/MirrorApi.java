// Stands in for the app's backend: the cloud dash-cam mirror (captures, live stream, settings, rescue card).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.AppServerStub.ApiError;
import server.AppServerStub.Req;
import server.Store.Mirror;

/**
 * Registers the mirror routes. Each resolves its Mirror through mine, which matches the given id
 * against the mirrorImei or cid of one of the user's cars whose mirror flag is 1, and otherwise
 * fails with an unbound error. Most routes change the mirror's state while synchronized on it.
 * /mirror/video/start fails when the mirror is offline. A sleeping mirror first answers state "0"
 * and sets waking, and the next call marks it online and answers "1". Captures are added newest
 * first. A photo gets its address at once. A clip's address stays empty until the first
 * /mirror/history/detail lookup, which returns the earlier copy and then stores the address.
 * Settings are copied from the "mirror" data on first access, and /mirror/set only overwrites keys
 * that already exist with non-null values. A mirror holds at most three emergency contacts.
 */
final class MirrorApi {

    private MirrorApi() {
    }

    private static JsonObject data(AppServerStub s) {
        return s.data("mirror").getAsJsonObject();
    }

    static void register(AppServerStub s) {
        s.route("/mirror/online", r -> {
            Mirror m = mine(s, r, r.need("imei"));
            String time = r.q("time") == null ? "" : r.q("time");
            long since = time.matches("\\d{1,18}") ? Long.parseLong(time) : 0;
            JsonObject res = new JsonObject();
            res.addProperty("online", m.online);
            boolean newer = false;
            synchronized (m) {
                for (JsonObject c : m.captures) {
                    newer |= c.get("created").getAsLong() > since;
                }
            }
            res.addProperty("newEvent", newer ? 1 : 0);
            return res;
        });
        s.route("/mirror/video/start", r -> {
            Mirror m = mine(s, r, r.need("imei"));
            String state = "1";
            synchronized (m) {
                if (m.online == 0) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "云镜设备离线");
                }
                if (m.online == 2 && !m.waking) {
                    m.waking = true;    // woken now, streams from the next request on
                    state = "0";
                } else if (m.online == 2) {
                    m.online = 1;
                    m.waking = false;
                }
                m.pushing = "1".equals(state);
            }
            JsonObject res = new JsonObject();
            res.addProperty("state", state);
            // A live address carries a query (this stream's session), which the app extends with "&...".
            res.addProperty("url", s.baseUrl() + "/live/" + r.q("imei") + "/" + r.need("cam") + "?session=" + s.store.nextId("live"));
            return res;
        });
        s.route("/mirror/video/end", r -> {
            mine(s, r, r.need("imei")).pushing = false;
            return null;
        });
        s.route("/mirror/capture", r -> {
            Mirror m = mine(s, r, r.need("imei"));
            int cam = Integer.parseInt(r.need("cam"));
            int type = r.q("type") == null ? 1 : Integer.parseInt(r.q("type"));
            Date now = new Date();
            String name = cam + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(now) + (type == 2 ? ".mp4" : ".jpg");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.store.nextId("cap"));
            c.addProperty("filename", name);
            c.addProperty("fsize", 1);
            c.addProperty("time", String.valueOf(now.getTime() / 1000));
            c.addProperty("section", 0);
            c.addProperty("type", type);
            c.addProperty("fileaddress", name);
            // A photo is uploaded at once; a clip stays on the device until someone opens it.
            c.addProperty("address", type == 2 ? "" : s.baseUrl() + "/static/" + name);
            c.addProperty("lat", data(s).get("lat").getAsString());
            c.addProperty("lng", data(s).get("lng").getAsString());
            c.addProperty("cam", cam);
            c.addProperty("created", now.getTime() / 1000);
            synchronized (m) {
                m.captures.add(0, c);
            }
            return null;
        });
        s.route("/mirror/capture/list", r -> {
            Mirror m = mine(s, r, r.need("imei"));
            String cam = r.need("cam");
            String type = "0".equals(r.q("type")) ? null : r.q("type");   // 0: all kinds
            JsonArray out = new JsonArray();
            synchronized (m) {
                for (JsonObject c : m.captures) {
                    if (cam.equals(c.get("cam").getAsString()) && (type == null || type.equals(c.get("type").getAsString()))) {
                        JsonObject o = c.deepCopy();
                        o.remove("created");
                        out.add(o);
                    }
                }
            }
            return out;
        });
        s.route("/mirror/delete", r -> {
            Mirror m = mine(s, r, r.b("imei"));
            List<String> ids = Arrays.asList(r.b("ids").split(","));
            synchronized (m) {
                m.captures.removeIf(c -> ids.contains(c.get("id").getAsString()));
            }
            return null;
        });
        s.route("/mirror/capture/message", r -> {
            mine(s, r, r.need("imei"));
            JsonArray out = new JsonArray();
            for (JsonElement e : data(s).getAsJsonArray("messages")) {
                if (r.need("type").equals(e.getAsJsonObject().get("type").getAsString())) {
                    e.getAsJsonObject().addProperty("imei", r.q("imei"));
                    out.add(e);
                }
            }
            return out;
        });
        s.route("/mirror/history/capture", r -> {
            mine(s, r, r.need("imei"));
            JsonArray list = new JsonArray();
            for (JsonElement p : data(s).getAsJsonArray("playback")) {
                if (r.need("cam").equals(p.getAsJsonObject().get("cam").getAsString())) {
                    list.add(p.deepCopy());
                }
            }
            return list;
        });
        s.route("/mirror/history/detail", r -> {
            Mirror m = mine(s, r, r.need("imei"));
            String name = r.need("filename");
            synchronized (m) {
                for (JsonObject cap : m.captures) {
                    if (name.equals(cap.get("fileaddress").getAsString())) {
                        // The first ask starts the clip's upload; it is there on the next.
                        JsonObject o = cap.deepCopy();
                        cap.addProperty("address", s.baseUrl() + "/static/" + name);
                        o.remove("created");
                        return o;
                    }
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", name);
            c.addProperty("filename", name);
            c.addProperty("fsize", 1);
            c.addProperty("type", 2);
            c.addProperty("address", s.baseUrl() + "/static/" + name);
            c.addProperty("cam", Integer.parseInt(r.need("cam")));
            return c;
        });
        s.route("/mirror/getSet", r -> setting(s, mine(s, r, r.need("mirrorId"))));
        s.route("/mirror/set", r -> {
            JsonObject set = setting(s, mine(s, r, r.need("mirrorId")));
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (set.has(e.getKey()) && !e.getValue().isJsonNull()) {
                    set.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        s.route("/mirror/urgent/pageInfo", r -> {
            Mirror m = mine(s, r, r.need("mirrorId"));
            JsonObject set = setting(s, m);
            JsonObject res = new JsonObject();
            res.addProperty("avId", String.valueOf(set.get("avid").getAsInt()));
            res.add("activeRescue", set.get("aresc"));
            res.add("medical", m.medical);
            res.add("agmt", data(s).get("agmt"));
            synchronized (m) {
                res.add("contactUsers", AppServerStub.GSON.toJsonTree(m.contacts.values()));
            }
            res.add("subVedio", set.get("subvd"));
            res.add("alarmVoice", set.get("avoice"));
            JsonArray voices = data(s).getAsJsonArray("voices");
            for (JsonElement v : voices) {
                v.getAsJsonObject().addProperty("sel", v.getAsJsonObject().get("id").getAsInt() == set.get("avid").getAsInt() ? 1 : 0);
            }
            res.add("voices", voices);
            return res;
        });
        s.route("/mirror/urgent/save/contact", r -> {
            Mirror m = mine(s, r, r.need("mirrorId"));
            if (r.b("name").isEmpty() || r.b("phone").isEmpty()) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "请填写联系人姓名和电话");
            }
            synchronized (m) {
                String id = r.b("id").isEmpty() ? s.store.nextId("ct") : r.b("id");
                if (!m.contacts.containsKey(id) && m.contacts.size() >= 3) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "紧急联系人最多3位");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("name", r.b("name"));
                c.addProperty("phone", r.b("phone"));
                m.contacts.put(id, c);
            }
            return null;
        });
        s.route("/mirror/urgent/del", r -> {
            Mirror m = mine(s, r, r.need("mirrorId"));
            synchronized (m) {
                m.contacts.remove(r.need("id"));
            }
            return null;
        });
        s.route("/mirror/urgent/save/medical/card", r -> {
            Mirror m = mine(s, r, r.need("mirrorId"));
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                m.medical.add(e.getKey(), e.getValue());
            }
            return null;
        });
    }

    /** The mirror (by imei or mirrorId, which are the same here, or by its car's cid) bound to one of the user's cars. */
    private static Mirror mine(AppServerStub s, Req r, String imei) throws ApiError {
        for (JsonObject car : r.user().cars.values()) {
            if (car.get("mirror").getAsInt() == 1
                    && (imei.equals(car.get("mirrorImei").getAsString()) || imei.equals(car.get("cid").getAsString()))) {
                return s.store.mirror(car.get("mirrorImei").getAsString());
            }
        }
        throw new ApiError(AppServerStub.ERR_UNDEFINED, "云镜设备未绑定");
    }

    private static JsonObject setting(AppServerStub s, Mirror m) {
        synchronized (m) {
            if (m.setting.size() == 0) {
                for (Map.Entry<String, JsonElement> e : data(s).getAsJsonObject("setting").entrySet()) {
                    m.setting.add(e.getKey(), e.getValue());
                }
            }
        }
        return m.setting;
    }
}
