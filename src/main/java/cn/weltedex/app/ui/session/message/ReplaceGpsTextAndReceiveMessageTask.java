/*
 * Rewrites a message body in the background by turning each placeholder keyword into a street
 * address looked up from its matching coordinate, then stores the new body. The constructor takes
 * keywords and points as parallel lists paired by index. run() queues the task on a shared fixed
 * thread pool, so several messages can be handled at once. A static set of message ids, guarded by
 * locking on the set itself, makes a second task for a message already in progress return at once.
 * The id is claimed before any work and released when the task finishes, fails or gives up.
 */
package cn.weltedex.app.ui.session.message;

import android.os.AsyncTask;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ReplaceGpsTextAndReceiveMessageTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = ReplaceGpsTextAndReceiveMessageTask.class.getSimpleName();
    /**
     * Ids of messages currently being rewritten; every access locks on this set.
     */
    private static final Set<String> sProcessingMsgIds = new HashSet<>();
    /**
     * Shared pool with one thread more than the processor count; every task started through run()
     * goes here.
     */
    private static final ExecutorService sExcutor =
             Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    private final String mServiceTag;
    private final String mMyUserId;
    private final ArrayList<String> mGpsKeywords;
    private final ArrayList<ReplaceGpsData.GpsPoint> mGpsPoints;
    private final Message mMessage;
    private final String mOriginalMsgBody;


    private static void addProcessMsg(String msgId) {
        synchronized (sProcessingMsgIds) {
            if (msgId != null) {
                sProcessingMsgIds.add(msgId);
            }
        }
    }
    private static void removeProcessMsg(String msgId) {
        synchronized (sProcessingMsgIds) {
            if (msgId != null) {
                sProcessingMsgIds.remove(msgId);
            }
        }
    }
    private static boolean isMsgProcessing(String msgId) {
        synchronized (sProcessingMsgIds) {
            if (msgId != null) {
                return sProcessingMsgIds.contains(msgId);
            }
        }
        return false;
    }


    public ReplaceGpsTextAndReceiveMessageTask(String myUserId,
            ArrayList<String> gpsKeywords, ArrayList<ReplaceGpsData.GpsPoint> gpsPoints,
            Message message, String originalMsgBody) {
        mGpsKeywords = gpsKeywords;
        mGpsPoints = gpsPoints;
        mServiceTag = TAG;
        mMyUserId = myUserId;
        mMessage = message;
        mOriginalMsgBody = originalMsgBody;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mMessage == null) {
            return null;
        }
        // Holding the set's lock across both the check and the add makes them one step, so two
        // tasks for the same id cannot both pass; the helpers lock the same monitor again, which
        // Java's reentrant locks allow.
        synchronized (sProcessingMsgIds) {
            if (isMsgProcessing(mMessage.realmGet$msgId())) {
                return null;
            }
            addProcessMsg(mMessage.realmGet$msgId());
        }

        try {
            // Waits one second before starting; an interrupt only cuts the wait short and
            // processing continues.
            Thread.sleep(1000);
        } catch (InterruptedException e) { }

        try {
            // An empty keyword list or an empty original body skips straight to releasing the id.
            if (mGpsKeywords != null && mGpsKeywords.size() > 0
                    && mMessage != null && mOriginalMsgBody != null && mOriginalMsgBody.length() > 0) {
                final int gpsKeywordsCnt = mGpsKeywords.size();
                final int gpsPointsCnt = mGpsPoints == null ? 0 : mGpsPoints.size();
                String msgBody = mOriginalMsgBody;
                Log.d(TAG, "messageBody："+msgBody);
                for (int i = 0; i < gpsKeywordsCnt; i++) {
                    String keyword = mGpsKeywords.get(i);
                    // Keyword i uses point i; a keyword with no point at that index gets null and
                    // so no address.
                    ReplaceGpsData.GpsPoint point = i < gpsPointsCnt ? mGpsPoints.get(i) : null;
                    if (keyword == null || keyword.length() < 1) {
                        continue;
                    }

                    String textForKeyword = "";
                    final CoordinateType sysCoordinateType = CoordinateType.WGS84_LL;
                    // Only a point with both latitude and longitude above zero is looked up; any
                    // other point leaves the text empty.
                    if (point != null && point.lat > 0 && point.lng > 0) {
                        textForKeyword = AddressLoader.getInstance().loadAddressSync(point.lat, point.lng, sysCoordinateType)
                                .toString();
                    }
                    Log.d(TAG, "keyword："+keyword + ", point："+point + ", locationText："+textForKeyword);
                    // A single missing address abandons the whole message: nothing is written and
                    // the id is released before returning.
                    if (textForKeyword == null || textForKeyword.length() < 1) {
                        Log.w(TAG, ":解析地址失败，不再继续处理");
                        removeProcessMsg(mMessage.realmGet$msgId());
                        return null;
                    } else {
                        // Pattern.quote makes the keyword match literally, and replaceFirst
                        // changes only its first occurrence, e.g. "at ${gps} now" with address
                        // "Main St" becomes "at Main St now".
                        msgBody = msgBody.replaceFirst(Pattern.quote(keyword), textForKeyword);
                    }
                }

                // Sets the body on the in-memory message, then writes the same body to the stored
                // message with this id for mMyUserId; a false result is only logged.
                mMessage.realmSet$msgBody(msgBody);
                Log.d(TAG, "mMessage.msgBody："+mMessage.realmGet$msgBody());
                final String finalMsgBody = msgBody;
                boolean updateOk = AppHelper.getInstance().getMessageController()
                        .updateMessage(mMyUserId, mMessage.realmGet$msgId(),
                                curMessage -> curMessage.realmSet$msgBody(finalMsgBody));
                if (!updateOk) {
                    Log.e(TAG, ":更新消息体失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or a caught exception, freeing the id so a later task for the same
        // message can run.
        removeProcessMsg(mMessage.realmGet$msgId());
        return null;
    }

    /**
     * Uses the shared pool rather than AsyncTask's default executor, so tasks for different
     * messages may overlap.
     */
    public void run() {
        this.executeOnExecutor(sExcutor, (Void) null);
    }

}
