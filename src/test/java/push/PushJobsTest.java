package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.home.HomeActivity;
import cn.weltedex.app.ui.launch.LaunchActivity;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import com.huawei.hms.push.RemoteMessage;
import push.huawei.MyHWPushService;
import push.jpush.MyJPushMessageReceiver;

/** Push: the tokens the push services hand out reach the server; a pushed message is shown and its tap routed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class PushJobsTest {
    private static final String MOBILE = "13900000501";

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.signIn(MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    private List<Notification> shown() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String push(String id, String text, String url, String disturb) {
        return "{\"id\":\"" + id + "\",\"title\":\"车主助手\",\"text\":\"" + text + "\",\"url\":\"" + url
                + "\",\"disturb\":\"" + disturb + "\",\"send_time\":\"" + System.currentTimeMillis() + "\"}";
    }

    private void jpush(String extra) {
        CustomMessage m = new CustomMessage();
        m.extra = extra;
        new MyJPushMessageReceiver().onMessage(app, m);
    }

    @Test
    public void tokensFromThePushServicesReachTheServer() {
        new MyJPushMessageReceiver().onRegister(app, "1a0018970af8c3a2b10");
        AppTestSupport.waitUntil(() -> "1a0018970af8c3a2b10".equals(TestIOVApplication.server.pushToken(MOBILE, "jpush")));
        Robolectric.buildService(MyHWPushService.class).create().get().onNewToken("0863514032811562300007");
        AppTestSupport.waitUntil(() -> "0863514032811562300007".equals(TestIOVApplication.server.pushToken(MOBILE, "huawei")));
        assertEquals("1a0018970af8c3a2b10", TestIOVApplication.server.pushToken(MOBILE, "jpush"));
    }

    @Test
    public void pushIsShownAndItsTapOpensThePage() {
        String url = TestIOVApplication.server.baseUrl() + "/activity/battery";
        jpush(push("p-1", "您的爱车电瓶电压偏低，请及时检查", url, "1"));
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("车主助手", shadowOf(n).getContentTitle().toString());
        assertEquals("您的爱车电瓶电压偏低，请及时检查", shadowOf(n).getContentText().toString());

        try {
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        SharedPreferencesUtils.setIsShowPrivacyDialog(app, false);
        Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(url, IntentExtra.getWebViewUrl(home));
    }

    @Test
    public void pushIsDroppedWhenMalformedRepeatedOrTheAppIsInFront() {
        jpush("{}");
        jpush("not a push message");
        Robolectric.buildService(MyHWPushService.class).create().get()
                .onMessageReceived(new RemoteMessage(push("p-2", "保险将于30天后到期", "", "2")));
        jpush(push("p-2", "保险将于30天后到期", "", "2"));
        assertEquals(1, shown().size());
        assertEquals(0, shown().get(0).defaults);          // do not disturb: no sound, no vibration
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        jpush(push("p-3", "年检即将到期", "", "1"));
        assertEquals(1, shown().size());
        front.finish();
    }
}
