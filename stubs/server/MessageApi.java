// Stands in for the app's backend: chat with the car assistant (send on the API host, fetch on the message host).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import server.AppServerStub.ApiError;
import server.Store.User;

/**
 * Registers three chat routes that share each user's inbox, which is locked by synchronizing on
 * the User. /car/man/speak takes the "messages" data's default reply, or the value of the first
 * "keywords" entry found in the message. It fills {text} with the message and {hfuel} with litres
 * per 100 km over the past seven days ("0.0" with no distance). A matching "instructs" entry
 * replaces the body with a filled trip or position template and sets type "4" instead of "1". The
 * item is queued in the inbox and a copy is returned. /msg/msg_get lists up to size items (default
 * 100), and /msg/msg_got removes those whose msgid is in msglist.
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(AppServerStub s) {
        // The car answers at once (the reply is in the send answer) and the reply also waits in
        // the user's inbox for /msg/msg_get until /msg/msg_got confirms it.
        s.route("/car/man/speak", r -> {
            User u = r.user();
            String cid = r.b("cid");
            CarApi.carOrTemp(s, r, cid);
            JsonObject replies = s.data("messages").getAsJsonObject();
            String text = replies.get("default").getAsString();
            for (Map.Entry<String, com.google.gson.JsonElement> e : replies.getAsJsonObject("keywords").entrySet()) {
                if (r.b("message").contains(e.getKey())) {
                    text = e.getValue().getAsString();
                    break;
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("txt", text.replace("{text}", r.b("message")).replace("{hfuel}", weekFuel(s)));
            String type = "1";
            for (Map.Entry<String, com.google.gson.JsonElement> e : replies.getAsJsonObject("instructs").entrySet()) {
                if (r.b("message").contains(e.getKey())) {
                    body = instruct(s, e.getValue().getAsJsonObject());
                    type = "4";
                    break;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("mid", cid);
            item.addProperty("message", body.toString());
            item.addProperty("sendtime", System.currentTimeMillis() / 1000);
            item.addProperty("type", type);
            item.addProperty("msgid", s.store.nextId("m"));
            item.addProperty("mtype", "2");
            item.addProperty("gid", cid);
            synchronized (u) {
                u.inbox.add(item);
            }
            JsonArray res = new JsonArray();
            res.add(item.deepCopy());
            return res;
        });
        s.route("/msg/msg_get", r -> {
            User u = r.user();
            int size = r.q("size") == null ? 100 : Integer.parseInt(r.q("size"));
            JsonArray res = new JsonArray();
            synchronized (u) {
                for (int i = 0; i < u.inbox.size() && i < size; i++) {
                    res.add(u.inbox.get(i).deepCopy());
                }
            }
            return res;
        });
        s.route("/msg/msg_got", r -> {
            User u = r.user();
            if (!r.body().has("msglist")) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "参数错误");
            }
            java.util.Set<String> ids = new java.util.HashSet<>();
            r.body().getAsJsonArray("msglist").forEach(e -> ids.add(e.getAsString()));
            synchronized (u) {
                u.inbox.removeIf(m -> ids.contains(m.get("msgid").getAsString()));
            }
            return null;
        });
    }

    /**
     * An instruct reply from its template: cnt "trip" gives the latest trip's start, end and route
     * points (and {mil}), cnt "position" the car's last reported point, cnt "car_gps" the same point
     * as the car-position message carries it.
     */
    private static JsonObject instruct(AppServerStub s, JsonObject tpl) {
        JsonObject body = tpl.deepCopy();
        String source = body.has("cnt") ? body.remove("cnt").getAsString() : "";
        JsonObject tracks = s.data("tracks").getAsJsonObject();
        JsonArray points = tracks.getAsJsonArray("points");
        JsonObject cnt = new JsonObject();
        if ("trip".equals(source)) {
            JsonObject trip = tracks.getAsJsonArray("list").get(0).getAsJsonObject();
            cnt.add("start_gps", point(trip.get("slat").getAsDouble(), trip.get("slng").getAsDouble()));
            cnt.add("end_gps", point(trip.get("elat").getAsDouble(), trip.get("elng").getAsDouble()));
            cnt.add("trace", points);
            for (String f : new String[]{"txt", "spare"}) {
                body.addProperty(f, body.get(f).getAsString().replace("{mil}", trip.get("mil").getAsString()));
            }
        } else if ("position".equals(source)) {
            JsonObject last = points.get(points.size() - 1).getAsJsonObject();
            cnt = point(last.get("lat").getAsDouble(), last.get("lng").getAsDouble());
        } else if ("car_gps".equals(source)) {
            JsonObject last = points.get(points.size() - 1).getAsJsonObject();
            cnt.add("car_gps", point(last.get("lat").getAsDouble(), last.get("lng").getAsDouble()));
        }
        body.add("cnt", cnt);
        return body;
    }

    /** Litres per 100 km over the trips of the last 7 days. */
    private static String weekFuel(AppServerStub s) {
        double mile = 0;
        double fuel = 0;
        long since = System.currentTimeMillis() / 1000 - 7 * 86400;
        for (com.google.gson.JsonElement e : CarApi.tracks(s)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("sti").getAsLong() >= since) {
                mile += t.get("mil").getAsDouble();
                fuel += t.get("oil").getAsDouble();
            }
        }
        return String.format(java.util.Locale.US, "%.1f", mile == 0 ? 0 : fuel * 100 / mile);
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lng", lng);
        return p;
    }
}
