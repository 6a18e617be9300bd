// Stands in for the app's backend (API host, message host and H5 host on one local HTTP server).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1: envelope {"error","msg","result"}, checksum check (1003) with the
 * session id looked up by uid, in-memory state ({@link Store}) and catalogue data from
 * server/data/*.json on the class path. Endpoints live in {@link UserApi}, {@link CarApi},
 * {@link VipApi}, {@link MirrorApi} and {@link MessageApi}.
 */
public final class AppServerStub {

    /** A handler returns the "result" value (null = envelope only) or throws {@link ApiError}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: {"error":code,"msg":msg}. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int ERR_UNDEFINED = 1001;
    static final int ERR_CHECKSUM = 1003;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String VERSION_PATH = "/user/config/version/update/get";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** An MP4 file type box (ftyp, brand isom) and an empty media data box. */
    private static final byte[] MP4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 0, 0, 0, 8, 'm', 'd', 'a', 't'};

    private static volatile AppServerStub sLast;

    private final HttpServer mServer;
    private final ServerSocket mFront;          // the public port, see relay()
    private final ExecutorService mRelays = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-server-relay");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> mRoutes = new HashMap<>();
    final Store store = new Store();
    final Map<String, Object[]> files = new ConcurrentHashMap<>();   // id -> {contentType, bytes}
    private final Map<String, JsonElement> mData = new ConcurrentHashMap<>();

    private AppServerStub(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newFixedThreadPool(4));
        mFront = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        mServer.createContext("/", this::serve);
        UserApi.register(this);
        CarApi.register(this);
        VipApi.register(this);
        MirrorApi.register(this);
        MessageApi.register(this);
    }

    /** Starts a server on the port (0 = any free port). */
    public static AppServerStub start(int port) throws IOException {
        AppServerStub s = new AppServerStub(port);
        s.mServer.start();
        s.mRelays.execute(() -> {
            while (!s.mFront.isClosed()) {
                try {
                    Socket c = s.mFront.accept();
                    s.mRelays.execute(() -> s.relay(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        sLast = s;
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mFront.getLocalPort();
    }

    public void stop() {
        try {
            mFront.close();
        } catch (IOException ignored) {
            // already closed
        }
        mServer.stop(0);
        ((ExecutorService) mServer.getExecutor()).shutdownNow();
        mRelays.shutdownNow();
    }

    /**
     * The app signs and sends most query values unencoded (JSON, spaces, quotes), which the JDK
     * server refuses as a bad URI. Each connection on the public port therefore gets its request
     * line percent-encoded where needed and "Connection: close" set, and is then passed through to
     * the HTTP server as is.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket b = new Socket("127.0.0.1", mServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last4 = 0;
            for (int ch; last4 != 0x0d0a0d0a && (ch = in.read()) >= 0; ) {
                head.write(ch);
                last4 = (last4 << 8) | ch;
            }
            String[] lines = head.toString("ISO-8859-1").split("\r\n");
            int sp = lines[0].indexOf(' ');
            int ver = lines[0].lastIndexOf(" HTTP/");
            if (sp < 0 || ver <= sp) {
                return;
            }
            StringBuilder out = new StringBuilder(lines[0].substring(0, sp + 1));
            String uri = lines[0].substring(sp + 1, ver);
            for (int i = 0; i < uri.length(); i++) {
                char ch = uri.charAt(i);
                boolean escaped = ch == '%' && uri.substring(i + 1).matches("(?s)[0-9A-Fa-f]{2}.*");
                if (escaped || ch > 32 && ch < 127 && "%\"<>\\^`{|}[]#".indexOf(ch) < 0) {
                    out.append(ch);
                } else {
                    out.append(String.format("%%%02X", (int) ch));
                }
            }
            out.append(lines[0].substring(ver)).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].isEmpty() && !lines[i].toLowerCase().startsWith("connection:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream bo = b.getOutputStream();
            bo.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            bo.flush();
            mRelays.execute(() -> {
                try {
                    in.transferTo(bo);
                } catch (IOException ignored) {
                    // the exchange is over
                }
            });
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** The verification code last sent to the mobile (no SMS goes out), or null. */
    public String smsCode(String mobile) {
        return store.codes.get(mobile);
    }

    /** The dash-cam reports its state: 0 offline, 1 online, 2 asleep. */
    public void mirrorState(String imei, int online) {
        Store.Mirror m = store.mirror(imei);
        m.online = online;
        m.waking = false;
    }

    /** The device file names of the dash-cam's cloud captures, newest first. */
    public java.util.List<String> mirrorCaptures(String imei) {
        Store.Mirror m = store.mirror(imei);
        java.util.List<String> names = new java.util.ArrayList<>();
        synchronized (m) {
            for (com.google.gson.JsonObject c : m.captures) {
                names.add(c.get("filename").getAsString());
            }
        }
        return names;
    }

    /** One of the dash-cam's settings as last stored, or null. */
    public String mirrorSetting(String imei, String key) {
        Store.Mirror m = store.mirror(imei);
        synchronized (m) {
            return m.setting.has(key) ? m.setting.get(key).getAsString() : null;
        }
    }

    /** One field of the medical card stored for the dash-cam, or null. */
    public String mirrorMedical(String imei, String key) {
        Store.Mirror m = store.mirror(imei);
        synchronized (m) {
            return m.medical.has(key) && !m.medical.get(key).isJsonNull() ? m.medical.get(key).getAsString() : null;
        }
    }

    /** Publishes a release as the back office does: /user/config/version/update/get answers it from now on. */
    public void publishVersion(String version, String update, String des) {
        JsonObject v = data("version").getAsJsonObject();
        v.addProperty("showprompt", 1);
        v.addProperty("version", version);
        v.addProperty("update", update);
        v.addProperty("des", des);
        mData.put("version", v);
    }

    /** A message from the back office (sender type 95-99: system lists) waiting in the user's inbox for /msg/msg_get. */
    public void sendSystemMessage(String mobile, String senderType, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("txt", text);
        sendSystemMessage(mobile, senderType, "1", body.toString());
    }

    /** The same with a message type (1 text, 4 text with buttons, 6 news card) and its JSON body. */
    public void sendSystemMessage(String mobile, String senderType, String msgType, String body) {
        deliver(mobile, senderType, senderType, msgType, body);
    }

    /** A message from the user's car (sender type 2), as its box reports, waiting in the inbox for /msg/msg_get. */
    public void sendCarMessage(String mobile, String cid, String msgType, String body) {
        deliver(mobile, cid, "2", msgType, body);
    }

    private void deliver(String mobile, String sender, String senderType, String msgType, String body) {
        for (Store.User u : store.users.values()) {
            if (u.mobile.equals(mobile)) {
                JsonObject item = new JsonObject();
                item.addProperty("mid", sender);
                item.addProperty("message", body);
                item.addProperty("sendtime", System.currentTimeMillis() / 1000);
                item.addProperty("type", msgType);
                item.addProperty("msgid", store.nextId("m"));
                item.addProperty("mtype", senderType);
                item.addProperty("gid", sender);
                synchronized (u) {
                    u.inbox.add(item);
                }
            }
        }
    }

    /** How many dense GPS sampling commands went to the car's box. */
    public int gpsCommands(String cid) {
        return store.gpsCommands.getOrDefault(cid, 0);
    }

    /** The link of the car's running position share, as the owner sends it to friends, or null. */
    public String shareLink(String cid) {
        for (Store.User u : store.users.values()) {
            JsonObject share = u.shares.getAsJsonObject(cid);
            if (share != null) {
                return share.get("url").getAsString();
            }
        }
        return null;
    }

    /** How many starts of use the user's app reported, and the seconds of use it reported. */
    public int usageReports(String mobile) {
        return store.byMobile(mobile).usageReports.get();
    }

    public int onlineSeconds(String mobile) {
        return store.byMobile(mobile).taskDone.getOrDefault("onlineTime", 0);
    }

    /** The push token the user's phone last uploaded for a vendor (huawei, jpush, xiaomi), or null. */
    public String pushToken(String mobile, String vendor) {
        Store.User u = store.byMobile(mobile);
        if (u == null) {
            return null;
        }
        synchronized (u) {
            JsonElement info = u.push.has("push_info") ? u.push.getAsJsonObject("push_info").get(vendor) : null;
            JsonElement token = info != null && info.isJsonObject() ? info.getAsJsonObject().get("token") : null;
            return token == null || token.isJsonNull() ? null : token.getAsString();
        }
    }

    /** {@link #smsCode} of the server started last. */
    public static String lastSmsCode(String mobile) {
        return sLast == null ? null : sLast.smsCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        AppServerStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server on " + s.baseUrl());
    }

    void route(String path, Handler h) {
        mRoutes.put(path, h);
    }

    /** A data file server/data/NAME.json, with "{host}" replaced by this server's base URL. */
    JsonElement data(String name) {
        return mData.computeIfAbsent(name, n -> {
            try (InputStream in = AppServerStub.class.getResourceAsStream("data/" + n + ".json")) {
                if (in == null) {
                    return JsonNull.INSTANCE;
                }
                String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", baseUrl());
                return JsonParser.parseString(text);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).deepCopy();
    }

    // ---------------------------------------------------------------- request handling

    /** One API request: query (decoded), raw body, the signed-in user if uid was sent. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final String bodyText;
        final String contentType;
        final byte[] bodyBytes;
        Store.User user;
        private JsonElement mBody;

        Req(String method, String path, Map<String, String> query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.bodyBytes = body;
            this.bodyText = new String(body, StandardCharsets.UTF_8);
            this.contentType = contentType;
        }

        String q(String key) {
            return query.get(key);
        }

        String need(String key) throws ApiError {
            String v = query.get(key);
            if (v == null || v.isEmpty()) {
                throw new ApiError(ERR_UNDEFINED, "缺少参数" + key);
            }
            return v;
        }

        JsonElement bodyJson() {
            if (mBody == null) {
                mBody = bodyText.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(bodyText);
            }
            return mBody;
        }

        JsonObject body() {
            JsonElement b = bodyJson();
            return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        /** A body field as text ("" if absent or null). */
        String b(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Store.User user() throws ApiError {
            if (user == null) {
                throw new ApiError(ERR_CHECKSUM, "请先登录");
            }
            return user;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                Object[] f = files.get(path.substring("/files/".length()));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, (String) f[0], (byte[]) f[1]);
                }
                return;
            }
            if (path.startsWith("/static/")) {
                boolean clip = path.endsWith(".mp4");
                send(ex, 200, clip ? "video/mp4" : "image/png", clip ? MP4 : PNG);
                return;
            }
            if ("/share/position".equals(path)) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                        + CarApi.sharePage(this, parseQuery(rawQuery, true).get("shareId")) + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = mRoutes.get(path);
            if (h == null) {
                if ("GET".equals(method)) {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                            + "</title></head><body><h1>" + path + "</h1></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            // Uploads arrive form-encoded; the rest as sent by the app (see relay()).
            Map<String, String> query = parseQuery(rawQuery, true);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = ct != null && ct.startsWith("multipart/");
            String data = multipart || body.length == 0 ? null : new String(body, StandardCharsets.UTF_8);
            JsonObject env = new JsonObject();
            try {
                Store.User u = checkSignature(path, query, data);
                if (u == null) {
                    query = parseQuery(rawQuery, false);
                    u = checkSignatureOrFail(checkSignature(path, query, data));
                }
                Req r = new Req(method, path, query, body, ct);
                r.user = u == NOBODY ? null : u;
                Object result = h.handle(r);
                env.addProperty("error", 0);
                env.addProperty("msg", "");
                if (result != null) {
                    env.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                }
            } catch (ApiError e) {
                env.addProperty("error", e.code);
                env.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {       // missing or malformed parameters
                System.err.println(path + ": " + e);
                env.addProperty("error", ERR_UNDEFINED);
                env.addProperty("msg", "参数错误");
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static final Store.User NOBODY = new Store.User(null, null);

    /**
     * Recomputes cs the way the app signs: all query params but cs, plus sid (looked up by uid) and
     * Data (the body JSON), sorted by key, "key[value];" for non-empty values, md5 hex.
     * Returns the user (NOBODY for an unsigned-in request), null when cs does not match.
     */
    private Store.User checkSignature(String path, Map<String, String> query, String bodyData) throws ApiError {
        String cs = query.get("cs");
        String uid = query.get("uid");
        Store.User user = uid == null ? null : store.users.get(uid);
        if (cs == null && VERSION_PATH.equals(path)) {
            return user == null ? NOBODY : user;
        }
        Map<String, String> p = new TreeMap<>(query);
        p.remove("cs");
        if (uid != null) {
            if (user == null || user.sid == null) {
                throw new ApiError(ERR_CHECKSUM, "checksum invalid");
            }
            p.put("sid", user.sid);
        }
        if (bodyData != null) {
            p.put("Data", bodyData);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('[').append(e.getValue()).append("];");
            }
        }
        if (cs != null && cs.equals(md5(sb.toString()))) {
            return user == null ? NOBODY : user;
        }
        return null;
    }

    /** Turns a null from both signature checks into the 1003 answer. */
    private Store.User checkSignatureOrFail(Store.User u) throws ApiError {
        if (u == null) {
            throw new ApiError(ERR_CHECKSUM, "checksum invalid");
        }
        return u;
    }

    /** Query params, percent-decoded; form = also '+' as space. */
    private static Map<String, String> parseQuery(String q, boolean form) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                k = URLDecoder.decode(form ? k : k.replace("+", "%2B"), "UTF-8");
                v = URLDecoder.decode(form ? v : v.replace("+", "%2B"), "UTF-8");
            } catch (Exception ignored) {
                // a value that is not valid percent-encoding stays as sent
            }
            m.put(k, v);
        }
        return m;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the multipart part named "file" and returns the URL that serves it. */
    String storeUpload(Req r) throws ApiError {
        String ct = r.contentType == null ? "" : r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            throw new ApiError(ERR_UNDEFINED, "没有上传文件");
        }
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.bodyBytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.substring(0, he).contains("name=\"file\"")) {
                continue;
            }
            String head = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String type = "application/octet-stream";
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (m.find()) {
                type = m.group(1);
            }
            String ext = "";
            m = java.util.regex.Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)\"").matcher(head);
            if (m.find()) {
                ext = m.group(1);
            }
            String id = store.nextId("f") + ext;
            files.put(id, new Object[]{type, content.getBytes(StandardCharsets.ISO_8859_1)});
            return baseUrl() + "/files/" + id;
        }
        throw new ApiError(ERR_UNDEFINED, "没有上传文件");
    }

    /** The upload answer {url} of a signed-in user. */
    Object storeUploadResult(Req r) throws ApiError {
        r.user();
        JsonObject res = new JsonObject();
        res.addProperty("url", storeUpload(r));
        return res;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");     // one exchange per connection, see relay()
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
