// Stands in for the app's backend: cars, car catalogue, devices, tracks, reports and live position.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import server.AppServerStub.ApiError;
import server.AppServerStub.Req;
import server.Store.User;

final class CarApi {
    static final int ERR_DEVICE_OFFLINE = 99;
    static final int ERR_SHARE_ENDED = 3011;
    private static final int ITEM_SCORE = 8;        // taken off the health score for each abnormal check item
    private static final String[] DATE_FIELDS = {"register", "bxexpiretime", "bxlasttime", "lastmiletime",
            "nsexpiretime", "nslasttime"};
    private static final String[] EDIT_FIELDS = {"nickname", "plate", "dsn", "din", "engine", "vin", "insurance",
            "register", "gasno", "nslasttime", "mlast", "nsexpiretime", "mmile", "bxcitycode", "bxlasttime", "bxcity",
            "bxexpiretime", "lastmiletime", "mile"};

    private CarApi() {
    }

    static void register(AppServerStub s) {
        Store st = s.store;

        // ---- catalogue
        s.route("/car/brand/list", r -> catalogue(s).get("brands"));
        s.route("/car/type/list", r -> orEmpty(catalogue(s).getAsJsonObject("series").get(r.need("bid"))));
        s.route("/car/model/list/year", r -> orEmpty(catalogue(s).getAsJsonObject("models").get(r.need("tid"))));

        // ---- my cars
        s.route("/car/my_car/list", r -> AppServerStub.GSON.toJsonTree(r.user().cars.values()));
        s.route("/car/my_car/info", r -> myCar(r, r.need("cid")));
        s.route("/car/query/temp/car", r -> value(s, catalogue(s).getAsJsonObject("tempCar")));
        s.route("/car/car_add", r -> {
            User u = r.user();
            String plate = r.b("plate");
            for (JsonObject c : u.cars.values()) {
                if (!plate.isEmpty() && plate.equals(c.get("plate").getAsString())) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "该车牌已添加");
                }
            }
            JsonObject car = new JsonObject();
            String cid = st.nextId("c");
            car.addProperty("cid", cid);
            car.addProperty("nickname", "");
            car.addProperty("mile", "0");
            car.addProperty("notmodifymile", "0");
            car.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            car.addProperty("deviceType", 0);
            for (String f : new String[]{"plate", "dsn", "din", "insurance", "register", "gasno", "mmile",
                    "bxcitycode", "bxcity", "bxexpiretime"}) {
                car.addProperty(f, r.b(f));
            }
            setModel(s, car, r.b("tid"));
            car.addProperty("bind", r.b("din").isEmpty() ? "2" : "1");
            String imei = r.b("mirrorImei");
            car.addProperty("mirror", imei.isEmpty() ? 0 : 1);
            car.addProperty("mirrorImei", imei);
            car.addProperty("mirrorId", imei);
            normalizeDates(car);
            value(s, car);
            u.cars.put(cid, car);
            return null;
        });
        s.route("/car/car_edit", r -> {
            JsonObject car = myCar(r, r.b("cid"));
            JsonObject b = r.body();
            for (String f : EDIT_FIELDS) {
                if (b.has(f) && !b.get(f).isJsonNull()) {
                    car.addProperty(f, b.get(f).getAsString());
                }
            }
            if (b.has("city") && !b.get("city").isJsonNull()) {
                car.addProperty("cityName", b.get("city").getAsString());
            }
            if (b.has("cityCode") && !b.get("cityCode").isJsonNull()) {
                car.addProperty("citycode", b.get("cityCode").getAsString());
            }
            if (b.has("tid") && !b.get("tid").isJsonNull() && !r.b("tid").isEmpty()) {
                setModel(s, car, r.b("tid"));
            }
            normalizeDates(car);
            value(s, car);
            return null;
        });
        s.route("/car/car_delete", r -> {
            myCar(r, r.b("cid"));
            r.user().cars.remove(r.b("cid"));
            r.user().carNotify.remove(r.b("cid"));
            r.user().shares.remove(r.b("cid"));
            return null;
        });
        s.route("/car/bind_car", r -> {
            JsonObject car = myCar(r, r.b("cid"));
            if (r.b("din").isEmpty()) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "请输入设备号");
            }
            car.addProperty("din", r.b("din"));
            car.addProperty("dsn", r.b("dsn"));
            car.addProperty("bind", "1");
            return null;
        });
        s.route("/car/unbind_car", r -> {
            JsonObject car = myCar(r, r.b("cid"));
            useCode(st, r.b("mobile").isEmpty() ? r.user().mobile : r.b("mobile"), r.b("verify"));
            car.addProperty("din", "");
            car.addProperty("dsn", "");
            car.addProperty("bind", "2");
            return null;
        });
        s.route("/car/bind_mirror", r -> {
            JsonObject car = myCar(r, r.b("cid"));
            if (r.b("imei").isEmpty()) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "请输入设备号");
            }
            car.addProperty("mirror", 1);
            car.addProperty("mirrorImei", r.b("imei"));
            car.addProperty("mirrorId", r.b("imei"));
            return null;
        });
        s.route("/car/unbind_mirror", r -> {
            JsonObject car = myCar(r, r.b("cid"));
            useCode(st, r.user().mobile, r.b("verify"));
            car.addProperty("mirror", 0);
            car.addProperty("mirrorImei", "");
            car.addProperty("mirrorId", "");
            return null;
        });
        s.route("/car/license/recognize/v2", r -> {
            myCar(r, r.need("cid"));
            String url = s.storeUpload(r);
            Map<String, String> fields = readLicence((byte[]) s.files.get(url.substring(url.lastIndexOf('/') + 1))[1]);
            JsonObject res = new JsonObject();
            res.addProperty("plateNum", fields.getOrDefault("号牌号码", ""));
            res.addProperty("ein", fields.getOrDefault("发动机号码", ""));
            res.addProperty("vin", fields.getOrDefault("车辆识别代号", ""));
            res.addProperty("picPath", url);
            return res;
        });

        // ---- device: detection, health, GPS
        s.route("/car/car_detect", r -> detect(s, onlineCar(s, r, r.need("cid"))));
        s.route("/car/car_health", r -> health(s, onlineCar(s, r, r.need("cid"))));
        s.route("/car/maintain/process", r -> {
            JsonObject car = carOrTemp(s, r, r.need("cid"));
            JsonObject m = s.data("health").getAsJsonObject().getAsJsonObject("maintain");
            double interval = number(car, "mmile");
            double driven = number(car, "mile") - number(car, "mlast");
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                double span = interval * e.getValue().getAsJsonObject().remove("every").getAsInt();
                e.getValue().getAsJsonObject().addProperty("rate",
                        span > 0 ? (int) Math.max(0, Math.min(100, driven * 100 / span)) : 0);
            }
            m.addProperty("cal", interval > 0 ? 1 : 0);     // without a service interval there are no rates
            return m;
        });
        s.route("/car/set_gpsDesSamp", r -> {
            onlineCar(s, r, r.b("cid"));
            st.gpsCommands.merge(r.b("cid"), 1, Integer::sum);    // the box is told to sample GPS densely
            return null;
        });

        // ---- tracks and reports
        s.route("/car/api/locus/list/page", r -> {
            carOrTemp(s, r, r.need("cid"));
            long start = Long.parseLong(r.need("start"));
            boolean before = !"2".equals(r.q("sort"));
            int size = r.q("size") == null ? 10 : Integer.parseInt(r.q("size"));
            JsonArray out = new JsonArray();
            for (JsonElement e : tracks(s)) {
                long sti = e.getAsJsonObject().get("sti").getAsLong();
                if (out.size() < size && (before ? sti < start : sti > start)) {
                    out.add(e);
                }
            }
            return out;
        });
        s.route("/car/api/locus/points/list", r -> {
            carOrTemp(s, r, r.need("cid"));
            return points(s, Long.parseLong(r.need("start")), Long.parseLong(r.need("end")));
        });
        s.route("/car/api/locus/event/v111", r -> {
            carOrTemp(s, r, r.need("cid"));
            JsonObject ev = s.data("tracks").getAsJsonObject().getAsJsonObject("events");
            JsonArray list = ev.getAsJsonArray("eventlist");
            long start = Long.parseLong(r.need("start"));
            long end = Long.parseLong(r.need("end"));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).getAsJsonObject().addProperty("time", start + (end - start) * (i + 1) / (list.size() + 1));
            }
            return ev;
        });
        s.route("/car/api/locus/statistics/get", r -> {
            String id = r.need("traceid");
            for (JsonElement e : tracks(s)) {
                JsonObject t = e.getAsJsonObject();
                if (id.equals(t.get("traceid").getAsString())) {
                    JsonObject info = new JsonObject();
                    info.add("speed", t.get("asp"));
                    info.add("mspeed", t.get("mspeed"));
                    info.add("mile", t.get("mil"));
                    info.add("fuel", t.get("oil"));
                    info.add("hfuel", t.get("hfuel"));
                    info.addProperty("duration", t.get("duration").getAsInt());
                    info.addProperty("price", price(t));
                    return info;
                }
            }
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "行程不存在");
        });
        s.route("/car/api/reprt/reportDay/get", r -> {
            carOrTemp(s, r, r.b("cid"));
            Map<Long, List<JsonObject>> byDay = new TreeMap<>();
            for (JsonElement e : tracks(s)) {
                long day = dayStart(e.getAsJsonObject().get("sti").getAsLong() * 1000);
                byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(e.getAsJsonObject());
            }
            JsonArray days = new JsonArray();
            for (Map.Entry<Long, List<JsonObject>> d : byDay.entrySet()) {
                JsonObject day = new JsonObject();
                JsonObject record = total(d.getValue());
                day.addProperty("time", d.getKey());
                day.add("tmile", record.get("mile"));
                day.add("record", record);
                JsonObject trace = new JsonObject();
                trace.addProperty("tracenum", d.getValue().size());
                day.add("trace", trace);
                days.add(day);
            }
            JsonObject rep = new JsonObject();
            rep.addProperty("parms", r.b("parms"));
            rep.add("days", days);
            return rep;
        });

        // ---- live position and sharing
        s.route("/carDynamic/api/status/car/state/get", r -> dynamic(s, carOrTemp(s, r, r.need("cid")), r.q("start")));
        s.route("/carDynamic/api/status/car/state/launch", r -> {
            String cid = r.b("cid");
            myCar(r, cid);
            JsonObject share = new JsonObject();
            String id = st.nextId("sh");
            share.addProperty("shareId", id);
            share.addProperty("start", System.currentTimeMillis() / 1000);
            share.addProperty("url", s.baseUrl() + "/share/position?shareId=" + id);
            share.add("views", new JsonArray());
            r.user().shares.add(cid, share);
            JsonObject res = share.deepCopy();
            res.remove("start");
            res.remove("views");
            return res;
        });
        s.route("/carDynamic/api/status/car/state/queryshare", r -> {
            myCar(r, r.b("cid"));
            JsonObject share = r.user().shares.getAsJsonObject(r.b("cid"));
            if (share == null) {
                return null;
            }
            JsonObject res = share.deepCopy();
            res.remove("views");
            return res;
        });
        s.route("/carDynamic/api/status/car/state/closeshare", r -> {
            String id = r.need("shareid");
            for (Map.Entry<String, JsonElement> e : r.user().shares.entrySet()) {
                if (id.equals(e.getValue().getAsJsonObject().get("shareId").getAsString())) {
                    r.user().shares.remove(e.getKey());
                    return null;
                }
            }
            return null;
        });
        s.route("/carDynamic/api/status/car/state/share", r -> {
            JsonObject share = share(st, r.b("shareId"));
            JsonObject d = dynamic(s, share.get("car").getAsJsonObject(), r.b("start"));
            long now = System.currentTimeMillis() / 1000;
            int online = 0;
            for (JsonElement t : share.getAsJsonArray("views")) {
                online += now - t.getAsLong() < 60 ? 1 : 0;
            }
            d.addProperty("onlinecnt", online);
            return d;
        });
        s.route("/gasstation/app_main_list", r -> {
            r.user();
            return s.data("gas");
        });
    }

    /** The shared link's web page (no sign-in): each opening counts as a viewer for a minute. */
    static String sharePage(AppServerStub s, String shareId) {
        try {
            JsonObject share = share(s.store, shareId == null ? "" : shareId);
            share.getAsJsonArray("views").add(System.currentTimeMillis() / 1000);
            JsonObject now = dynamic(s, share.get("car").getAsJsonObject(), "").getAsJsonObject("current");
            return "<p>" + share.get("car").getAsJsonObject().get("plate").getAsString() + " "
                    + now.get("lat").getAsString() + "," + now.get("lng").getAsString() + "</p>";
        } catch (ApiError e) {
            return "<p>" + e.getMessage() + "</p>";
        }
    }

    /** The running share with this id (its car and page views added), or error 3011 once it has ended. */
    private static JsonObject share(Store st, String id) throws ApiError {
        for (User u : st.users.values()) {
            for (Map.Entry<String, JsonElement> e : u.shares.entrySet()) {
                JsonObject share = e.getValue().getAsJsonObject();
                if (id.equals(share.get("shareId").getAsString())) {
                    JsonObject out = new JsonObject();
                    out.add("car", u.cars.get(e.getKey()));
                    out.add("views", share.getAsJsonArray("views"));
                    return out;
                }
            }
        }
        throw new ApiError(ERR_SHARE_ENDED, "位置共享已结束");
    }

    static JsonObject catalogue(AppServerStub s) {
        return s.data("cars").getAsJsonObject();
    }

    private static JsonElement orEmpty(JsonElement e) {
        return e == null ? new JsonArray() : e;
    }

    /** The user's car, or error. */
    static JsonObject myCar(Req r, String cid) throws ApiError {
        JsonObject car = r.user().cars.get(cid);
        if (car == null) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "车辆不存在");
        }
        return car;
    }

    /**
     * Reads a driving-licence photo. Printed text can't be read here, so the licence's code is:
     * a QR code holding "field:value" lines (号牌号码, 车辆识别代号, 发动机号码).
     */
    static Map<String, String> readLicence(byte[] photo) throws ApiError {
        Map<String, String> fields = new java.util.HashMap<>();
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
            int w = img.getWidth();
            int h = img.getHeight();
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w))));
            String text = new com.google.zxing.qrcode.QRCodeReader().decode(bitmap).getText();
            for (String line : text.split("\\r?\\n")) {
                int i = line.indexOf(':');
                if (i > 0) {
                    fields.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
        } catch (Exception e) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "行驶证识别失败");
        }
        return fields;
    }

    /** The user's car or the demo car served by /car/query/temp/car. */
    static JsonObject carOrTemp(AppServerStub s, Req r, String cid) throws ApiError {
        JsonObject temp = catalogue(s).getAsJsonObject("tempCar");
        return temp.get("cid").getAsString().equals(cid) ? temp : myCar(r, cid);
    }

    /** A car whose box is bound (the demo car counts), or error 99 as when the device does not answer. */
    private static JsonObject onlineCar(AppServerStub s, Req r, String cid) throws ApiError {
        JsonObject car = carOrTemp(s, r, cid);
        if (!"1".equals(car.get("bind").getAsString())) {
            throw new ApiError(ERR_DEVICE_OFFLINE, "设备不在线，请检查设备连接");
        }
        return car;
    }

    private static void useCode(Store st, String mobile, String verify) throws ApiError {
        String sent = st.codes.get(mobile);
        if (sent == null || !sent.equals(verify)) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "验证码错误");
        }
        st.codes.remove(mobile);
    }

    /** Model, series and brand fields of the car from the catalogue entry whose kid is the given id. */
    private static void setModel(AppServerStub s, JsonObject car, String kid) throws ApiError {
        JsonObject cat = catalogue(s);
        for (Map.Entry<String, JsonElement> models : cat.getAsJsonObject("models").entrySet()) {
            for (JsonElement m : models.getValue().getAsJsonArray()) {
                if (!kid.equals(m.getAsJsonObject().get("kid").getAsString())) {
                    continue;
                }
                car.addProperty("modelid", kid);
                car.addProperty("modelname", m.getAsJsonObject().get("year_name").getAsString());
                for (JsonElement d : m.getAsJsonObject().getAsJsonArray("all_dpm")) {
                    if (kid.equals(d.getAsJsonObject().get("kid").getAsString())) {
                        car.addProperty("displacement", d.getAsJsonObject().get("dpm").getAsString());
                    }
                }
                car.addProperty("typeid", models.getKey());
                for (Map.Entry<String, JsonElement> series : cat.getAsJsonObject("series").entrySet()) {
                    for (JsonElement x : series.getValue().getAsJsonArray()) {
                        for (JsonElement t : x.getAsJsonObject().getAsJsonArray("ct")) {
                            if (models.getKey().equals(t.getAsJsonObject().get("tid").getAsString())) {
                                car.addProperty("typename", t.getAsJsonObject().get("tna").getAsString());
                                car.addProperty("cbrand", series.getKey());
                                car.addProperty("brandname", brandName(cat, series.getKey()));
                            }
                        }
                    }
                }
                return;
            }
        }
        throw new ApiError(AppServerStub.ERR_UNDEFINED, "车型不存在");
    }

    private static String brandName(JsonObject cat, String bid) {
        for (JsonElement letter : cat.getAsJsonArray("brands")) {
            for (Map.Entry<String, JsonElement> e : letter.getAsJsonObject().entrySet()) {
                for (JsonElement b : e.getValue().getAsJsonArray()) {
                    if (bid.equals(b.getAsJsonObject().get("bid").getAsString())) {
                        return b.getAsJsonObject().get("bna").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /** Dates are kept as yyyy-MM-dd, the form the app converts on receipt; epoch seconds are turned into it. */
    private static void normalizeDates(JsonObject car) {
        for (String f : DATE_FIELDS) {
            if (car.has(f) && car.get(f).getAsString().matches("\\d{6,}")) {
                long sec = Long.parseLong(car.get(f).getAsString());
                car.addProperty(f, new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000)));
            }
        }
    }

    /** The recorded trips, newest first, their times made absolute (the file holds seconds before now). */
    static JsonArray tracks(AppServerStub s) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = s.data("tracks").getAsJsonObject().getAsJsonArray("list");
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("sti", String.valueOf(now - t.get("sti").getAsLong()));
            t.addProperty("eti", String.valueOf(now - t.get("eti").getAsLong()));
        }
        return list;
    }

    /** The recorded route points, spread evenly over [start, end]. */
    private static JsonArray points(AppServerStub s, long start, long end) {
        JsonArray pts = s.data("tracks").getAsJsonObject().getAsJsonArray("points");
        int n = pts.size();
        for (int i = 0; i < n; i++) {
            long t = n == 1 ? start : start + (end - start) * i / (n - 1);
            pts.get(i).getAsJsonObject().addProperty("time", t);
        }
        return pts;
    }

    /** The car's state now, with the trace points recorded after start (seconds; empty or 0: all). */
    private static JsonObject dynamic(AppServerStub s, JsonObject car, String start) {
        JsonObject d = s.data("tracks").getAsJsonObject().getAsJsonObject("dynamic");
        long now = System.currentTimeMillis() / 1000;
        JsonArray all = points(s, now - 600, now);
        long after = start == null || start.isEmpty() ? 0 : Long.parseLong(start);
        JsonArray trace = new JsonArray();
        for (JsonElement p : all) {
            if (p.getAsJsonObject().get("time").getAsLong() > after) {
                trace.add(p);
            }
        }
        d.add("trace", trace);
        d.add("current", all.get(all.size() - 1));
        d.add("speed", all.get(all.size() - 1).getAsJsonObject().get("speed"));
        JsonArray trips = tracks(s);
        JsonObject latest = trips.get(0).getAsJsonObject();
        d.addProperty("duration", latest.get("duration").getAsInt());
        d.add("mile", latest.get("mil"));
        d.add("fuel", latest.get("oil"));
        d.add("hfuel", latest.get("hfuel"));
        d.addProperty("price", price(latest));
        List<JsonObject> today = new ArrayList<>();
        for (JsonElement t : trips) {
            if (dayStart(t.getAsJsonObject().get("sti").getAsLong() * 1000) == dayStart(now * 1000)) {
                today.add(t.getAsJsonObject());
            }
        }
        d.add("today", total(today));
        d.addProperty("endTime", now);
        d.addProperty("onlinecnt", 0);
        d.addProperty("acc", car != null && "1".equals(car.get("bind").getAsString()) ? "1" : "0");
        return d;
    }

    /** A trip's fuel cost at 7.5 yuan a litre. */
    private static double price(JsonObject trip) {
        return Math.round(trip.get("oil").getAsDouble() * 75) / 10.0;
    }

    /** The trips added up as the report's day record and the car's today figures read them. */
    private static JsonObject total(List<JsonObject> trips) {
        double mile = 0;
        double fuel = 0;
        double cost = 0;
        long secs = 0;
        int gold = 0;
        for (JsonObject t : trips) {
            mile += t.get("mil").getAsDouble();
            fuel += t.get("oil").getAsDouble();
            cost += price(t);
            secs += t.get("duration").getAsLong();
            gold += t.get("gold").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("mile", Math.round(mile * 10) / 10.0);
        o.addProperty("duation", secs);
        o.addProperty("fule", Math.round(fuel * 10) / 10.0);
        o.addProperty("price", Math.round(cost * 10) / 10.0);
        o.addProperty("speed", secs == 0 ? 0 : Math.round(mile * 36000 / secs) / 10.0);
        o.addProperty("hfule", mile == 0 ? 0 : Math.round(fuel * 1000 / mile) / 10.0);
        o.addProperty("gold", String.valueOf(gold));
        return o;
    }

    /** Midnight (local time) of the day of this moment, in milliseconds. */
    static long dayStart(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            day.set(f, 0);
        }
        return day.getTimeInMillis();
    }

    /** A number the car keeps as text (mileage, service interval), 0 when it has none. */
    private static double number(JsonObject car, String field) {
        try {
            return Double.parseDouble(car.get(field).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Values the car (price in 10,000 yuan): its model's guide price, less 15% for each year since
     * registration and up to half for the distance driven (all of it at 200,000 km). A car without
     * a registration date or a priced model has no price.
     */
    private static JsonObject value(AppServerStub s, JsonObject car) {
        car.remove("price");
        String kid = car.has("modelid") ? car.get("modelid").getAsString() : "";
        for (Map.Entry<String, JsonElement> models : catalogue(s).getAsJsonObject("models").entrySet()) {
            for (JsonElement m : models.getValue().getAsJsonArray()) {
                if (!kid.equals(m.getAsJsonObject().get("kid").getAsString())) {
                    continue;
                }
                try {
                    Date register = new SimpleDateFormat("yyyy-MM-dd").parse(car.get("register").getAsString());
                    double years = Math.max(0, (System.currentTimeMillis() - register.getTime()) / (365.25 * 86400000));
                    double value = m.getAsJsonObject().get("guidePrice").getAsDouble() * Math.pow(0.85, years)
                            * (1 - Math.min(number(car, "mile"), 200000) / 400000);
                    car.addProperty("price", String.format(Locale.US, "%.2f", value));
                } catch (ParseException | RuntimeException e) {
                    // no registration date yet
                }
            }
        }
        return car;
    }

    /** The box's last check results: each section's level, the overall level and comment, the car's mileage. */
    private static JsonObject detect(AppServerStub s, JsonObject car) {
        JsonObject d = s.data("health").getAsJsonObject().getAsJsonObject("detect");
        int found = 0;
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            JsonObject section = e.getValue().getAsJsonObject();
            int n = abnormal(section).size();
            if (section.has("checkitem")) {
                section.addProperty("level", n > 0 ? 2 : 1);
            }
            found += n;
        }
        d.addProperty("level", Math.min(found, 2) + 1);
        d.addProperty("comment", found == 0 ? "车况良好" : "有" + found + "项需要留意");
        d.addProperty("time", System.currentTimeMillis() / 1000);
        d.addProperty("tmile", String.valueOf((long) number(car, "mile")));
        return d;
    }

    /**
     * The health report: each part's problems from the abnormal check items of its sections, each
     * taking ITEM_SCORE off; the score is what is left of 100.
     */
    private static JsonObject health(AppServerStub s, JsonObject car) {
        JsonObject result = detect(s, car);
        JsonObject h = new JsonObject();
        int found = 0;
        int items = 0;
        for (Map.Entry<String, JsonElement> p : s.data("health").getAsJsonObject().getAsJsonObject("parts").entrySet()) {
            List<String> names = new ArrayList<>();
            for (JsonElement section : p.getValue().getAsJsonObject().getAsJsonArray("sections")) {
                names.addAll(abnormal(result.getAsJsonObject(section.getAsString())));
                items += checkItems(result.getAsJsonObject(section.getAsString())).size();
            }
            JsonObject part = new JsonObject();
            part.addProperty("decScore", names.size() * ITEM_SCORE);
            part.addProperty("probNum", names.size());
            part.addProperty("level", Math.min(names.size(), 2) + 1);
            part.addProperty("tip", names.isEmpty() ? p.getValue().getAsJsonObject().get("tip").getAsString()
                    : String.join("、", names) + "异常");
            h.add(p.getKey(), part);
            found += names.size();
        }
        h.getAsJsonObject("detect").addProperty("detectNum", items);
        h.getAsJsonObject("detect").add("result", result);
        h.addProperty("propNum", found);
        h.addProperty("score", Math.max(0, 100 - found * ITEM_SCORE));
        h.add("level", result.get("level"));
        h.addProperty("checkTime", System.currentTimeMillis() / 1000);
        return h;
    }

    /** A detection section's check items: its list, or the one item of the battery and coolant sections. */
    private static JsonArray checkItems(JsonObject section) {
        JsonArray items = new JsonArray();
        if (section.has("checkitems")) {
            items.addAll(section.getAsJsonArray("checkitems"));
        }
        if (section.has("checkitem")) {
            items.add(section.get("checkitem"));
        }
        return items;
    }

    /** The names of a detection section's abnormal check items. */
    private static List<String> abnormal(JsonObject section) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : checkItems(section)) {
            if (e.getAsJsonObject().get("abnormal").getAsBoolean()) {
                names.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }
}
