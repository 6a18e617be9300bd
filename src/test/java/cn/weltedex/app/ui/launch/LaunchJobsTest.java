/*
 * Covers the launch screen once privacy has been accepted and the welcome pages seen, which the
 * @Before method sets up. The tests cover refusing the privacy policy, the splash advert's
 * exposure and click counts, the countdown to home, skipping the advert when its exposure cap is
 * reached or when the device is offline, and routing from a push message or a deep link. In each
 * case the launch screen starts HomeActivity (or LoginActivity) and hands on the page to open as
 * the web-view URL extra. openedByHome then builds home from that intent to check which page it
 * opens on top.
 */
package cn.weltedex.app.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.ui.home.HomeActivity;
import cn.weltedex.app.ui.user.EditUserInfoActivity;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.utils.SharedPreferencesUtils;

/** The launch screen: privacy refusal, the splash advert, and opening from a push or a link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class LaunchJobsTest {
    /**
     * Each advert test signs in with its own number, because advert counters are stored per user
     * id and would otherwise carry over between tests.
     */
    private static final String MOBILE = "13800000301";
    private static final String OTHER = "13800000302";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void consented() {
        SharedPreferencesUtils.setIsShowPrivacyDialog(app, false);
        SharedPreferencesUtils.setIsEnterWelcome(app);
    }

    /**
     * Runs after each test so that a failure inside openedByHome cannot leave frame callbacks
     * paused for the next test.
     */
    @After
    public void resumeFrameClock() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Runs only 300 ms of looper time; steps that wait for a server answer use waitUntil
     * afterwards instead.
     */
    private static Activity launch(Intent intent) {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return launch;
    }

    /**
     * getNextStartedActivity consumes the recorded start, so a second call on the same activity
     * returns the next start, or null if there is none.
     */
    private static Intent startedFrom(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void refusingPrivacyQuits() {
        // Undoes the @Before consent so that this launch shows the dialog.
        SharedPreferencesUtils.setIsShowPrivacyDialog(app, true);
        Activity launch = launch(new Intent(Intent.ACTION_MAIN));
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.tap(privacy.getWindow().findViewById(R.id.alert_dialog_left_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        // The flag stays set after refusal, so the next start shows the dialog again.
        assertTrue(SharedPreferencesUtils.isShowPrivacyDialog(app));
    }

    @Test
    public void splashAdvertShowsCountsExposureAndOpensItsPageOnClick() {
        AppTestSupport.signIn(MOBILE);
        String uid = AppHelper.getInstance().getUserId();
        Activity launch = launch(new Intent(Intent.ACTION_MAIN));
        View skip = launch.findViewById(R.id.skip_btn);
        // The skip button appears only once the advert has loaded, which needs a server round
        // trip.
        AppTestSupport.waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) launch.findViewById(R.id.ad_show_time_tv)).getText().toString());
        // One display gives one exposure in the user's stored advert record "sp1".
        assertEquals(1, AdvertInfo.getAdvertInfo(uid, "sp1").realmGet$exposureNum());

        AppTestSupport.tap(launch.findViewById(R.id.advert_iv));
        Intent home = startedFrom(launch, HomeActivity.class);
        // A click does not open the advert page itself; it starts home with the page's URL, and
        // home opens it.
        assertEquals(TestIOVApplication.server.baseUrl() + "/cheanyou2/#/index", IntentExtra.getWebViewUrl(home));
        assertEquals(1, AdvertInfo.getAdvertInfo(uid, "sp1").realmGet$clickNum());
    }

    @Test
    public void advertCountdownEndsAtHomeAndCappedAdvertIsSkipped() {
        AppTestSupport.signIn(OTHER);
        String uid = AppHelper.getInstance().getUserId();
        Activity launch = launch(new Intent(Intent.ACTION_MAIN));
        View skip = launch.findViewById(R.id.skip_btn);
        AppTestSupport.waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        // 3 s of countdown plus 100 ms for the frames that show its last count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));   // 3 s, and the shown count's frames
        // When the countdown runs out, home is started without a page to open.
        assertNull(IntentExtra.getWebViewUrl(startedFrom(launch, HomeActivity.class)));

        // the server allows 5 exposures a user: after them the start goes straight home
        AdvertInfo seen = new AdvertInfo(uid, "sp1");
        // Five recorded exposures reach the server's limit, so this start skips the advert.
        seen.realmSet$exposureNum(5);
        RealmDbUtils.insertOrUpdate(seen);
        Activity again = launch(new Intent(Intent.ACTION_MAIN));
        AppTestSupport.waitUntil(again::isFinishing);
        startedFrom(again, HomeActivity.class);
        // The skip button is never shown when the advert is skipped.
        assertEquals(View.GONE, again.findViewById(R.id.skip_btn).getVisibility());

        // offline: no advert is asked for
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here and restored below; otherwise every later launch in
        // this test would also be offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = launch(new Intent(Intent.ACTION_MAIN));
        // Offline, the launch finishes straight away, without waiting for the looper.
        assertTrue(offline.isFinishing());
        startedFrom(offline, HomeActivity.class);
        shadowOf(network).setActiveNetworkInfo(online);

        // from the 4th start the ad network is asked instead; it has no ad either
        SharedPreferencesUtils.setOpenAppCount(app, 3);
        // With the open count set to 3 just above, this launch counts as the fourth.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        Activity fourth = launch(new Intent(Intent.ACTION_MAIN));
        AppTestSupport.waitUntil(fourth::isFinishing);
        startedFrom(fourth, HomeActivity.class);
    }

    /** Starts home from the launch screen's intent and returns the page it opened on top. */
    private static Intent openedByHome(Intent home, Class<? extends Activity> expected) {
        // Paused frames keep the animations from queuing endless work, which would make idling
        // never settle.
        ShadowChoreographer.setPaused(true);        // the tab bar's looping animations, till @After
        Activity started = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return startedFrom(started, expected);
    }

    @Test
    public void pushAndLinkOpenHomeWithTheirPage() {
        AppTestSupport.signIn(MOBILE);
        String page = TestIOVApplication.server.baseUrl() + "/news/1";
        // A notification URL given as an intent extra is passed on to home unchanged.
        Activity fromPush = launch(new Intent(Intent.ACTION_MAIN).putExtra("notification_url", page));
        Intent home = startedFrom(fromPush, HomeActivity.class);
        assertEquals(page, IntentExtra.getWebViewUrl(home));
        // Home opens CommonWebViewActivity with the URL as its path.
        Intent web = openedByHome(home, CommonWebViewActivity.class);
        assertEquals(page, IntentExtra.getPath(web));

        MiPushMessage message = new MiPushMessage();
        // A MiPush message carries its URL in the "url" extra instead.
        message.getExtra().put("url", page + "?from=mipush");
        Activity fromMiPush = launch(new Intent(Intent.ACTION_MAIN).putExtra("key_message", message));
        assertEquals(page + "?from=mipush", IntentExtra.getWebViewUrl(startedFrom(fromMiPush, HomeActivity.class)));

        // The link's cayr_data parameter holds URL-encoded JSON whose type selects the page;
        // "user_info" leads to the profile editor.
        String link = "vandyoapp://cayhost/open?cayr_data=" + Uri.encode("{\"type\":\"user_info\"}");
        Activity fromLink = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        home = startedFrom(fromLink, HomeActivity.class);
        // The whole link, not only its data, is handed to home, which decodes it into
        // EditUserInfoActivity.
        assertEquals(link, IntentExtra.getWebViewUrl(home));
        Activity profile = Robolectric.buildActivity(EditUserInfoActivity.class,
                openedByHome(home, EditUserInfoActivity.class)).setup().get();
        // The nickname ends in the last four digits of MOBILE, matching the test server's profile
        // for that account.
        assertEquals("车主0301", ((TextView) profile.findViewById(R.id.user_nickname_tv)).getText().toString());

        // A link to this host without cayr_data shows the data-error toast and closes the launch
        // screen.
        Activity badLink = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("vandyoapp://cayhost/other")));
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(badLink.isFinishing());

        AppHelper.getInstance().logout();
        // When nobody is signed in, the same link leads to login instead of home.
        Activity loggedOut = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        startedFrom(loggedOut, LoginActivity.class);
    }
}
