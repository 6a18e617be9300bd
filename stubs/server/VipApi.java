// Stands in for the app's backend: membership, wallet, invitations, mutual aid, daily sign-in and tasks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import server.AppServerStub.ApiError;
import server.AppServerStub.Req;
import server.Store.User;

final class VipApi {
    /** The kinds of reward, as the income fields name them (xxxProfit) and in the weekly list's order (type 1-5). */
    private static final String[] KINDS = {"driveCar", "extend", "task", "group", "other"};

    private VipApi() {
    }

    private static JsonObject vip(AppServerStub s) {
        return s.data("vip").getAsJsonObject();
    }

    static void register(AppServerStub s) {
        Store st = s.store;

        // ---- membership pages
        s.route("/extenduser/home/page/basic/data", r -> vip(s).get("basic"));
        s.route("/extenduser/home/page/status", r -> {
            User u = r.user();
            JsonObject status = vip(s).getAsJsonObject("status");
            int card = u.info.get("card").getAsInt();
            boolean bound = u.cars.values().stream().anyMatch(c -> "1".equals(c.get("bind").getAsString()));
            status.add("safeBalance", u.info.get("gold"));
            status.addProperty("bind", bound ? 1 : 0);
            status.addProperty("userType", card);                   // 1 green, 2 black card holder
            status.addProperty("vipStatus", card == 2 ? 2 : 1);     // the black card is the paid membership
            status.addProperty("buyCardType", bound ? 3 : 2);       // the black card offered with or without the box's driving subsidy
            status.addProperty("todayEstimateIncome", earned(u, day(0), day(0), null));
            JsonArray week = new JsonArray();
            for (int i = 6; i >= 0; i--) {
                JsonObject d = new JsonObject();
                d.addProperty("time", daysAgo(i).getTime());
                for (String kind : KINDS) {
                    d.addProperty(kind, earned(u, day(i), day(i), kind));
                }
                d.addProperty("val", earned(u, day(i), day(i), null));
                week.add(d);
            }
            status.add("lastSevenDaysProfit", week);
            for (String kind : KINDS) {
                status.addProperty(kind + "Profit", earned(u, "", "~", kind));
            }
            int grow = earned(u, "", "~", null);                    // growth: all the gold earned
            int step = vip(s).get("gradeGrowVal").getAsInt();
            status.addProperty("currentGrowVal", grow);
            status.addProperty("currentGrade", grow / step + 1);
            status.addProperty("nextGrade", grow / step + 2);
            status.addProperty("currentGradeGrowVal", grow / step * step);
            status.addProperty("nextGradeGrowVal", (grow / step + 1) * step);
            boolean noviceDone = true;
            for (JsonElement t : vip(s).getAsJsonObject("sign").getAsJsonArray("signInTasks")) {
                noviceDone &= u.taskDone.containsKey("claimed:" + t.getAsJsonObject().get("taskId").getAsString());
            }
            JsonObject gift = status.getAsJsonObject("newGiftBag");
            boolean security = u.taskDone.keySet().stream().anyMatch(k -> k.startsWith("activeGold"));
            gift.getAsJsonObject("activeSecurityTask").addProperty("status", !security ? 0 : u.withdrawals.isEmpty() ? 1 : 2);
            gift.getAsJsonObject("completeNoviceTask").addProperty("status", noviceDone ? 1 : 0);
            gift.getAsJsonObject("applyHelpEachOtherTask").addProperty("status", u.mutualAid.size() > 0 ? 1 : 0);
            gift.getAsJsonObject("drivingExpTask").addProperty("status", u.info.get("driveExp").getAsInt() == 1 ? 2 : 0);
            status.addProperty("openMutual", u.mutualAid.size() > 0 ? 1 : 0);
            return status;
        });
        s.route("/extenduser/props/list", r -> vip(s).get("props"));
        s.route("/extenduser/radio/ridioInfo", r -> vip(s).get("radio"));
        s.route("/extenduser/vip/home/data", r -> vip(s).get("rightsCenter"));
        s.route("/extenduser/report/week/index", r -> {
            User u = r.user();
            JsonObject w = vip(s).getAsJsonObject("weekly");
            Calendar now = Calendar.getInstance();
            now.setFirstDayOfWeek(Calendar.MONDAY);
            int monday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;    // days since this week's Monday
            w.addProperty("mobile", u.mobile);
            w.add("total", u.info.get("gold"));
            w.addProperty("weekNum", now.get(Calendar.WEEK_OF_YEAR));
            w.addProperty("change", earned(u, day(monday), day(0), null) - earned(u, day(monday + 7), day(monday + 1), null));
            JsonArray list = new JsonArray();
            for (int i = 0; i < KINDS.length; i++) {
                JsonObject item = new JsonObject();
                int gold = earned(u, day(monday), day(0), KINDS[i]);
                item.addProperty("goldNum", gold);
                item.addProperty("type", i + 1);
                item.addProperty("change", gold - earned(u, day(monday + 7), day(monday + 1), KINDS[i]));
                list.add(item);
            }
            w.add("list", list);
            return w;
        });
        s.route("/extenduser/card/activate", r -> {
            r.user();
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "激活码无效或已被使用");
        });
        s.route("/extenduser/receive/active/gold", r -> {
            claimOnce(r.user(), "activeGold" + day(0));
            addGold(r.user(), vip(s).get("activeGold").getAsInt());
            reward(r.user(), vip(s).get("activeGold").getAsInt(), "领取安全金", "other");
            return null;
        });
        s.route("/extenduser/receive/drive/experience", r -> {
            claimOnce(r.user(), "driveExp");
            r.user().info.addProperty("driveExp", 1);
            return null;
        });
        s.route("/extenduser/navigation/gold", r -> {
            CarApi.myCar(r, r.b("cid"));
            // type 1 asks what a route would earn, type 2 reports an arrival, which pays it
            int gold = (int) Math.round(r.body().get("km").getAsDouble());
            if ("2".equals(r.b("type"))) {
                addGold(r.user(), gold);
                reward(r.user(), gold, "导航到达", "driveCar");
            }
            JsonObject res = new JsonObject();
            // the user's mileage offer: 1 the free trial can be claimed, 3 the trial is on
            res.addProperty("type", r.user().info.get("driveExp").getAsInt() == 1 ? "3" : "1");
            res.addProperty("gold", gold);
            return res;
        });
        // A copied text carrying another user's invite code is that user's invitation; other text
        // is no command (no result). Signed out users ask too.
        s.route("/extenduser/password/analysis", r -> {
            String word = r.b("word");
            for (User inviter : st.users.values()) {
                String code = inviter.info.has("inviteCode") ? inviter.info.get("inviteCode").getAsString() : "";
                if (!code.isEmpty() && word.contains(code) && inviter != r.user) {
                    return JsonParser.parseString(vip(s).get("invitePop").toString()
                            .replace("{code}", code).replace("{nickname}", inviter.info.get("nickname").getAsString()));
                }
            }
            return null;
        });
        s.route("/extendactivity/article/isUpdate", r -> {
            r.user();
            return false;
        });

        // ---- invitations
        s.route("/extenduser/invite/code/get", r -> {
            JsonObject res = new JsonObject();
            res.add("code", r.user().info.get("inviteCode"));
            return res;
        });
        s.route("/extenduser/invite/code/share", r ->
                vip(s).get("shareText").getAsString().replace("{code}", r.user().info.get("inviteCode").getAsString()));

        // ---- wallet
        s.route("/extenduser/withdraw/index", r -> {
            JsonObject res = new JsonObject();
            res.add("amount", r.user().info.get("gold"));
            res.add("content", vip(s).get("withdrawRule"));
            res.add("moneyList", vip(s).get("moneyList"));
            JsonArray accounts = new JsonArray();
            for (JsonObject a : r.user().payAccounts.values()) {
                JsonObject o = new JsonObject();
                o.add("aid", a.get("aid"));
                o.addProperty("type", a.get("type").getAsInt());
                o.add("account", a.get("account"));
                accounts.add(o);
            }
            res.add("accounts", accounts);
            return res;
        });
        s.route("/extenduser/withdraw/account/info", r -> {
            JsonObject a = r.user().payAccounts.get(r.need("aid"));
            if (a == null) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "账户不存在");
            }
            return a;
        });
        s.route("/extenduser/withdraw/account/save", r -> {
            String aid = r.b("aid").isEmpty() ? st.nextId("a") : r.b("aid");
            if (r.b("account").isEmpty() || r.b("name").isEmpty()) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "请填写完整的账户信息");
            }
            JsonObject a = new JsonObject();
            a.addProperty("aid", aid);
            a.addProperty("type", r.b("type"));
            a.addProperty("account", r.b("account"));
            a.addProperty("name", r.b("name"));
            r.user().payAccounts.put(aid, a);
            JsonObject res = new JsonObject();
            res.addProperty("aid", aid);
            return res;
        });
        s.route("/extenduser/withdraw/apply", r -> {
            User u = r.user();
            if (!u.payAccounts.containsKey(r.b("aid"))) {
                throw new ApiError(AppServerStub.ERR_UNDEFINED, "请选择提现账户");
            }
            for (JsonElement m : vip(s).getAsJsonArray("moneyList")) {
                if (r.b("mid").equals(m.getAsJsonObject().get("mid").getAsString())) {
                    int amount = m.getAsJsonObject().get("amount").getAsInt();
                    synchronized (u) {
                        if (u.info.get("gold").getAsInt() < amount) {
                            throw new ApiError(AppServerStub.ERR_UNDEFINED, "余额不足");
                        }
                        addGold(u, -amount);
                    }
                    JsonObject w = new JsonObject();
                    w.addProperty("rid", st.nextId("w"));
                    w.addProperty("aid", r.b("aid"));
                    w.addProperty("amount", amount);
                    u.withdrawals.add(w);
                    JsonObject res = new JsonObject();
                    res.add("rid", w.get("rid"));
                    return res;
                }
            }
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "提现金额不存在");
        });

        // ---- mutual aid
        s.route("/extenduser/mutual-aid/perfect/get", r -> r.user().mutualAid.size() == 0 ? null : r.user().mutualAid);
        s.route("/extenduser/mutual-aid/perfect/info", r -> {
            JsonObject m = r.user().mutualAid;
            for (String f : new String[]{"name", "mobile", "drivingLicense", "drivingPermit"}) {
                if (r.b(f).isEmpty()) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "请填写完整信息");
                }
                m.addProperty(f, r.b(f));
            }
            m.addProperty("status", "1");
            m.addProperty("auditDesc", "");
            return null;
        });
        s.route("/extenduser/mutual-aid/apply", r -> {
            JsonObject a = r.body().deepCopy();
            a.addProperty("applyId", st.nextId("ap"));
            a.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            a.addProperty("status", 1);
            a.addProperty("amount", "");
            a.addProperty("auditDesc", "");
            r.user().aidApplies.put(a.get("applyId").getAsString(), a);
            return null;
        });
        s.route("/extenduser/mutual-aid/apply/record/detail", r -> {
            JsonObject a = r.user().aidApplies.get(r.b("applyId"));
            if (a == null && r.b("applyId").isEmpty()) {
                for (JsonObject x : r.user().aidApplies.values()) {
                    a = x;
                }
            }
            return a;
        });

        // ---- daily sign-in and tasks
        s.route("/extendtask/task/dailyClockDetail", r -> {
            User u = r.user();
            JsonObject d = vip(s).getAsJsonObject("sign");
            d.addProperty("click", !day(0).equals(u.lastSignDay));   // the sign button is still open today
            d.addProperty("continuityDay", u.continuityDay);
            d.addProperty("loopContinuityDay", u.continuityDay % 7);
            d.addProperty("totalCount", u.totalSign);
            d.addProperty("firstEnter", !u.signEntered);
            u.signEntered = true;
            d.add("rewardRecords", u.rewards);
            for (JsonElement e : d.getAsJsonArray("signInTasks")) {
                JsonObject t = e.getAsJsonObject();
                int done = u.taskDone.getOrDefault(t.get("taskCode").getAsString(), 0);
                boolean claimed = u.taskDone.containsKey("claimed:" + t.get("taskId").getAsString());
                t.addProperty("finishCount", Math.min(done, t.get("allCount").getAsInt()));
                t.addProperty("status", claimed ? 2 : done >= t.get("allCount").getAsInt() ? 1 : 0);
                t.remove("gold");
            }
            return d;
        });
        s.route("/extendtask/task/clickDailyClockTask", r -> {
            User u = r.user();
            synchronized (u) {
                if (day(0).equals(u.lastSignDay)) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "今天已签到");
                }
                String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
                u.continuityDay = yesterday.equals(u.lastSignDay) ? u.continuityDay + 1 : 1;
                u.lastSignDay = day(0);
                u.totalSign++;
            }
            int gold = vip(s).get("signGold").getAsInt();
            addGold(u, gold);
            reward(u, gold, "每日签到", "task");
            JsonObject res = new JsonObject();
            res.addProperty("rule", vip(s).getAsJsonObject("sign").get("ruleDesc").getAsString());
            res.addProperty("giftBag", u.continuityDay % 7 == 0 ? "连续签到7天礼包" : "");
            res.addProperty("reward", gold + "金币");
            return res;
        });
        s.route("/extendtask/task/finishTask", r -> {
            User u = r.user();
            String id = r.need("taskId");
            for (JsonElement e : vip(s).getAsJsonObject("sign").getAsJsonArray("signInTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!id.equals(t.get("taskId").getAsString())) {
                    continue;
                }
                if (u.taskDone.getOrDefault(t.get("taskCode").getAsString(), 0) < t.get("allCount").getAsInt()) {
                    throw new ApiError(AppServerStub.ERR_UNDEFINED, "任务未完成");
                }
                claimOnce(u, "claimed:" + id);
                int gold = t.get("gold").getAsInt();
                addGold(u, gold);
                reward(u, gold, t.get("name").getAsString(), "task");
                return "领取成功，获得" + gold + "金币";
            }
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "任务不存在");
        });
        taskClick(s, "/extendtask/task/clickBrowseGoods", "BROWSE_GOODS");
        taskClick(s, "/extendtask/task/clickBrowseInfo", "BROWSE_INFO");
        taskClick(s, "/extendtask/task/clickSeeVideo", "SEE_VIDEO");
        taskClick(s, "/extendtask/task/clickShare", "SHARE_FRIEND");
        taskClick(s, "/extendtask/task/clickTask", null);
        s.route("/extendtask/task/queryClickTaskV2", r -> {
            r.user();
            return null;
        });
        s.route("/extendtask/task/timeTask", r -> {
            long secs = (Long.parseLong(r.need("endTime")) - Long.parseLong(r.need("beginTime"))) / 1000;  // sent in ms
            if (secs > 0) {
                r.user().taskDone.merge("onlineTime", (int) Math.min(secs, Integer.MAX_VALUE), Integer::sum);
            }
            return null;
        });
    }

    /** A task action done once more (code fixed, or the query's taskCode). */
    private static void taskClick(AppServerStub s, String path, String code) {
        s.route(path, r -> {
            r.user().taskDone.merge(code != null ? code : r.need("taskCode"), 1, Integer::sum);
            return null;
        });
    }

    private static void claimOnce(User u, String key) throws ApiError {
        if (u.taskDone.putIfAbsent(key, 1) != null) {
            throw new ApiError(AppServerStub.ERR_UNDEFINED, "已领取");
        }
    }

    static void addGold(User u, int gold) {
        synchronized (u) {
            u.info.addProperty("gold", u.info.get("gold").getAsInt() + gold);
        }
    }

    /** A dated reward record of a kind (KINDS); the sign-in page lists them. */
    private static void reward(User u, int gold, String title, String kind) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        rec.addProperty("numName", "+" + gold);
        rec.addProperty("title", title);
        rec.addProperty("type", "1");
        rec.addProperty("typeName", "金币");
        rec.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        synchronized (u) {
            u.rewards.add(rec);
        }
    }

    /** Midnight n days ago. */
    private static Date daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new Date(CarApi.dayStart(c.getTimeInMillis()));
    }

    /** The date (yyyy-MM-dd) n days ago. */
    private static String day(int n) {
        return new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(n));
    }

    /** The gold of the user's rewards of a kind (null: all) dated from one day to another (yyyy-MM-dd, both included). */
    private static int earned(User u, String from, String to, String kind) {
        int gold = 0;
        synchronized (u) {
            for (JsonElement e : u.rewards) {
                JsonObject rec = e.getAsJsonObject();
                String day = rec.get("createTime").getAsString().substring(0, 10);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (kind == null || kind.equals(rec.get("kind").getAsString()))) {
                    gold += Integer.parseInt(rec.get("numName").getAsString());
                }
            }
        }
        return gold;
    }
}
