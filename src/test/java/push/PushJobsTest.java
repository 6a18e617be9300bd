/*
 * Exercises the app's push handling end to end under Robolectric with a user signed in by a fixed
 * number. The registration test waits for the app to start its HMS service, runs it with the token
 * intent, and polls the test server until both tokens appear. The other tests feed JSON push
 * bodies straight into the JPush receiver's onMessage or the HMS service's onMessageReceived. They
 * then read the posted notifications from the shadow NotificationManager, or fire a notification's
 * content intent and inspect the activity it starts.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.ui.launch.LaunchActivity;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import push.huawei.MyHWPushService;
import push.jpush.MyJPushMessageReceiver;

/** Push: the registrations the app starts reach the server; pushed messages are shown and each tap routed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class PushJobsTest {
    /**
     * Used both to sign in and to look up the uploaded push tokens on the test server.
     */
    private static final String MOBILE = "13900000501";

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.signIn(MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Every notification currently held by the shadow NotificationManager.
     */
    private List<Notification> shown() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Builds the push JSON by string concatenation with no escaping, so text and url must not
     * contain quotes or backslashes; send_time is the current time in milliseconds.
     */
    private static String push(String id, String text, String url, String disturb) {
        return "{\"id\":\"" + id + "\",\"title\":\"车主助手\",\"text\":\"" + text + "\",\"url\":\"" + url
                + "\",\"disturb\":\"" + disturb + "\",\"send_time\":\"" + System.currentTimeMillis() + "\"}";
    }

    /**
     * Hands the body to the receiver as the extra of a CustomMessage, the way a JPush custom
     * message is delivered.
     */
    private void jpush(String extra) {
        CustomMessage m = new CustomMessage();
        m.extra = extra;
        new MyJPushMessageReceiver().onMessage(app, m);
    }

    /** The registrations the app starts at its start reach the server with the ids the push services made. */
    @Test
    public void registrationsStartedByTheAppReachTheServer() {
        // Waits for the app's startup to start a service; the first one is expected to carry the
        // HMS token.
        AppTestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent hms = shadowOf(app).getNextStartedService();     // HMS hands its token to the app's service
        assertEquals(MyHWPushService.class.getName(), hms.getComponent().getClassName());
        // Creates the service and delivers the token intent to it with flags 0 and start id 1.
        Robolectric.buildService(MyHWPushService.class, hms).create().startCommand(0, 1);
        String huawei = hms.getStringExtra(HmsMessageService.EXTRA_TOKEN);
        String jpush = JPushInterface.getRegistrationID(app);
        // An empty id would make the server check below meaningless.
        assertFalse(jpush.isEmpty());
        // Polled rather than asserted once, since the upload has not necessarily finished when the
        // ids are read.
        AppTestSupport.waitUntil(() -> jpush.equals(TestIOVApplication.server.pushToken(MOBILE, "jpush"))
                && huawei.equals(TestIOVApplication.server.pushToken(MOBILE, "huawei")));
    }

    /** Two pushes are shown, and a tap on each opens its own page. */
    @Test
    public void twoPushesEachOpenTheirOwnPage() {
        String battery = TestIOVApplication.server.baseUrl() + "/activity/battery";
        String insurance = TestIOVApplication.server.baseUrl() + "/insurance/renew";
        jpush(push("p-1", "您的爱车电瓶电压偏低，请及时检查", battery, "1"));
        jpush(push("p-4", "您的车险将于30天后到期", insurance, "1"));
        // Distinct ids p-1 and p-4 give two separate notifications.
        assertEquals(2, shown().size());
        for (Notification n : shown()) {
            assertEquals("车主助手", shadowOf(n).getContentTitle().toString());
            try {
                // Sends the PendingIntent as a tap would; its checked exception is rethrown as a
                // test failure.
                n.contentIntent.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // A tap always opens LaunchActivity, with the target page carried in the
            // notification_url extra.
            Intent launch = shadowOf(app).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
            String text = shadowOf(n).getContentText().toString();
            // The expected page is chosen by the notification text: containing "电瓶" (battery)
            // means the battery URL, otherwise the insurance URL.
            assertEquals(text.contains("电瓶") ? battery : insurance, launch.getStringExtra("notification_url"));
        }
    }

    @Test
    public void pushIsDroppedWhenMalformedRepeatedOrTheAppIsInFront() {
        // An empty object and a non-JSON extra must both be dropped without a notification.
        jpush("{}");
        jpush("not a push message");
        // The same id p-2 arrives over HMS and then over JPush; only one notification may result.
        Robolectric.buildService(MyHWPushService.class).create().get()
                .onMessageReceived(new RemoteMessage(push("p-2", "保险将于30天后到期", "", "2")));
        jpush(push("p-2", "保险将于30天后到期", "", "2"));
        assertEquals(1, shown().size());
        assertEquals(0, shown().get(0).defaults);          // do not disturb: no sound, no vibration
        // With an activity now in the foreground, p-3 must not add a notification, so the count
        // stays at 1.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        jpush(push("p-3", "年检即将到期", "", "1"));
        assertEquals(1, shown().size());
        front.finish();
    }
}
