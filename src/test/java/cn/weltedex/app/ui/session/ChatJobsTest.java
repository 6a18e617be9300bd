package cn.weltedex.app.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.callback.ReceiveMessageTaskCallback;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.service.PullNewChatMsgService;

/** Chat with the car and the system lists: open, send, receive in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class ChatJobsTest {
    private static final String MOBILE = "13800000301";

    @Before
    public void setUp() {
        AppTestSupport.signIn(MOBILE);
    }

    private Activity open(String carId, String title, String type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.user().starMessageList(from, carId, title, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    private Intent carChatIntent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.user().starMessageList(from, "demo", "我的爱车", "2");
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the message poller once as its alarm would: the start broadcast, then fetch, store, confirm. */
    private void pull() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        PullNewChatMsgService.actionReschedule(app);
        Robolectric.buildService(PullNewChatMsgService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent[] work = {null};
        AppTestSupport.waitUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getAction().endsWith("ACTION_DO_WORK")) {
                work[0] = i;
            }
            return work[0] != null;
        });
        Robolectric.buildService(PullNewChatMsgService.class, work[0]).create().startCommand(0, 2);
    }

    @Test
    public void sendTextToCarShowsReply() {
        Activity chat = open("demo", "我的爱车", "2");
        EditText input = chat.findViewById(R.id.edit_text_message);
        input.requestFocus();
        input.setText("车辆位置在哪");
        chat.findViewById(R.id.msg_btn_send).performClick();
        AppTestSupport.waitUntil(() -> Screen.texts(chat.getWindow().getDecorView()).contains("我已在地图上为您标出车辆当前位置。"));
        String uid = AppHelper.getInstance().getUserId();
        assertTrue(Screen.texts(chat.getWindow().getDecorView()).contains("车辆位置在哪"));
        assertEquals(0, Message.getCarMsgUnreadCount(uid, "demo"));
    }

    @Test
    public void backgroundPullStoresConfirmsAndSystemListShowsIt() {
        TestIOVApplication.server.sendSystemMessage(MOBILE, "99", "您的保险即将到期");
        String uid = AppHelper.getInstance().getUserId();
        ActivityController<P2PMessageActivity> car = Robolectric.buildActivity(P2PMessageActivity.class,
                carChatIntent()).setup();
        pull();
        AppTestSupport.waitUntil(() -> Message.getMsgUnreadCount(uid, "99") == 1);
        car.pause().stop().destroy();

        Activity list = open(null, "小秘书", "99");
        AppTestSupport.waitUntil(() -> Screen.texts(list.getWindow().getDecorView()).contains("您的保险即将到期"));
        assertEquals(0, Message.getMsgUnreadCount(uid, "99"));
        boolean[] empty = {false};
        MessageWebServer.getInstance().receiveMessage(false, new ReceiveMessageTaskCallback("test") {
            @Override
            public void onSuccess(ReceiveMessageTask.QueryParams q, Void b, ReceiveMessageTask.ResJO r) {
                empty[0] = r.result == null || r.result.isEmpty();
            }
        });
        AppTestSupport.waitUntil(() -> empty[0]);
    }
}
