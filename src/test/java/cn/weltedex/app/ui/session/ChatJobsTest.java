/*
 * Robolectric tests for the chat screen in its car and system-message forms, run against
 * TestIOVApplication's test server as one fixed user signed in before each test. Messages are
 * placed on the server and reach the device either through the background poller, which pull()
 * drives by hand, or through the chat's own send and fetch calls. Assertions read the visible view
 * tree, the local Message store and the started intents. The helpers act as a user would: typing
 * and tapping, touch events on the talk button with a shadow speech recognizer, and scrolling the
 * list until an instruct button shows.
 */
package cn.weltedex.app.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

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
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.callback.ReceiveMessageTaskCallback;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.service.PullNewChatMsgService;
import cn.weltedex.app.ui.car.CarHealthActivity;
import cn.weltedex.app.ui.car.CarInfoActivity;
import cn.weltedex.app.ui.car.TrackListActivity;
import cn.weltedex.app.ui.car.report.CarReportActivity;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;

/** Chat with the car and the system lists: open, send, speak, resend, receive, instruct buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class ChatJobsTest {
    private static final String MOBILE = "13800000311";

    @Before
    public void setUp() {
        AppTestSupport.signIn(MOBILE);
    }

    /**
     * Opens the chat through the app's own navigation call, then builds P2PMessageActivity from
     * the intent that call started. The system lists pass a null car id.
     */
    private Activity open(String carId, String title, String type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.user().starMessageList(from, carId, title, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    /**
     * The same start intent that open() uses for the demo car chat. It is returned unbuilt so a
     * test can drive the activity's lifecycle through its own controller.
     */
    private Intent carChatIntent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.user().starMessageList(from, "demo", "我的爱车", "2");
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the message poller once as its alarm would: the start broadcast, then fetch, store, confirm. */
    private void pull() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first means the next started service read below is the one actionReschedule
        // issues, not an earlier one.
        shadowOf(app).clearStartedServices();
        PullNewChatMsgService.actionReschedule(app);
        // The first start, with start id 1, handles the start broadcast. The work intent this
        // service then starts is picked out by the loop below.
        Robolectric.buildService(PullNewChatMsgService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent[] work = {null};
        // Each poll takes one started intent, so intents that are not the work action are skipped
        // and dropped. The one-element array lets the lambda keep the match.
        AppTestSupport.waitUntil(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getAction().endsWith("ACTION_DO_WORK")) {
                work[0] = i;
            }
            return work[0] != null;
        });
        // The second start, with start id 2, runs the work intent: it fetches, stores and confirms
        // the messages.
        Robolectric.buildService(PullNewChatMsgService.class, work[0]).create().startCommand(0, 2);
    }

    private static void send(Activity chat, String text) {
        // a new frame first: the click before it keeps clicks off until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chat.findViewById(R.id.edit_text_message);
        input.requestFocus();
        AppTestSupport.type(input, text);
        AppTestSupport.tap(chat.findViewById(R.id.msg_btn_send));
    }

    private static boolean shows(Activity a, String text) {
        return Screen.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The last visible view of the screen that passes the test (the newest message's), or null. */
    private static View last(Activity a, Predicate<View> test) {
        // collect walks depth-first in child order, so the last match is the view laid out last on
        // screen.
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), test, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static View last(Activity a, String text) {
        return last(a, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so hidden buttons
     * never match. The loop condition checks the ViewGroup type on every pass, so a plain view
     * ends the loop at once.
     */
    private static void collect(View v, Predicate<View> test, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), test, out);
        }
    }

    /** Taps the instruct button with that title and returns the screen it starts. */
    private static Intent tap(Activity chat, String title) {
        AppTestSupport.waitUntil(() -> {
            // as a user scrolls up from the newest message until the button shows
            androidx.recyclerview.widget.RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                    chat.findViewById(R.id.message_recycler)).getRefreshableView();
            // Steps from the newest row toward row 0 and stops as soon as a view with the title is
            // on screen. The outer wait repeats the whole sweep until the reply holding the button
            // has arrived.
            for (int i = list.getAdapter().getItemCount() - 1; i >= 0 && last(chat, title) == null; i--) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // a frame lays the rows out
            }
            return last(chat, title) != null;
        });
        // Taps the title text's parent view, not the text itself.
        AppTestSupport.tap(((View) last(chat, title).getParent()));
        // Read from the application's shadow. The result is null when the tap starts no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * x is always the button's horizontal centre. An inside event uses its vertical centre; an
     * outside event sits 200 px above the button's top, so a button at y 1500 gives y 1300.
     */
    private static void touch(View button, int action, boolean inside) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = inside ? at[1] + button.getHeight() / 2f : at[1] - 200;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Holds the talk button, the phone's recognizer hears the words, the button is let go. */
    private static ShadowSpeechRecognizer speak(Activity chat, long holdMillis, boolean slideOut) {
        View talk = chat.findViewById(R.id.audio_record);
        // The press is delivered before the latest recognizer is read, so the shadow fetched next
        // is the one current after the press.
        touch(talk, MotionEvent.ACTION_DOWN, true);
        ShadowSpeechRecognizer device = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        device.triggerOnReadyForSpeech(new Bundle());
        try {
            Thread.sleep(holdMillis);               // the app times the press by the wall clock
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Idling lets the hint text update before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A move outside the button before release switches the hint to the cancel prompt, and the
        // release then also lands outside.
        if (slideOut) {
            touch(talk, MotionEvent.ACTION_MOVE, false);
            assertTrue(shows(chat, "松开手指，取消发送"));
        } else {
            assertTrue(shows(chat, "手指上滑，取消发送"));
        }
        touch(talk, MotionEvent.ACTION_UP, !slideOut);
        // The recognizer is returned so the caller can deliver results after the button has been
        // released.
        return device;
    }

    /**
     * The words go under RESULTS_RECOGNITION. A call with no arguments gives an empty list, which
     * the app reports as unrecognised speech.
     */
    private static Bundle heard(String... texts) {
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.Arrays.asList(texts)));
        return b;
    }

    private Activity voiceChat() {
        // Audio permission is granted before the chat opens. The audio button swaps the text input
        // for the hold-to-talk button, whose visibility is then checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = open("demo", "我的爱车", "2");
        AppTestSupport.tap(chat.findViewById(R.id.btn_audio_message));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.audio_record).getVisibility());
        return chat;
    }

    @Test
    public void sendTextToCarShowsReply() {
        Activity chat = open("demo", "我的爱车", "2");
        EditText input = chat.findViewById(R.id.edit_text_message);
        input.requestFocus();
        AppTestSupport.type(input, "车辆位置在哪");
        AppTestSupport.tap(chat.findViewById(R.id.msg_btn_send));
        // The reply comes from the server asynchronously, so the test waits for its text to
        // appear.
        AppTestSupport.waitUntil(() -> Screen.texts(chat.getWindow().getDecorView()).contains("我已在地图上为您标出车辆当前位置。"));
        assertTrue(last(chat, v -> v.getId() == R.id.card_image_layout) != null);     // with the car's place on a map
        String uid = AppHelper.getInstance().getUserId();
        assertTrue(Screen.texts(chat.getWindow().getDecorView()).contains("车辆位置在哪"));
        // Once the chat has been read, no car message stays unread for the demo car.
        assertEquals(0, Message.getCarMsgUnreadCount(uid, "demo"));
    }

    @Test
    public void backgroundPullStoresConfirmsAndSystemListShowsIt() {
        TestIOVApplication.server.sendSystemMessage(MOBILE, "99", "您的保险即将到期");
        String uid = AppHelper.getInstance().getUserId();
        // A car chat stays open, through its own controller, while the poller stores the system
        // message. The system list's unread count must still reach 1 before the car chat is torn
        // down.
        ActivityController<P2PMessageActivity> car = Robolectric.buildActivity(P2PMessageActivity.class,
                carChatIntent()).setup();
        pull();
        AppTestSupport.waitUntil(() -> Message.getMsgUnreadCount(uid, "99") == 1);
        car.pause().stop().destroy();

        Activity list = open(null, "小秘书", "99");
        AppTestSupport.waitUntil(() -> Screen.texts(list.getWindow().getDecorView()).contains("您的保险即将到期"));
        // Opening the system list marks its messages as read.
        assertEquals(0, Message.getMsgUnreadCount(uid, "99"));
        boolean[] empty = {false};
        // A final fetch must come back null or empty, which shows that the earlier pull confirmed
        // the message so it is not delivered again.
        MessageWebServer.getInstance().receiveMessage(false, new ReceiveMessageTaskCallback("test") {
            @Override
            public void onSuccess(ReceiveMessageTask.QueryParams q, Void b, ReceiveMessageTask.ResJO r) {
                empty[0] = r.result == null || r.result.isEmpty();
            }
        });
        AppTestSupport.waitUntil(() -> empty[0]);
    }

    @Test
    public void voiceInputSendsWhatWasSaid() {
        Activity chat = voiceChat();
        // A 1100 ms hold is long enough, and the words are sent with the voice marker in front.
        speak(chat, 1100, false).triggerOnResults(heard("车辆位置在哪"));
        AppTestSupport.waitUntil(() -> shows(chat, "我已在地图上为您标出车辆当前位置。"));
        assertTrue(shows(chat, "【语音】车辆位置在哪"));
    }

    @Test
    public void voiceInputDropsShortCancelledEmptyAndFailedRecordings() {
        Activity chat = voiceChat();
        // A 0 ms hold is rejected as too short. After each attempt a second of looper time passes,
        // so delayed UI work from that attempt runs out before the next press.
        speak(chat, 0, false).triggerOnResults(heard("今日油耗"));
        assertTrue(shows(chat, "说话时间太短"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The slide-out press is cancelled, so its words are never sent.
        speak(chat, 0, true).triggerOnResults(heard("今日油耗"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A long enough press that hears no words gives the unrecognised-speech toast.
        speak(chat, 1100, false).triggerOnResults(heard());
        assertEquals("语音未识别，请重试！", ShadowToast.getTextOfLatestToast());
        // A recognizer error after speech was ready gives the recording-failure toast.
        touch(chat.findViewById(R.id.audio_record), MotionEvent.ACTION_DOWN, true);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("录音失败，请重试！", ShadowToast.getTextOfLatestToast());
        // None of the dropped attempts may have left a stored car message containing its words.
        for (Message m : Message.getCarMessageList(AppHelper.getInstance().getUserId(), "demo", 200)) {
            assertTrue(!m.realmGet$msgBody().contains("【语音】今日油耗"));
        }
    }

    @Test
    public void failedMessageIsResentFromItsAlert() {
        // the car's fuel use over the trips of the last 7 days
        double mile = 0;
        double fuel = 0;
        for (GetTrackListTask.ResJO.TrackData trip : AppTestSupport.trips("demo")) {
            // trip.sti is parsed as seconds and compared with now minus 7 × 86400 s, so only trips
            // from the last seven days are added up.
            if (Long.parseLong(trip.sti) >= System.currentTimeMillis() / 1000 - 7 * 86400) {
                mile += trip.mil;
                fuel += trip.oil;
            }
        }
        // Litres per 100 km: for example, 12 L over 150 km gives 8.0. It is formatted with one
        // decimal and Locale.US so the dot matches the reply.
        String reply = String.format(java.util.Locale.US, "近7天平均油耗 %.1fL/100km。", fuel * 100 / mile);
        Activity chat = open("demo", "我的爱车", "2");
        String server = System.getProperty("app.server");
        // Port 1 on the loopback address makes the send fail. EnvType.setDefaultDomain is called
        // after each change of the property, and the finally block restores the real server even
        // if the wait throws, so the resend can get through.
        System.setProperty("app.server", "http://127.0.0.1:1");    // no server answers
        EnvType.setDefaultDomain();
        try {
            send(chat, "今日油耗多少");
            AppTestSupport.waitUntil(() -> alert(chat) != null);
        } finally {
            System.setProperty("app.server", server);
            EnvType.setDefaultDomain();
        }
        // Tapping the alert resends the message; success is both the reply showing and no alert
        // remaining.
        AppTestSupport.tap(alert(chat));
        AppTestSupport.waitUntil(() -> shows(chat, reply) && alert(chat) == null);
    }

    /**
     * Returns the newest visible alert icon, or null once none is shown.
     */
    private static View alert(Activity chat) {
        return last(chat, v -> v.getId() == R.id.message_item_alert);
    }

    @Test
    public void gpsPlaceholdersInRepliesBecomeAddresses() {
        AddressLoader places = AddressLoader.getInstance();
        // Both trip ends are looked up first, so the expected sentences contain whatever addresses
        // the lookup returns. An empty address would let the later checks pass on nothing, so that
        // is rejected.
        String start = places.loadAddressSync(39.9842, 116.3074, CoordinateType.WGS84_LL);
        String end = places.loadAddressSync(39.9087, 116.3975, CoordinateType.WGS84_LL);
        assertTrue(!start.isEmpty() && !end.isEmpty());
        Activity chat = open("demo", "我的爱车", "2");
        send(chat, "最近行程");
        AppTestSupport.waitUntil(() -> shows(chat, "您最近一次行程从" + start + "出发，到达" + end + "，共行驶18.6公里。"));
        send(chat, "熄火状态");
        AppTestSupport.waitUntil(() -> shows(chat, "您的爱车已熄火，停在" + end + "附近。"));
    }

    @Test
    public void instructButtonsOpenTheirScreens() {
        Activity chat = open("demo", "我的爱车", "2");
        send(chat, "用车报告");
        // One report reply carries both buttons, so the second tap needs no new message.
        assertEquals(CarReportActivity.class.getName(), tap(chat, "查看报告").getComponent().getClassName());
        assertEquals(CarHealthActivity.class.getName(), tap(chat, "车辆体检").getComponent().getClassName());
        send(chat, "行程统计");
        assertEquals(TrackListActivity.class.getName(), tap(chat, "查看轨迹").getComponent().getClassName());
        send(chat, "熄火状态");
        assertEquals(CarInfoActivity.class.getName(), tap(chat, "车辆详情").getComponent().getClassName());
    }

    @Test
    public void listButtonsAndCardsOpenTheirPages() {
        String news = TestIOVApplication.server.baseUrl() + "/news/maintain";
        String renew = TestIOVApplication.server.baseUrl() + "/insurance/renew";
        // The type 6 message is a card with a title, summary and url. The type 4 message carries
        // text and two buttons, one opening a url and one asking for a service call.
        TestIOVApplication.server.sendSystemMessage(MOBILE, "97", "6", "{\"title\":\"保养季到店有礼\","
                + "\"summary\":\"十月到店保养送机油滤芯\",\"url\":\"" + news + "\",\"statemplate_id\":\"n1\"}");
        TestIOVApplication.server.sendSystemMessage(MOBILE, "97", "4", "{\"txt\":\"您的车险将于30天后到期\",\"button\":["
                + "{\"title\":\"立即续保\",\"instruct\":\"open_url\",\"param\":{\"url\":\"" + renew + "\"}},"
                + "{\"title\":\"联系客服\",\"instruct\":\"call_service\"}]}");
        Activity list = open(null, "商家消息", "97");
        pull();
        AppTestSupport.waitUntil(() -> shows(list, "十月到店保养送机油滤芯") && shows(list, "您的车险将于30天后到期"));
        // Climbs from the card's title to the view whose parent is the RecyclerView, so the whole
        // row is tapped.
        View row = last(list, "保养季到店有礼");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(news, IntentExtra.getPath(page));
        assertEquals(renew, IntentExtra.getPath(tap(list, "立即续保")));
        // The service-call button starts no activity, so tap returns null, and a dialog says the
        // function is not supported.
        assertEquals(null, tap(list, "联系客服"));
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂不支持该功能"));
    }

    /** Pulling the list down for older messages keeps the rows in view, below the older ones. */
    @Test
    public void pullingDownForOlderMessagesKeepsThePlace() {
        for (int i = 1; i <= 60; i++) {
            TestIOVApplication.server.sendSystemMessage(MOBILE, "99", "保养提醒第" + i + "条");
        }
        Activity list = open(null, "小秘书", "99");
        pull();
        PullToRefreshRecyclerView pulled = list.findViewById(R.id.message_recycler);
        RecyclerView rows = pulled.getRefreshableView();
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 60);
        String uid = AppHelper.getInstance().getUserId();
        long dayAgo = System.currentTimeMillis() / 1000 - 86400;
        // Twenty messages are stored locally with timestamps a day back, older than the 60 already
        // listed, one second apart; only the pull-down brings them into the list.
        for (int i = 1; i <= 20; i++) {
            AppHelper.getInstance().getMessageController().receiveMessage(uid, ReceiveMessageTask.createIncomingMessage(
                    "1", "99", "99", "99", dayAgo + i, "{\"txt\":\"旧提醒第" + i + "条\"}", "old" + i), false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the top first lets a downward drag start the pull-to-refresh.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        float x = pulled.getWidth() / 2f;
        float y = pulled.getHeight() / 2f;
        // A drag 200 px down from the middle of the list, sent as down, move and up.
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + 200, 0));
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 80 && !pulled.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LinearLayoutManager shown = (LinearLayoutManager) rows.getLayoutManager();
        // The 20 older rows are inserted above the rest, so the earlier top row is now at index
        // 20. The view must still show it and must not jump to row 0.
        assertTrue("first row shown: " + shown.findFirstVisibleItemPosition(), shown.findFirstVisibleItemPosition() > 0);
        assertTrue(shown.findLastVisibleItemPosition() >= 20);
    }

    /** A web address in the car's text message is a link in its bubble. */
    @Test
    public void webAddressInCarTextIsALink() {
        TestIOVApplication.server.sendCarMessage(MOBILE, "demo", "1", "{\"txt\":\"保养预约请访问 www.example.com/book\"}");
        Activity chat = open("demo", "我的爱车", "2");
        pull();
        AppTestSupport.waitUntil(() -> shows(chat, "保养预约请访问 www.example.com/book"));
        CharSequence text = ((TextView) last(chat, "保养预约请访问 www.example.com/book")).getText();
        assertTrue(text instanceof Spanned);
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        // The text has no scheme, but the link's URL gains the http one.
        assertEquals("http://www.example.com/book", links[0].getURL());
    }
}
