// Stands in for the app's backend: the in-memory state behind the local server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Users (by uid), verification codes (by mobile) and dash-cam mirrors (by imei). */
final class Store {

    /** One account and everything kept for it. */
    static final class User {
        final String uid;
        final String mobile;
        String sid;
        String password;                 // md5 hex as the app sends it
        String wxOpenId;
        final JsonObject info = new JsonObject();            // UserInfo fields
        final Map<String, JsonObject> cars = new LinkedHashMap<>();
        final Map<String, JsonObject> carNotify = new ConcurrentHashMap<>();
        final JsonObject notify = new JsonObject();          // NewNotification
        final Map<String, JsonObject> payAccounts = new LinkedHashMap<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final JsonObject mutualAid = new JsonObject();
        final Map<String, JsonObject> aidApplies = new LinkedHashMap<>();
        final List<JsonObject> inbox = new ArrayList<>();    // unconfirmed messages (msg_get)
        JsonObject push = new JsonObject();                  // last /user/token/update body
        final java.util.Set<String> popGot = new java.util.HashSet<>();
        final Map<String, Integer> taskDone = new ConcurrentHashMap<>();
        final java.util.concurrent.atomic.AtomicInteger usageReports = new java.util.concurrent.atomic.AtomicInteger();
        final JsonArray rewards = new JsonArray();
        final JsonObject shares = new JsonObject();          // cid -> {shareId,start,url}
        String lastSignDay;
        int continuityDay;
        int totalSign;
        boolean signEntered;

        User(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
        }
    }

    /** A dash-cam mirror bound to a car. */
    static final class Mirror {
        final JsonObject setting = new JsonObject();          // CloudSetting
        final JsonObject medical = new JsonObject();          // MedicalCard
        final Map<String, JsonObject> contacts = new LinkedHashMap<>();
        final List<JsonObject> captures = new ArrayList<>();  // Capture
        boolean pushing;
        int online = 1;      // as the device last reported: 0 offline, 1 online, 2 asleep
        boolean waking;      // asked to stream while asleep; awake on the next request
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Mirror> mirrors = new ConcurrentHashMap<>();
    final Map<String, Integer> gpsCommands = new ConcurrentHashMap<>();  // cid -> dense-sampling commands sent
    private final AtomicLong mSeq = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

    String nextId(String prefix) {
        return prefix + mSeq.incrementAndGet();
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    synchronized User create(String mobile) {
        User u = new User(nextId(""), mobile);
        u.info.addProperty("uid", u.uid);
        u.info.addProperty("mobile", mobile);
        u.info.addProperty("nickname", mobile.length() > 4 ? "车主" + mobile.substring(mobile.length() - 4) : mobile);
        u.info.addProperty("sex", 0);
        u.info.addProperty("gold", 0);
        u.info.addProperty("days", 0);
        u.info.addProperty("miles", 0);
        u.info.addProperty("level", 0);
        u.info.addProperty("driveExp", 0);
        u.info.addProperty("card", 0);
        u.info.addProperty("wxBind", 0);
        u.info.addProperty("inviteCode", Long.toString(Long.parseLong(u.uid) * 7 + 1000, 36).toUpperCase());
        u.notify.addProperty("check", 1);
        u.notify.addProperty("sys", 1);
        u.notify.addProperty("total", 1);
        users.put(u.uid, u);
        return u;
    }

    Mirror mirror(String imei) {
        return mirrors.computeIfAbsent(imei == null ? "" : imei, k -> new Mirror());
    }

    /** The car with that cid of any user, or null. */
    JsonObject car(String cid) {
        for (User u : users.values()) {
            JsonObject c = u.cars.get(cid);
            if (c != null) {
                return c;
            }
        }
        return null;
    }
}
