/*
 * Robolectric tests drive the home screen's car tab and the live-share screen against the test
 * application's server. Each test signs in a new phone number built from a shared counter and adds
 * cars with CarJobsTest.addCar. It then opens HomeActivity on the car tab with the frame clock
 * paused, and moves the main looper on in small steps while it waits for server answers.
 * resumeFrameClock undoes the pause after each test. Assertions compare screen text, stored
 * preferences and AMap state with figures the test derives from server data or from assets.
 */
package cn.weltedex.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.Membership;

import cn.weltedex.app.ui.car.CarJobsTest;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.CarDynamicShareActivity;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.launch.LaunchActivity;
import cn.weltedex.app.ui.map.IovTextureMapFragment;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.utils.SharedPreferencesUtils;

/**
 * The car tab of the home screen: the car on the map, switching cars, the map style, the car's
 * live position shared, and the GPS control sent while the car drives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class CarTabJobsTest {
    /**
     * Static, so it keeps counting across every test in the run; each signIn takes the next value,
     * which gives each test its own user and cars.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    /**
     * Runs after each test, because carTab pauses the frame clock and a clock left paused would
     * stall layout and frame callbacks in whatever runs next.
     */
    @After
    public void resumeFrameClock() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Set by signIn and read when membership is granted by phone number rather than by user id.
     */
    private String mobile;

    private String signIn() {
        // Worked example: the third call builds "1362200" + "0003" = "13622000003"; %04d pads to
        // four digits, so the number keeps eleven digits up to the 9999th call.
        mobile = "1362200" + String.format("%04d", NEXT.incrementAndGet());
        AppTestSupport.signIn(mobile);
        return AppHelper.getInstance().getUserId();
    }

    /**
     * idleFor moves the main looper's clock on by ms and runs everything that falls due in that
     * time; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The home screen opened on its car tab. */
    private static HomeActivity carTab() {
        Intent intent = new Intent();
        // This jump id makes HomeActivity open on the car tab rather than its default tab.
        IntentExtra.setId(intent, HomeActivity.APP_JUMP_MAIN_TWO);
        // The tab bar's looping animations would keep an unpaused frame clock busy for ever.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // setup() has already run create, start and resume; the 100 ms step lets the first frame
        // of the paused clock and any work posted at start-up run before the view reads.
        idle(100);
        return home;
    }

    private static String text(Activity screen, int id) {
        // The cast is unchecked, so an id whose view is not a TextView ends in a
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        // isShown is false when the view or any ancestor is not visible, so a button inside a
        // hidden layout counts as not shown.
        return screen.findViewById(id).isShown();
    }

    private static void click(View view) {
        // Drains pending work before the tap so it lands on the current layout, and after it so
        // the click's posted results are in place; the assert fails when AppTestSupport.tap
        // reports that the tap did not reach the view.
        idle(0);
        assertTrue(AppTestSupport.tap(view));
        idle(0);
    }

    private static AMap map(HomeActivity home) {
        // Searches only the activity's top-level fragments for the CarFragment, then takes the map
        // from its child fragment; AssertionError is thrown when no CarFragment is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarFragment) {
                return ((IovTextureMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
            }
        }
        throw new AssertionError("no car tab");
    }

    /**
     * Waits for the app's requests while the clock moves on, so the paused frame clock's layout
     * passes run (their barrier holds back the answers) and the 5 s polls come due.
     */
    private static void await(BooleanSupplier condition) {
        AppTestSupport.waitUntil(() -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void carTabShowsBoundCarOnMapWithTodayFigures() {
        String uid = signIn();
        String cid = CarJobsTest.addCar(uid, "渝C10001", "LSVAU2180N2183294");
        // today's figures add up the car's trips that started today
        double mile = 0;
        long seconds = 0;
        int gold = 0;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (GetTrackListTask.ResJO.TrackData trip : AppTestSupport.trips(cid)) {
            // sti is read as epoch seconds, hence the factor of 1000; both dates are formatted in
            // the JVM's default zone, so a trip that began at 23:59 the day before is left out.
            if (today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(trip.sti) * 1000)))) {
                mile += trip.mil;
                seconds += (long) trip.duration;
                gold += Integer.parseInt(trip.gold);
            }
        }
        HomeActivity home = carTab();
        String todayMile = DataUtil.dayReportDataFormat(mile);
        // The mileage text is the only value waited on; once it matches, the plate, gold and time
        // are checked at once.
        await(() -> todayMile.equals(text(home, R.id.main_today_mile_tv)));
        assertEquals("渝C10001", text(home, R.id.main_car_plate_tv));
        assertEquals(String.valueOf(gold), text(home, R.id.main_today_profit_tv));
        // Seconds are raised to at least 60 and then rounded up to whole minutes: 0 s gives 1, 61
        // s gives (61 + 59) / 60 = 2, and 120 s gives 2.
        assertEquals(String.valueOf((Math.max(seconds, 60) + 59) / 60), text(home, R.id.main_today_time_tv));
        // the trace the box recorded is drawn, the car stands at its end
        List<Polyline> lines = map(home).getPolylines();
        assertEquals(1, lines.size());
        LatLng end = lines.get(0).getPoints().get(lines.get(0).getPoints().size() - 1);
        assertTrue(map(home).getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().equals(end)));
        // With a single car the car-change button stays hidden.
        assertFalse(shown(home, R.id.car_change_btn));
    }

    @Test
    public void carChangeButtonSwitchesToTheNextCar() {
        String uid = signIn();
        CarJobsTest.addCar(uid, "渝C20001", "LSVAU2180N2183295");
        // The second car is added with no device.
        CarJobsTest.addCar(uid, "渝C20002", null);
        HomeActivity home = carTab();
        assertTrue(shown(home, R.id.car_change_btn));
        String first = text(home, R.id.main_car_plate_tv);
        click(home.findViewById(R.id.car_change_btn));
        String second = text(home, R.id.main_car_plate_tv);
        // Compared as sets because the tab may start on either car; the tap must move to the other
        // one.
        assertEquals(new HashSet<>(Arrays.asList("渝C20001", "渝C20002")), new HashSet<>(Arrays.asList(first, second)));
        // The switch is also saved as the user's default car in shared preferences.
        assertEquals(second, CarInfo.get(SharedPreferencesUtils.getDefaultCar(home, uid)).plate);
        idle(400);
        click(home.findViewById(R.id.car_change_btn));
        // A second tap brings back the first plate, so with two cars the button cycles between
        // them.
        assertEquals(first, text(home, R.id.main_car_plate_tv));
    }

    @Test
    public void blackCardMemberSwitchesMapStyleAndTheAppRestarts() throws Exception {
        String uid = signIn();
        Membership.grant(TestIOVApplication.server, mobile, 2);
        HomeActivity home = carTab();
        // The menu offers the style change only once the app's user info reports a black card,
        // hence the wait.
        await(() -> UserInfo.get(uid) != null && UserInfo.get(uid).isBlackCard());
        click(home.findViewById(R.id.header_right_layout));
        // The first row of the header's popup menu must be the map-change entry.
        View item = menuRow();
        assertEquals(home.getString(R.string.map_change), Screen.texts(item).get(0));
        click(item.findViewById(R.id.pop_layout));
        assertTrue(dialogText().contains(home.getString(R.string.map_change_prompt)));
        // Confirming saves style 1 for this user and starts LaunchActivity.
        click(dialogView(R.id.alert_dialog_right_btn));
        assertEquals(1, SharedPreferencesUtils.getMapStyle(home, uid));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());

        // the restarted home shows the macaroon map
        HomeActivity again = carTab();
        byte[] style = readAsset(again, "amap/style_macaroon.data");
        // The style data set on the map must match the asset byte for byte.
        assertTrue(Arrays.equals(style, map(again).getCustomMapStyle().getStyleData()));
    }

    @Test
    public void mapStyleIsOfferedToOtherUsersAsBlackCardRight() {
        String uid = signIn();
        HomeActivity home = carTab();
        await(() -> UserInfo.get(uid) != null);
        click(home.findViewById(R.id.header_right_layout));
        click(menuRow().findViewById(R.id.pop_layout));
        // A user without the membership gets a different dialog text for the same menu row.
        assertTrue(dialogText().contains(home.getString(R.string.map_change_dialog_content)));
        click(dialogView(R.id.alert_dialog_right_btn));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The path is passed as the failure message so that a mismatch shows it.
        assertTrue(IntentExtra.getPath(web), IntentExtra.getPath(web).contains("black"));
        // The style preference stays at 0 because this branch only opens the web page.
        assertEquals(0, SharedPreferencesUtils.getMapStyle(home, AppHelper.getInstance().getUserId()));
    }

    @Test
    public void unboundCarAsksForItsDeviceBeforeTheFullMap() {
        String uid = signIn();
        CarJobsTest.addCar(uid, "渝C30001", null);
        HomeActivity again = carTab();
        assertEquals("渝C30001", text(again, R.id.main_car_plate_tv));
        click(again.findViewById(R.id.dynamic_tv));
        // For a car with no device, the tap shows the device-unbound prompt and the live-position
        // layout stays hidden.
        assertTrue(dialogText().contains(again.getString(R.string.dialog_device_unbind)));
        assertFalse(shown(again, R.id.car_dynamic_layout));
    }

    @Test
    public void userLocationButtonNeedsLocationPermission() {
        String uid = signIn();
        CarJobsTest.addCar(uid, "渝C70001", "LSVAU2180N2183299");
        HomeActivity home = carTab();
        // "--" is the mileage placeholder, so this waits until the tab's figures have loaded.
        await(() -> !"--".equals(text(home, R.id.main_today_mile_tv)));
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        click(home.findViewById(R.id.user_location_btn));
        // Robolectric records the permission request without answering it, so the test delivers
        // the denial itself with the recorded request code.
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(code, new String[]{perm}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial must raise this exact toast.
        assertEquals("你已拒绝授予该定位权限，相关功能将无法使用！", ShadowToast.getTextOfLatestToast());

        shadowOf(home.getApplication()).grantPermissions(perm);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5630);
        fix.setLongitude(106.5516);
        fix.setTime(System.currentTimeMillis());
        // After the grant, a GPS fix is fed to the location service; the 100 ms step lets the map
        // pick it up.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(100);
        Location mine = map(home).getMyLocation();
        click(home.findViewById(R.id.user_location_btn));
        // The button must centre the camera on the location the map itself reports.
        assertEquals(new LatLng(mine.getLatitude(), mine.getLongitude()), map(home).getCameraPosition().target);
    }

    @Test
    public void shareLivePositionThenEndIt() throws Exception {
        String uid = signIn();
        String cid = CarJobsTest.addCar(uid, "渝C40001", "LSVAU2180N2183296");
        // shareScreen returns only once the start/end button layout is shown.
        Activity share = shareScreen(cid);
        click(share.findViewById(R.id.start_share_btn));
        await(() -> shown(share, R.id.share_btn_layout));
        assertTrue(shown(share, R.id.share_wx_btn));
        // Back closes the share-channel panel and leaves the end-share button in view.
        share.onBackPressed();
        assertTrue(shown(share, R.id.end_share_btn));
        // Six seconds let a poll past the 5 s mark come back before anyone has opened the link,
        // and the viewer count stays empty.
        idle(6000);
        assertEquals("", text(share, R.id.look_number));
        // a friend opens the shared link
        HttpURLConnection page = (HttpURLConnection) new URL(TestIOVApplication.server.shareLink(cid)).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        await(() -> "1人正在查看轨迹".equals(text(share, R.id.look_number)));

        click(share.findViewById(R.id.end_share_btn));
        // The end request is answered on a later poll step, so the toast is waited for before the
        // buttons are checked.
        await(() -> "共享已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(share, R.id.end_share_btn));
        assertTrue(shown(share, R.id.start_share_btn));
    }

    @Test
    public void shareEndedElsewhereReturnsToStart() {
        String uid = signIn();
        String cid = CarJobsTest.addCar(uid, "渝C50001", "LSVAU2180N2183297");
        Activity share = shareScreen(cid);
        click(share.findViewById(R.id.start_share_btn));
        await(() -> shown(share, R.id.share_btn_layout));
        share.onBackPressed();

        // a second screen finds the share running and ends it
        Activity other = shareScreen(cid);
        // A new screen for the same car starts in the running-share state.
        assertTrue(shown(other, R.id.end_share_btn));
        click(other.findViewById(R.id.end_share_btn));
        await(() -> !shown(other, R.id.end_share_btn));

        // the first screen's next poll learns the share is over (error 3011)
        await(() -> !shown(share, R.id.end_share_btn));
        assertTrue(shown(share, R.id.start_share_btn));
    }

    @Test
    public void drivingCarGetsGpsControlEveryThirdPoll() {
        String uid = signIn();
        String cid = CarJobsTest.addCar(uid, "渝C60001", "LSVAU2180N2183298");
        carTab();
        // The first GPS command marks the start; the count is then read so later waits compare
        // against it.
        await(() -> TestIOVApplication.server.gpsCommands(cid) >= 1);
        // polls come 5 s apart while the tab stays open: two pass, the third sends again
        int sent = TestIOVApplication.server.gpsCommands(cid);
        await(() -> TestIOVApplication.server.gpsCommands(cid) == sent + 1);
        // uptimeMillis follows the looper clock that idle moves, so the difference measures
        // simulated time between two commands.
        long first = SystemClock.uptimeMillis();
        await(() -> TestIOVApplication.server.gpsCommands(cid) == sent + 2);
        long apart = SystemClock.uptimeMillis() - first;
        // 15 s of polls, seen in 100 ms steps: more than two polls' 10 s
        assertTrue(String.valueOf(apart), apart > 12500);
    }

    private static Activity shareScreen(String cid) {
        Intent intent = new Intent();
        IntentExtra.setCarId(intent, cid);
        Activity share = Robolectric.buildActivity(CarDynamicShareActivity.class, intent).setup().get();
        // The start/end button layout shows once the screen has loaded the share state, so callers
        // may tap right away.
        await(() -> shown(share, R.id.start_end_btn_layout));
        return share;
    }

    /** The more menu's first row, as the shown popup lays it out. */
    private static View menuRow() {
        // The latest ListPopupWindow is the menu the header tap just opened.
        ListView menu = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        idle(100);
        // Before the idle step the list has no laid-out children and getChildAt(0) would be null.
        return menu.getChildAt(0);
    }

    private static String dialogText() {
        // The string form of the text list lets contains match a substring from any view in the
        // dialog.
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static View dialogView(int id) {
        idle(100);   // the paused frame clock lays the dialog out
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    private static byte[] readAsset(Activity a, String name) throws Exception {
        try (java.io.InputStream in = a.getAssets().open(name)) {
            // Reads the whole asset; try-with-resources closes the stream even when reading fails.
            return in.readAllBytes();
        }
    }
}
