/*
 * Records click events by writing one info log line for each event. Each public method fixes an
 * event name and whether the value is a template id or a display name, then hands both to a single
 * formatter.
 */
package cn.weltedex.app.utils;

import cn.weltedex.app.util.Log;

/**
 * 点击统计：广告/消息按模板 id 统计，首页各栏目按名称统计。事件写入日志。
 */
public final class StatisticsUtils {

    private static final String TAG = "Statistics";

    private StatisticsUtils() {
    }

    /** 广告位点击（模板 id） */
    public static void statsAdvertEvent(String statemplateId) {
        // Several events share the key statemplateId; only the event name tells them apart in the
        // log.
        track("AdvertClick", "statemplateId", statemplateId);
    }

    /** 消息按钮/卡片点击（模板 id） */
    public static void statsMsgEvent(String statemplateId) {
        track("MessageClick", "statemplateId", statemplateId);
    }

    /** 首页置顶应用点击（名称） */
    public static void statsTopAppClickEvent(String name) {
        // The name is logged exactly as given, with no trimming or escaping.
        track("TopAppClick", "name", name);
    }

    /** 首页置顶应用广告（模板 id） */
    public static void statsTopAppAdvertEvent(String statemplateId) {
        track("TopAppAdvert", "statemplateId", statemplateId);
    }

    /** “车为家”栏目点击（名称） */
    public static void statsCarClickEvent(String name) {
        track("CarClick", "name", name);
    }

    /** 生活栏目点击（名称） */
    public static void statsLiveClickEvent(String name) {
        track("LiveClick", "name", name);
    }

    /** 权益日点击（名称） */
    public static void statsRightsDayEvent(String name) {
        track("RightsDayClick", "name", name);
    }

    /** 淘惜栏目点击（名称） */
    public static void statsTaoXiClickEvent(String name) {
        track("TaoXiClick", "name", name);
    }

    /** 淘惜栏目广告（模板 id） */
    public static void statsTaoXiAdvertEvent(String statemplateId) {
        track("TaoXiAdvert", "statemplateId", statemplateId);
    }

    private static void track(String event, String key, String value) {
        // For example, statsCarClickEvent("wash") logs "CarClick name=wash" under the tag
        // Statistics; a null value prints as "null".
        Log.i(TAG, event + " " + key + "=" + value);
    }
}
