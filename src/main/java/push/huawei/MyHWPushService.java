/*
 * Connects Huawei HMS push to the shared push code. getToken_2 requests a token on a new thread
 * and stores it, or the failure message, through PushHelper under PushData.TYPE_HUAWEI, and
 * onNewToken stores tokens HMS delivers later under the same type. Data messages are passed as
 * their payload string to PushHelper.showNotif on the HW_PASS_THROUGH channel.
 */
package push.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.weltedex.app.data.model.PushData;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import push.PushHelper;
import push.notification.NotifyManager;

/**
 * 华为token
 */
public class MyHWPushService extends HmsMessageService {

    public static final String TAG = "pushtag_" + MyHWPushService.class.getSimpleName();

    /**
     * Returns at once; the HMS getToken call blocks, so it runs on its own thread and its result
     * reaches only PushData, never the caller.
     */
    public static void getToken_2(final Context context) {

        //申请token，下发token结果通过onNewToken接口获取。
        new Thread() {
            @Override
            public void run() {
                try {
                    //传入appId和取token的值
                    String token = HmsInstanceId.getInstance(context.getApplicationContext()).getToken("YOUR_HUAWEI_APP_ID", "HCM");
                    //      出现错误的话 这里token为""  正常应该是一串数字
                    Log.d(TAG, "getToken() result:" + token);
                    // An empty result is neither saved nor recorded as an error.
                    if (!TextUtils.isEmpty(token)) {
                        PushHelper.updateToken(TAG, PushData.TYPE_HUAWEI, token);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getToken() failed:", e);
                    // The failure is stored under the same TYPE_HUAWEI channel as the token;
                    // getMessage() may be null and is passed as is.
                    PushHelper.updateError(TAG, PushData.TYPE_HUAWEI, e.getMessage());
                }
            }
        }.start();
    }

    //此方法用于接收服务端发送的透传消息
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, (new StringBuilder()).append("onMessageReceived()").append(message).toString());
        // Null messages are dropped after logging; otherwise getData() supplies the JSON payload
        // that NotifyManager parses.
        if (message == null) {
            return;
        }
        PushHelper.showNotif(TAG, getApplicationContext(), NotifyManager.PushChannel.HW_PASS_THROUGH, message.getData());
    }

    //接收HMS Core SDK返回的Token的异步回调
    // token: token变更之后的最新值。
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, (new StringBuilder()).append("onNewToken() result:").append(token).toString());
        // Saved without the emptiness check that getToken_2 applies.
        PushHelper.updateToken(TAG, PushData.TYPE_HUAWEI, token);
    }
}
