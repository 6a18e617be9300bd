/*
 * Finds address placeholders in a received message and prepares the data for rewriting them. The
 * check method first swaps the message's visible text for its spare text. It then collects each
 * placeholder found, plus the coordinate that belongs to it from the body's JSON content, and
 * reports the untouched body. Passing that result to replaceGpsText starts the background task
 * that puts addresses in place of the placeholders. Keywords and points are appended in the same
 * fixed order, gps then start then end, because the task pairs them by index.
 */
package cn.weltedex.app.ui.session.message;

import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplaceGpsTextUtil {

    private static final String TAG = ReplaceGpsTextUtil.class.getSimpleName();

    private static final String MSG_KEYWORD_GPS = "${gps}";
    private static final String MSG_KEYWORD_START_GPS = "${start_gps}";
    private static final String MSG_KEYWORD_END_GPS = "${end_gps}";
    private static final String FIELD_GPS_LAT = "lat";
    private static final String FIELD_GPS_LNG = "lng";
    private static final String FIELD_START_GPS = "start_gps";
    private static final String FIELD_END_GPS = "end_gps";
    private static final String FIELD_TRACE = "trace";

    /**
     * Starts the rewrite with the keyword and point lists from the check; with null data it only
     * logs the message.
     */
    public static void replaceGpsText(String myUserId,
            Message message, String originalMsgBody, ReplaceGpsData replaceGpsData) {
        if (replaceGpsData != null) {
            new ReplaceGpsTextAndReceiveMessageTask(myUserId, replaceGpsData.gpsKeywords, replaceGpsData.gpsPoints,
                    message, originalMsgBody)
                    .run();
        } else {
            Log.w(TAG, "replaceGpsText do not execute, replaceGpsData is null."
                    + "\nmessage:" + message);
        }
    }

    public static ReplaceGpsTextCheckResult checkNeedReplaceAndReplaceSpareTextIfNeeded(Message message) {
        ReplaceGpsTextCheckResult result = new ReplaceGpsTextCheckResult();
        // Defaults are set up front so a caller always gets non-null lists and a false flag when
        // no rewrite applies.
        result.originalMsgBody = "";
        result.needReplace = false;
        ReplaceGpsData replaceGpsData = new ReplaceGpsData();
        replaceGpsData.gpsKeywords = new ArrayList<>();
        replaceGpsData.gpsPoints = new ArrayList<>();
        result.replaceGpsData = replaceGpsData;
        // Only messages whose type equals "4" and that have a body are examined.
        if (message != null && message.realmGet$msgType() != null && message.realmGet$msgBody() != null
                && "4".equals(message.realmGet$msgType())) {
            String msgBody = message.realmGet$msgBody();
            // Each check appends its keyword when found, giving the fixed order gps, start_gps,
            // end_gps.
            boolean checkGps = checkAndAddKeyword(msgBody, replaceGpsData.gpsKeywords, MSG_KEYWORD_GPS);
            boolean checkStartGps = checkAndAddKeyword(msgBody, replaceGpsData.gpsKeywords, MSG_KEYWORD_START_GPS);
            boolean checkEndGps = checkAndAddKeyword(msgBody, replaceGpsData.gpsKeywords, MSG_KEYWORD_END_GPS);
            if (checkGps || checkStartGps || checkEndGps) {
                // 有坐标信息，需要特殊处理
                try {
                    MessageBody.ReceivedInstruct receivedInstruct =
                            MessageBody.parseReceivedInstruct(msgBody);
                    // 先替换为备用文字
                    receivedInstruct.txt = receivedInstruct.spare != null ? receivedInstruct.spare
                            : "";
                    // The message object now shows the spare text, or empty text; this happens
                    // before the coordinates are parsed, so a later parse failure leaves the spare
                    // text in place while needReplace stays false.
                    message.realmSet$msgBody(MessageBody.ReceivedInstruct.toString(
                            receivedInstruct));
                    // 解析坐标信息
                    JSONObject cntJO = new JSONObject(receivedInstruct.cntString);
                    if (checkGps) {
                        ReplaceGpsData.GpsPoint point = new ReplaceGpsData.GpsPoint();
                        // getDouble throws when a field is missing, which ends the whole check in
                        // the catch below.
                        point.lat = cntJO.getDouble(FIELD_GPS_LAT);
                        point.lng = cntJO.getDouble(FIELD_GPS_LNG);
                        replaceGpsData.gpsPoints.add(point);
                    }
                    if (checkStartGps || checkEndGps) {
                        // 起点或者终点
                        JSONObject startJO = cntJO.optJSONObject(FIELD_START_GPS);
                        JSONObject endJO = cntJO.optJSONObject(FIELD_END_GPS);
                        // The trace array is read unconditionally, so content without it fails the
                        // check even when start and end objects are present.
                        JSONArray traceJA = cntJO.getJSONArray(FIELD_TRACE);
                        // Explicit start and end objects are used only when both exist; otherwise
                        // the ends of the trace stand in, e.g. a five-point trace gives start from
                        // index 0 and end from index 4, and a one-point trace gives the same point
                        // for both.
                        if (startJO != null && endJO != null) {
                            if (checkStartGps) {
                                ReplaceGpsData.GpsPoint point = new ReplaceGpsData.GpsPoint();
                                point.lat = startJO.getDouble(FIELD_GPS_LAT);
                                point.lng = startJO.getDouble(FIELD_GPS_LNG);
                                replaceGpsData.gpsPoints.add(point);
                            }
                            if (checkEndGps) {
                                ReplaceGpsData.GpsPoint point = new ReplaceGpsData.GpsPoint();
                                point.lat = endJO.getDouble(FIELD_GPS_LAT);
                                point.lng = endJO.getDouble(FIELD_GPS_LNG);
                                replaceGpsData.gpsPoints.add(point);
                            }
                        } else if (traceJA.length() > 0) {
                            if (checkStartGps) {
                                ReplaceGpsData.GpsPoint point = new ReplaceGpsData.GpsPoint();
                                JSONObject jo = traceJA.getJSONObject(0);
                                point.lat = jo.getDouble(FIELD_GPS_LAT);
                                point.lng = jo.getDouble(FIELD_GPS_LNG);
                                replaceGpsData.gpsPoints.add(point);
                            }
                            if (checkEndGps) {
                                ReplaceGpsData.GpsPoint point = new ReplaceGpsData.GpsPoint();
                                JSONObject jo = traceJA.getJSONObject(traceJA.length() - 1);
                                point.lat = jo.getDouble(FIELD_GPS_LAT);
                                point.lng = jo.getDouble(FIELD_GPS_LNG);
                                replaceGpsData.gpsPoints.add(point);
                            }
                        }
                    }

                    // The body kept here still holds the placeholders; it is what the task edits,
                    // not the spare text now on the message.
                    result.originalMsgBody = msgBody;
                    result.needReplace = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Adds a keyword once however often it occurs; the task replaces only its first occurrence.
     */
    private static boolean checkAndAddKeyword(String msgBody, ArrayList<String> gpsKeywords, String keyword) {
        if (msgBody == null) {
            return false;
        }
        if (msgBody.contains(keyword)) {
            gpsKeywords.add(keyword);
            return true;
        }
        return false;
    }


}
