/*
 * Drives the app's cloud mirror screens end to end under Robolectric: each test signs in a new
 * user, adds a car through CarWebServer, binds a mirror IMEI, then starts activities, taps views
 * and waits on toasts, labels or server records. The static helpers share sSeq and IMEI: sSeq
 * keeps each user's phone number, plate and IMEI distinct, and IMEI holds the current test's
 * mirror so later server checks read the right device. Screens are chained with next(), which
 * takes the intent the previous screen started and builds that activity, so the tap that starts it
 * has to come first. Idling the main looper lets posted work and the screens' timed polls run. The
 * Wi-Fi tests bind the FTP device's default IMEI and check files under
 * TestIOVApplication.mirror.root().
 */
package cn.weltedex.app.ui.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.apache.android.commons.codec.digest.DigestUtils.md5Hex;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.ui.cloud.adapter.CloudFileItemAdapter;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.utils.ftp.FileBean;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.robolectric.util.ReflectionHelpers;

/**
 * The cloud mirror (dash-cam) jobs, driven through the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
// The licence library is native code shipped with the device build; instrumented, its natives are inert
// and the licence request is still refused.
@Config(application = TestIOVApplication.class, instrumentedPackages = "com.garsavex.medialib.auth")
public class CloudJobsTest {
    /**
     * Raised once per new user and formatted with %04d into the phone number, the plate and the
     * IMEIs. For example, with sSeq at 3 the phone is 13973510003 and the plate is 京A10003. Past
     * 9999 the %04d field simply grows to five digits.
     */
    private static int sSeq;
    /** The mirror of the current test (each test binds its own device). */
    static String IMEI;

    /** Waits for one of the app's requests: done holds the failure message, or "" on success. */
    static class Answer<Q, B, R> extends HttpTaskPostCallBack<Q, B, R> {
        /**
         * Stays null until a callback fires, which is what await polls for; a callback that never
         * arrives ends in waitUntil's own failure.
         */
        String done;

        @Override
        public void onSuccess(Q q, B b, R r) {
            // The empty string is what await compares with, so only this callback counts as
            // success.
            done = "";
        }

        @Override
        public void onFailure(Q q, B b, R r) {
            // A non-empty value makes await's assertEquals fail and show this text.
            done = "failed";
        }

        @Override
        public void onError(Throwable error) {
            // Keeps the throwable's text so the failing assertion shows the cause.
            done = "error " + error;
        }

        /**
         * Polls through AppTestSupport.waitUntil until any callback sets done, then asserts it is
         * empty, so a failure or error fails the test with its message.
         */
        void await() {
            AppTestSupport.waitUntil(() -> done != null);
            assertEquals("", done);
        }
    }

    /** A new signed-in user with one car, the car list refreshed into the app as it does on start. */
    static CarInfo signedInWithCar() {
        // sSeq is raised before formatting, so the phone number here and the plate in addCar share
        // the new value.
        AppTestSupport.signIn(String.format("1397351%04d", ++sSeq));
        return addCar();
    }

    static CarInfo addCar() {
        CarInfo car = new CarInfo();
        // The plate follows sSeq, e.g. 京A10007 for the seventh user.
        car.realmSet$plate("京A" + (10000 + sSeq));
        car.realmSet$modelid("1111");
        Answer<Object, Object, Object> add = new Answer<>();
        CarWebServer.getInstance().addCar(car, (Answer) add);
        // The add must finish on the server before the car list is fetched, or the list would not
        // hold the car yet.
        add.await();
        // The added car reaches the local store only through the list request that refreshCar
        // makes.
        return refreshCar();
    }

    static CarInfo refreshCar() {
        Answer<Object, Object, Object> list = new Answer<>();
        CarWebServer.getInstance().getCarList((Answer) list);
        list.await();
        // Reads the stored cars of the signed-in user after the list request; exactly one is
        // required, so this helper fails once a user has a second car.
        List<CarInfo> cars = CarInfo.getAll(AppHelper.getInstance().getUserId());
        assertEquals(1, cars.size());
        return cars.get(0);
    }

    static void idle() {
        // Runs only tasks that are due now; work scheduled later needs idleFor with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the screen, checks that its target is the expected class,
     * and builds that activity through setup so it is created and resumed. With no started intent
     * the call fails on the null intent before the assertion.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Collects the texts under the latest dialog's decor view, used both for contains checks and
     * as the assertion message.
     */
    static String dialogTexts() {
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The mirror's 15-character id typed on the bind screen binds it to the car. */
    @Test
    public void bindMirrorByTypedId() {
        CarInfo car = signedInWithCar();
        // The prefix is 11 characters and %04d adds 4, giving the 15 the bind screen wants; e.g.
        // sSeq 5 gives 868000000010005.
        IMEI = String.format("86800000001%04d", sSeq);
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        // With no mirror bound, the header's right icon leads to the bind screen.
        AppTestSupport.tap(home.findViewById(R.id.header_text_right_icon));
        CloudBindDeviceActivity bind = next(home, CloudBindDeviceActivity.class);

        EditText id = bind.findViewById(R.id.cloud_mirror_device_id);
        // This id has 14 characters, one short, so saving shows the input_correct_id dialog
        // instead of sending a request.
        AppTestSupport.type(id, "86800000000123");
        AppTestSupport.tap(bind.findViewById(R.id.save_btn));
        idle();
        assertTrue(dialogTexts(), dialogTexts().contains(bind.getString(R.string.input_correct_id)));

        AppTestSupport.type(id, IMEI);
        AppTestSupport.tap(bind.findViewById(R.id.save_btn));
        // Waits for the bind success toast, which comes after the server answers.
        AppTestSupport.waitUntil(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Advances the looper a second so work posted after the toast runs before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bind.isFinishing());
        // The car is fetched again so the IMEI is checked as the server returns it, not as the
        // screen typed it.
        assertEquals(IMEI, refreshCar().realmGet$mirrorImei());
    }

    /** A signed-in user whose car has the mirror IMEI bound, bound through the app's own request. */
    static CarInfo signedInWithMirror() {
        return bindMirror(signedInWithCar());
    }

    static CarInfo bindMirror(CarInfo car) {
        // The 86800000002 prefix keeps these IMEIs apart from the typed ones (…1) and those of the
        // switching test (…3).
        return bindMirror(car, String.format("86800000002%04d", sSeq));
    }

    static CarInfo bindMirror(CarInfo car, String imei) {
        // Set before the request so later server checks in the test use the same device.
        IMEI = imei;
        Answer<Object, Object, Object> bind = new Answer<>();
        // Binds through the request directly, skipping the bind screen that bindMirrorByTypedId
        // covers.
        cn.weltedex.app.httpapi.UserWebServer.getInstance().bindCloudDevice(car.realmGet$cid(), IMEI, (Answer) bind);
        bind.await();
        // Sets the device state the home polls; in these tests 1 shows "在线", 2 "休眠" and 0 "离线".
        TestIOVApplication.server.mirrorState(IMEI, 1);
        // Refreshed so the returned car carries the bound IMEI.
        return refreshCar();
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so the equals checks never meet a
        // null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void waitToast(String text) {
        // Only the latest toast counts, so a toast with the same text shown earlier already
        // satisfies the wait.
        AppTestSupport.waitUntil(() -> text.equals(toast()));
    }

    /** No car, then a car without a mirror, are refused; with a mirror the polled state shows. */
    @Test
    public void mirrorHomeShowsCarAndPolledState() {
        // A new user with no car, so the home first shows the no-car label.
        AppTestSupport.signIn(String.format("1397351%04d", ++sSeq));
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        TextView name = home.findViewById(R.id.text_car_name);
        assertEquals("未添加车辆", name.getText().toString());
        AppTestSupport.tap(home.findViewById(R.id.button_menu_drag));
        idle();
        // With no car, the drag menu shows the cloud_dialog_have_not_car dialog instead of opening
        // a screen.
        assertTrue(dialogTexts(), dialogTexts().contains(home.getString(R.string.cloud_dialog_have_not_car)));
        // The first home is finished and a new one started after the car is added, so the new
        // screen reads the bound car when it is created.
        home.finish();

        CarInfo car = bindMirror(addCar());
        home = start(CloudMirrorActivity.class, new Intent());
        RadioButton state = home.findViewById(R.id.radio_state);
        TextView carName = home.findViewById(R.id.text_car_name);
        assertEquals(car.getDisplayName(), carName.getText().toString());
        // A copy of home for the lambda below, since home is reassigned above and cannot be
        // captured.
        CloudMirrorActivity shown = home;
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        // No message dot while the device has no new event.
        assertEquals(View.GONE, home.findViewById(R.id.image_msg_tip).getVisibility());

        TestIOVApplication.server.mirrorState(IMEI, 2);
        // Advances the main looper five seconds so the home's timed poll runs and reads the new
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(() -> "休眠".equals(state.getText().toString()));
        TestIOVApplication.server.mirrorState(IMEI, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(() -> "离线".equals(state.getText().toString()));
        AppTestSupport.tap(home.findViewById(R.id.button_menu_msg));
        idle();
        // With the state at 0 the message button is refused with this toast and no screen starts.
        assertEquals("云镜设备还未在线，请稍后再试", toast());

        // A capture made by the device is a new event: the dot shows on the next poll.
        TestIOVApplication.server.mirrorState(IMEI, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        AppTestSupport.tap(home.findViewById(R.id.button_play_drag_photo));
        waitToast("抓拍成功，请在\"我的抓拍\"查看。");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The dot appears only once a later poll has seen the new capture, hence the five seconds
        // advanced first.
        AppTestSupport.waitUntil(() -> shown.findViewById(R.id.image_msg_tip).getVisibility() == View.VISIBLE);
        AppTestSupport.tap(home.findViewById(R.id.button_menu_msg));
        // Tapping the message button clears the dot at once, before the message screen is built.
        assertEquals(View.GONE, home.findViewById(R.id.image_msg_tip).getVisibility());
        next(home, CloudMessageActivity.class);
    }

    /** A mirror bound on the home to one car still shows bound after switching to another car and back. */
    @Test
    public void switchingBackToACarBoundEarlierShowsItBound() {
        signedInWithCar();
        // A second car for the same user; refreshCar is not used after this, since it requires
        // exactly one car.
        cn.weltedex.app.ui.car.CarJobsTest.addCar(AppHelper.getInstance().getUserId(), "京B" + (10000 + sSeq));
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        TextView name = home.findViewById(R.id.text_car_name);
        TextView header = home.findViewById(R.id.header_text_right_icon);
        // Remembers the car the home showed first, which is the one the mirror is bound to.
        String bound = name.getText().toString();
        AppTestSupport.tap(header);
        CloudBindDeviceActivity bind = next(home, CloudBindDeviceActivity.class);
        // The 86800000003 prefix plus %04d makes a valid 15-character id distinct from the other
        // tests' IMEIs.
        AppTestSupport.type(bind.findViewById(R.id.cloud_mirror_device_id), String.format("86800000003%04d", sSeq));
        AppTestSupport.tap(bind.findViewById(R.id.save_btn));
        // The header label on the home changes in place once the bind succeeds.
        AppTestSupport.waitUntil(() -> "已连接".equals(header.getText().toString()));

        // With two cars, each switch tap alternates: the first shows the unbound car, the second
        // returns to the bound one.
        AppTestSupport.tap(home.findViewById(R.id.button_title_switch));
        idle();
        assertEquals("未连接", header.getText().toString());
        AppTestSupport.tap(home.findViewById(R.id.button_title_switch));
        idle();
        assertEquals(bound, name.getText().toString());
        assertEquals("已连接", header.getText().toString());
    }

    /** The live stream of camera 1 plays the flv source; asleep, the device is woken and retried; stop. */
    @Test
    public void liveStreamStartsReconnectsWhileAsleepAndStops() {
        signedInWithMirror();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        RadioButton state = home.findViewById(R.id.radio_state);
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        SuperPlayerView player = home.findViewById(R.id.player_view);
        // Play starts the SuperPlayerView; the wait ends when it reports playing.
        AppTestSupport.tap(home.findViewById(R.id.button_cloud_player_play));
        AppTestSupport.waitUntil(player::isPlaying);
        // The source is read by reflection from the player's mUrl field.
        String url = ReflectionHelpers.getField(player, "mUrl");
        // Camera 1's live address carries the IMEI and camera number in its path and an flv
        // source.
        assertTrue(url, url.contains("/live/" + IMEI + "/1") && url.contains(".flv"));
        AppTestSupport.tap(home.findViewById(R.id.button_cloud_break_play));
        assertFalse(player.isPlaying());

        TestIOVApplication.server.mirrorState(IMEI, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(() -> "休眠".equals(state.getText().toString()));
        // With the device asleep, the first play attempt ends with the loading spinner hidden and
        // nothing playing.
        AppTestSupport.tap(home.findViewById(R.id.button_cloud_player_play));
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.progress_cloud_player_loadding).getVisibility() != View.VISIBLE);
        assertFalse(player.isPlaying());
        // Each try advances the looper two seconds so the screen's retry runs; waitUntil repeats
        // the lambda until the player plays.
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return player.isPlaying();
        });
    }

    /** The 360 camera's live stream plays the server's address with the device's IMEI added to its query. */
    @Test
    public void panoramicLiveStreamAddress() {
        CloudMirrorActivity home = onlineHome();
        // Selecting camera 3 switches play to the 360 player view.
        AppTestSupport.tap(home.findViewById(R.id.radio_camera3));
        idle();
        AppTestSupport.tap(home.findViewById(R.id.button_cloud_player_play));
        cn.weltedex.app.ui.cloud.view.play360.Player360View player = home.findViewById(R.id.player_view_360);
        AppTestSupport.waitUntil(() -> player.mPlayUrl != null);
        // The regex wants path /live/IMEI/3, then exactly one query parameter, then &imei=IMEI at
        // the very end; e.g. …/live/868000000020007/3?k=v&imei=868000000020007 matches. IMEIs are
        // all digits, so they go into the regex unescaped.
        assertTrue(player.mPlayUrl, player.mPlayUrl.matches(".*/live/" + IMEI + "/3\\?[^?&]+=[^?]*&imei=" + IMEI));
    }

    /** The last list row (child of a RecyclerView, under its date header) that shows this text, or null. */
    static View row(View root, String text) {
        // Searches depth-first, visiting children from last to first, so the last shown TextView
        // containing the text wins; isShown skips views that are hidden or under hidden parents.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            View v = root;
            // Climbs until the parent is the RecyclerView; at the window root the parent is no
            // longer a View and the loop stops.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // A match outside any RecyclerView gives null here, and the caller's loop goes on with
            // earlier siblings.
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Diagnostic only: for each RecyclerView it appends " rv=items/children/height", with -1 items
     * when no adapter is set, so a missing row can be told apart from an empty or unlaid list.
     */
    static void collectCounts(View v, StringBuilder out) {
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            out.append(" rv=").append(r.getAdapter() == null ? -1 : r.getAdapter().getItemCount())
                    .append("/").append(r.getChildCount()).append("/").append(r.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectCounts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static View waitRow(Activity activity, String text) {
        // A one-element array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local.
        View[] found = new View[1];
        try {
            AppTestSupport.waitUntil(() -> (found[0] = row(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            StringBuilder counts = new StringBuilder();
            collectCounts(activity.getWindow().getDecorView(), counts);
            throw new AssertionError("no row " + text + " in " + Screen.describe(activity) + counts);
        }
        return found[0];
    }

    /** A capture's row title (time and size) as the list shows it, from the device's file name. */
    static String title(String fileName) {
        // Takes the six digits after the 8-digit date as the time: 1_20261215_081500.mp4 gives
        // 08:15:00, and with "/" appended 08:15:00/, which is how playbackHistory finds its row. A
        // name that does not match is kept whole before the "/".
        String t = fileName.replaceAll(".*_\\d{8}_(\\d\\d)(\\d\\d)(\\d\\d).*", "$1:$2:$3");
        return t + "/";
    }

    /** Remote photo and video captures are taken (a video capture stops the live view). */
    @Test
    public void remoteCaptureOfPhotoAndVideo() {
        signedInWithMirror();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        RadioButton state = home.findViewById(R.id.radio_state);
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        SuperPlayerView player = home.findViewById(R.id.player_view);
        AppTestSupport.tap(home.findViewById(R.id.button_cloud_player_play));
        AppTestSupport.waitUntil(player::isPlaying);
        // The photo capture is taken while the live view plays.
        AppTestSupport.tap(home.findViewById(R.id.button_play_drag_photo));
        waitToast("抓拍成功，请在\"我的抓拍\"查看。");
        AppTestSupport.tap(home.findViewById(R.id.button_play_drag_video));
        waitToast("抓拍处理中...");
        // The video capture has stopped the live view by the time its toast shows.
        assertFalse(player.isPlaying());
        // Both captures were recorded by the server for this IMEI.
        assertEquals(2, TestIOVApplication.server.mirrorCaptures(IMEI).size());
    }

    /** The captures list of camera 1; a clip is uploaded on demand then played; delete. */
    @Test
    public void capturesListOpenAndDelete() {
        signedInWithMirror();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        RadioButton state = home.findViewById(R.id.radio_state);
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        AppTestSupport.tap(home.findViewById(R.id.button_play_drag_video));
        waitToast("抓拍处理中...");
        // The video is this device's only capture, so index 0 is the clip.
        String clip = TestIOVApplication.server.mirrorCaptures(IMEI).get(0);
        AppTestSupport.tap(home.findViewById(R.id.button_menu_drag));
        CloudDragActivity drag = next(home, CloudDragActivity.class);

        // Rows are found by the time the title derives from the clip's name.
        AppTestSupport.tap(waitRow(drag, title(clip)));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the upload block, polled every 3 s
        AppTestSupport.waitUntil(() -> {
            // Each try advances three seconds so the upload poll runs, until the drag screen
            // starts the video screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(drag).peekNextStartedActivity() != null;
        });
        CloudVideoActivity video = next(drag, CloudVideoActivity.class);
        String url = ReflectionHelpers.getField(video.findViewById(R.id.player_view), "mUrl");
        // The video plays from the server's static path of the same clip.
        assertTrue(url, url.endsWith("/static/" + clip));

        // The header's right title brings up the delete checkboxes the next steps use.
        AppTestSupport.tap(drag.findViewById(R.id.header_right_title));
        View row = waitRow(drag, title(clip));
        AppTestSupport.tap(row.findViewById(R.id.check_cloud_delete));
        AppTestSupport.tap(drag.findViewById(R.id.lin_delete));
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.mirrorCaptures(IMEI).isEmpty());
        // The row leaves the list after the server has dropped the capture.
        AppTestSupport.waitUntil(() -> row(drag.getWindow().getDecorView(), title(clip)) == null);
    }

    /** The mirror home of a signed-in user with a bound mirror, once the device shows online. */
    static CloudMirrorActivity onlineHome() {
        signedInWithMirror();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        RadioButton state = home.findViewById(R.id.radio_state);
        // Returns only once the polled state reads "在线", so callers start from an online home.
        AppTestSupport.waitUntil(() -> "在线".equals(state.getText().toString()));
        return home;
    }

    static void clickRightTitle(Activity activity) {
        AppTestSupport.tap(activity.findViewById(R.id.header_right_title));
    }

    /**
     * Types both fields, saves through the header's right title and waits until the editor
     * finishes.
     */
    static void saveContact(UpdateContactActivity contact, String name, String phone) {
        AppTestSupport.type(contact.findViewById(R.id.rescue_contact_name), name);
        AppTestSupport.type(contact.findViewById(R.id.rescue_contact_phone), phone);
        clickRightTitle(contact);
        AppTestSupport.waitUntil(contact::isFinishing);
    }

    /**
     * Active rescue switched on; two contacts added (name required) and both listed, the second
     * edited, then deleted; the medical card saved.
     */
    @Test
    public void rescueSettingsContactsAndMedicalCard() {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.button_menu_save));
        // The controller is kept so the screen can later be paused and resumed.
        org.robolectric.android.controller.ActivityController<CloudRescueActivity> screen =
                Robolectric.buildActivity(CloudRescueActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CloudRescueActivity rescue = screen.get();
        // the switches show once the settings are in
        AppTestSupport.waitUntil(() -> rescue.findViewById(R.id.cb_rescue_active).getBackground() != null);
        // The active rescue value before the tap; the wait below only needs it to change, whatever
        // the direction.
        String before = TestIOVApplication.server.mirrorSetting(IMEI, "aresc");
        AppTestSupport.tap(rescue.findViewById(R.id.cb_rescue_active));
        AppTestSupport.waitUntil(() -> !before.equals(TestIOVApplication.server.mirrorSetting(IMEI, "aresc")));

        AppTestSupport.tap(rescue.findViewById(R.id.btn_add_contact));
        UpdateContactActivity contact = next(rescue, UpdateContactActivity.class);
        clickRightTitle(contact);
        // Saving with no name shows the name hint as a toast and keeps the editor open.
        assertEquals(contact.getString(R.string.rescue_contact_name_hint), toast());
        // The name is typed with surrounding spaces; the rows are found by contains, so the list
        // check holds either way.
        saveContact(contact, " 张三 ", "13800000000");
        AppTestSupport.tap(rescue.findViewById(R.id.btn_add_contact));
        saveContact(next(rescue, UpdateContactActivity.class), "李四", "13900000000");
        // Cycles the rescue screen through pause and resume, after which both contacts are
        // expected in its list.
        screen.pause().resume();
        waitRow(rescue, "张三");
        AppTestSupport.tap(waitRow(rescue, "李四"));
        UpdateContactActivity edit = next(rescue, UpdateContactActivity.class);
        // The editor opened from a row is filled with that contact's phone.
        assertEquals("13900000000", ((EditText) edit.findViewById(R.id.rescue_contact_phone)).getText().toString());
        saveContact(edit, "李四", "13900000001");
        screen.pause().resume();
        // The edited contact is found by its new phone, so the edit has reached the list.
        AppTestSupport.tap(waitRow(rescue, "13900000001"));
        edit = next(rescue, UpdateContactActivity.class);
        AppTestSupport.tap(edit.findViewById(R.id.btn_delete));
        idle();
        // Deleting asks for confirmation; the dialog's right button confirms.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_right_btn));
        waitToast(edit.getString(R.string.delete_success));

        AppTestSupport.tap(rescue.findViewById(R.id.btn_rescue_card_edit));
        UpdateRescueCardActivity card = next(rescue, UpdateRescueCardActivity.class);
        AppTestSupport.type(card.findViewById(R.id.rescue_card_name), "张三");
        clickRightTitle(card);
        AppTestSupport.waitUntil(card::isFinishing);
        // The medical card's name is checked on the server, so the save reached it.
        assertEquals("张三", TestIOVApplication.server.mirrorMedical(IMEI, "name"));
    }

    /** Unbinding needs the SMS code sent to the user's mobile. */
    @Test
    public void unbindMirrorWithSmsCode() {
        CarInfo car = signedInWithMirror();
        Answer<Object, Object, Object> user = new Answer<>();
        cn.weltedex.app.httpapi.UserWebServer.getInstance().getUserInfo((Answer) user);   // as the home screen loads it
        user.await();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        // Starts the unbind screen through ActivityNavCloud with the car id and IMEI.
        cn.weltedex.app.common.nav.ActivityNavCloud.getInstance().startUnBindCloudMirror(home, car.realmGet$cid(), IMEI);
        CloudMirrorDeviceActivity unbind = next(home, CloudMirrorDeviceActivity.class);
        AppTestSupport.tap(unbind.findViewById(R.id.unbind_car_device_btn));
        // Unbinding with no code is refused with the input_indentify toast.
        assertEquals(unbind.getString(R.string.input_indentify), toast());
        idle();
        AppTestSupport.tap(unbind.findViewById(R.id.get_verify_code_btn));
        // The mobile comes from the stored user, which the getUserInfo request above loaded.
        String mobile = cn.weltedex.app.data.model.UserInfo.get(AppHelper.getInstance().getUserId()).realmGet$mobile();
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.smsCode(mobile) != null);
        // The code the server sent to that mobile is typed back.
        AppTestSupport.type(unbind.findViewById(R.id.verify_code_edit), TestIOVApplication.server.smsCode(mobile));
        idle();
        AppTestSupport.tap(unbind.findViewById(R.id.unbind_car_device_btn));
        waitToast(unbind.getString(R.string.unbind_device_success));
        // The server's car record no longer has a mirror bound.
        assertFalse(refreshCar().isBindMirror());
    }

    /** The online settings show the device's values; a switch sends only the changed field. */
    @Test
    public void mirrorSettingsOnline() {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.button_menu_set));
        CloudSettingActivity setting = next(home, CloudSettingActivity.class);
        android.widget.CompoundButton water = setting.findViewById(R.id.check_setting_water);
        AppTestSupport.waitUntil(water::isChecked);     // wmark 1 on the device
        AppTestSupport.tap(water);
        // Only wmark is checked; it turns to "0" after the single tap.
        AppTestSupport.waitUntil(() -> "0".equals(TestIOVApplication.server.mirrorSetting(IMEI, "wmark")));
    }

    /** The mirror's Wi-Fi screen, connected over FTP to the device (bound with the device's own IMEI). */
    static CloudWifiActivity onMirrorWifi() {
        // The FTP device answers with its own IMEI, so the car is bound to that one.
        bindMirror(signedInWithCar(), mirror.MirrorFtpServer.DEFAULT_IMEI);
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        // With a mirror bound, the header's right icon leads to the Wi-Fi screen instead of the
        // bind screen.
        AppTestSupport.tap(home.findViewById(R.id.header_text_right_icon));
        CloudWifiActivity wifi = next(home, CloudWifiActivity.class);
        TextView connect = wifi.findViewById(R.id.text_cloud_connect);
        // The screen reports the connection once it reaches the device over FTP.
        AppTestSupport.waitUntil(() -> "已连接云镜Wi-Fi".equals(connect.getText().toString()));
        return wifi;
    }

    /** On the mirror's Wi-Fi the app connects over FTP and has the device take a photo. */
    @Test
    public void mirrorWifiAndLocalCapture() {
        CloudWifiActivity wifi = onMirrorWifi();
        // The device's PIC_F folder, counted before and after the capture.
        File photos = new File(TestIOVApplication.mirror.root(), "PIC_F");
        int before = photos.list().length;
        AppTestSupport.tap(wifi.findViewById(R.id.button_menu_drag_picture));
        waitToast("发送成功");
        // The capture adds exactly one file on the device.
        assertEquals(before + 1, photos.list().length);
    }

    /** On the mirror's Wi-Fi: the settings are read from the device over FTP, and a switch is written back to it. */
    @Test
    public void mirrorSettingsOverFtp() {
        CloudWifiActivity wifi = onMirrorWifi();
        AppTestSupport.tap(wifi.findViewById(R.id.button_menu_drag_setting));
        CloudSettingActivity setting = next(wifi, CloudSettingActivity.class);
        android.widget.CompoundButton logo = setting.findViewById(R.id.check_setting_logo);
        android.widget.CompoundButton water = setting.findViewById(R.id.check_setting_water);
        AppTestSupport.waitUntil(logo::isChecked);     // logoLamp 1 on the device: the settings were read
        boolean before = water.isChecked();
        AppTestSupport.tap(water);
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());     // written to the device
        // The settings screen is opened again so the values are read back from the device.
        AppTestSupport.tap(wifi.findViewById(R.id.button_menu_drag_setting));
        CloudSettingActivity again = next(wifi, CloudSettingActivity.class);
        AppTestSupport.waitUntil(((android.widget.CompoundButton) again.findViewById(R.id.check_setting_logo))::isChecked);
        // The water switch comes back flipped, so the write reached the device.
        assertEquals(!before, ((android.widget.CompoundButton) again.findViewById(R.id.check_setting_water)).isChecked());
    }

    static CloudFileItemAdapter files(CloudFileActivity screen) {
        return (CloudFileItemAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_file)).getAdapter();
    }

    static View row(CloudFileActivity screen, int position) {
        // Idles first so the list is laid out; a position not laid out gives a null holder and the
        // call fails.
        idle();
        return ((RecyclerView) screen.findViewById(R.id.recycler_file)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's 360-degree recordings are listed over FTP; a clip is copied here, played and saved; a photo opened. */
    @Test
    public void mirrorFilesOverFtp() throws Exception {
        CloudWifiActivity wifi = onMirrorWifi();
        AppTestSupport.tap(wifi.findViewById(R.id.button_menu_drag_file));
        CloudFileActivity screen = next(wifi, CloudFileActivity.class);
        AppTestSupport.waitUntil(() -> !files(screen).getData().isEmpty());
        AppTestSupport.tap(screen.findViewById(R.id.radio_camera3));
        // Index 1 is read because index 0 holds the date header; the wait ends when camera 3's
        // recordings, under /VID_L/, are listed.
        AppTestSupport.waitUntil(() -> files(screen).getData().get(1).getPath().startsWith("/VID_L/"));
        FileBean clip = files(screen).getData().get(1);     // the first recording, under its date
        AppTestSupport.tap(row(screen, 1));
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Cloud360VideoActivity video = next(screen, Cloud360VideoActivity.class);
        String local = ((cn.weltedex.app.ui.cloud.view.play360.Player360View) video.findViewById(R.id.player_view)).mPlayUrl;
        byte[] onDevice = Files.readAllBytes(new File(TestIOVApplication.mirror.root(), clip.getPath()).toPath());
        // The clip was copied to a local file whose bytes match the device's.
        assertArrayEquals(onDevice, Files.readAllBytes(new File(local).toPath()));
        AppTestSupport.tap(video.findViewById(R.id.header_right_icon));     // saved from here into Movies
        idle();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_down_load));
        assertEquals("视频开始下载..请不要关闭当前页面", toast());
        // The saved copy is named by md5Hex of the local path with .mp4 added.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), md5Hex(local) + ".mp4");
        assertArrayEquals(onDevice, Files.readAllBytes(saved.toPath()));

        // File order is by path, so the minimum is the alphabetically first photo in PIC_L.
        File large = java.util.Collections.min(java.util.Arrays.asList(new File(TestIOVApplication.mirror.root(), "PIC_L").listFiles()));
        byte[] taken = Files.readAllBytes(large.toPath());
        // 32 << 20 is 33554432 bytes, so the copy is zero-padded to the original length plus 32
        // MiB.
        Files.write(large.toPath(), java.util.Arrays.copyOf(taken, taken.length + (32 << 20)));     // the first photo, grown past 32 MB
        AppTestSupport.tap(screen.findViewById(R.id.radio_option3));
        // The photo option lists pictures; index 1 is again the first entry under its date.
        AppTestSupport.waitUntil(() -> files(screen).getData().get(1).isPicture());
        FileBean photo = files(screen).getData().get(1);
        assertEquals("/PIC_L/" + large.getName(), photo.getPath());
        android.widget.ImageView thumb = row(screen, 1).findViewById(R.id.image_cloud_drag);
        AppTestSupport.waitUntil(() -> thumb.getDrawable().getIntrinsicWidth() == 32);     // the device's 32x18 photo
        AppTestSupport.tap(row(screen, 1));
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The photo is opened by its address on the device: the FTP path plus the photo's path.
        assertEquals(CloudFtpConfig.getFTPPath() + photo.getPath(), open.getStringExtra(ActivityNavCloud.CLOUD_IMAGE_URL));
        // Writes the original bytes back so the device's photo is unchanged for later tests.
        Files.write(large.toPath(), taken);
    }

    /** The system's word that the phone's Wi-Fi connection changed. */
    static void wifi(NetworkInfo.State state) {
        // A Wi-Fi NetworkInfo, reported available, in the given state, sent as the system's
        // network state broadcast.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Idles so the app's receivers handle the broadcast before the caller goes on.
        idle();
    }

    /**
     * A kind of event with none left on the device shows the empty state; with the device out of
     * reach the list offers a reload, which lists again once it is back.
     */
    @Test
    public void mirrorFilesEmptyAndOutOfReach() {
        CloudWifiActivity wifi = onMirrorWifi();
        AppTestSupport.tap(wifi.findViewById(R.id.button_menu_drag_file));
        CloudFileActivity screen = next(wifi, CloudFileActivity.class);
        AppTestSupport.waitUntil(() -> !files(screen).getData().isEmpty());
        // String.contains is literal here, so only names holding the text "[a-rs]" are kept.
        File[] alarms = new File(TestIOVApplication.mirror.root(), "LOCK_B").listFiles((dir, name) -> name.contains("[a-rs]"));
        // Exactly one such file is expected and must be deleted.
        assertTrue(alarms.length == 1 && alarms[0].delete());     // the back camera's one alarm clip
        AppTestSupport.tap(screen.findViewById(R.id.radio_camera2));
        // Camera 2 is listed once row 1's name starts with "B_".
        AppTestSupport.waitUntil(() -> files(screen).getData().get(1).getFileName().startsWith("B_"));
        AppTestSupport.tap(screen.findViewById(R.id.radio_option6));
        AppTestSupport.waitUntil(() -> Screen.describe(screen).contains("暂无数据"));

        AppTestSupport.tap(screen.findViewById(R.id.radio_option1));
        AppTestSupport.waitUntil(() -> !Screen.describe(screen).contains("暂无数据"));

        // A connected broadcast is sent before the disconnect below.
        wifi(NetworkInfo.State.CONNECTED);
        TestIOVApplication.mirror.reachable(false);     // out of reach, the phone's Wi-Fi drops
        // The finally makes the device reachable again even if the wait fails, so later tests find
        // it.
        try {
            wifi(NetworkInfo.State.DISCONNECTED);
            AppTestSupport.tap(screen.findViewById(R.id.radio_option2));
            String failed = screen.getString(R.string.cloud_ftp_error_reload);
            AppTestSupport.waitUntil(() -> Screen.describe(screen).contains(failed));
        } finally {
            TestIOVApplication.mirror.reachable(true);
        }
        wifi(NetworkInfo.State.CONNECTED);
        AppTestSupport.tap(screen.findViewById(R.id.load_fail_btn));
        // The reload lists again once the device is reachable and the phone reports Wi-Fi
        // connected.
        AppTestSupport.waitUntil(() -> files(screen).getData().get(1).getFileName().contains("[a-cp]"));
        assertFalse(Screen.describe(screen).contains(screen.getString(R.string.reload)));
    }

    /** Waits (the upload poll runs every 3 s) for the video screen a list opens. */
    static CloudVideoActivity player(Activity list) {
        AppTestSupport.waitUntil(() -> {
            // Advances three seconds per try so the upload poll runs until the list starts the
            // video screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        return next(list, CloudVideoActivity.class);
    }

    /** The source the video screen a list opens plays. */
    static String playedFrom(Activity list) {
        return ReflectionHelpers.getField(player(list).findViewById(R.id.player_view), "mUrl");
    }

    /** The driving-collision tab lists its event; tapped, its clip is played. */
    @Test
    public void eventMessagesByType() {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.button_menu_msg));
        CloudMessageActivity messages = next(home, CloudMessageActivity.class);
        AppTestSupport.tap(waitRow(messages, "检测到轻微碰撞"));
        // The collision event plays its clip from the server's static path.
        assertTrue(playedFrom(messages).endsWith("/static/1_20261215_081230.mp4"));
    }

    /** The playback history of camera 1; a recording tapped is played. */
    @Test
    public void playbackHistory() {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.button_menu_bac));
        CloudPlayBackActivity playback = next(home, CloudPlayBackActivity.class);
        AppTestSupport.tap(waitRow(playback, "08:15:00/"));
        assertTrue(playedFrom(playback).endsWith("/static/1_20261215_081500.mp4"));
    }

    /**
     * What the system's download service does with the app's last request: fetches it into its
     * destination, then announces it.
     */
    static File systemDownload() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        // The last request's id is taken as the request count minus one.
        long id = downloads.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // The file is written to the destination the app set on its request.
        File to = new File(request.getDestination().getPath());
        to.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
            // Files.copy fails if the destination already exists.
            Files.copy(in, to.toPath());
        }
        // The completion broadcast carries the same id, so the app's receiver can match it to its
        // own request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return to;
    }

    /** A recording played back is saved: downloaded into the phone's Movies, the screen tells when done. */
    @Test
    public void playedVideoIsDownloaded() throws Exception {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.button_menu_bac));
        CloudPlayBackActivity playback = next(home, CloudPlayBackActivity.class);
        AppTestSupport.tap(waitRow(playback, "08:15:00/"));
        CloudVideoActivity video = player(playback);
        // The video screen opened from playback shows this title.
        assertTrue(Screen.describe(video), Screen.describe(video).contains("视频回看"));
        AppTestSupport.tap(video.findViewById(R.id.header_right_icon));
        idle();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_down_load));
        // This toast is the one for a download left to the system's download service.
        assertEquals("视频开始下载..通知栏查看进度", toast());
        File saved = systemDownload();
        waitToast("视频下载完成");
        assertEquals("1_20261215_081500.mp4", saved.getName());
        assertTrue(saved.getPath(), saved.getParent().endsWith(Environment.DIRECTORY_MOVIES));
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so the saved file is an MP4 file.
        assertEquals("ftyp", new String(Files.readAllBytes(saved.toPath()), 4, 4, "US-ASCII"));
    }

    /** A 360-degree capture stays closed: the licence check refuses the device. */
    @Test
    public void panoramicCaptureIsRefusedByLicence() {
        CloudMirrorActivity home = onlineHome();
        AppTestSupport.tap(home.findViewById(R.id.radio_camera3));
        idle();
        AppTestSupport.tap(home.findViewById(R.id.button_play_drag_photo));
        waitToast("抓拍成功，请在\"我的抓拍\"查看。");
        String photo = TestIOVApplication.server.mirrorCaptures(IMEI).get(0);
        // Camera 3's captures are named with a "3_" prefix.
        assertTrue(photo, photo.startsWith("3_"));
        AppTestSupport.tap(home.findViewById(R.id.button_menu_drag));
        CloudDragActivity drag = next(home, CloudDragActivity.class);
        // Tab index 2 holds camera 3's captures.
        AppTestSupport.tap(((com.google.android.material.tabs.TabLayout) drag.findViewById(R.id.tab_layout)).getTabAt(2).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640,
                android.graphics.Bitmap.Config.ARGB_8888)));     // a frame drawn: the 360 camera's page has slid in
        AppTestSupport.tap(waitRow(drag, title(photo)));
        // The licence request is refused, so the screen shows this toast.
        waitToast("云镜授权失败(网络异常)");
        // No screen is started after the refusal.
        assertEquals(null, shadowOf(drag).peekNextStartedActivity());
    }
}
