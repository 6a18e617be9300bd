/*
 * Robolectric tests that drive the map screens end to end. Users are signed in with fresh phone
 * numbers, cars are added, and the phone's GPS position is simulated through the shadow
 * LocationManager. Each screen is built by hand from the intent the previous screen started, and a
 * result is passed back the way the system would deliver it. Every tap runs the main looper before
 * and after, so posted work settles before assertions read text, toasts or dialogs.
 * Navigation-link tests read coordinates back from the intent handed to the map app, while chat
 * and route tests find the AMap inside the view tree to count markers and polylines.
 */
package cn.weltedex.app.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.callback.ReceiveMessageTaskCallback;
import cn.weltedex.app.ui.car.CarJobsTest;
import cn.weltedex.app.ui.map.navigation.MapNavigationActivity;
import cn.weltedex.app.ui.map.navigation.MapSearchActivity;
import cn.weltedex.app.ui.session.MapLocationActivity;
import cn.weltedex.app.ui.session.P2PMessageActivity;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

/**
 * The map jobs: navigating to a searched place, handing a place to another map app, a car's
 * position from a chat message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class MapJobsTest {
    /**
     * Static counter shared by every test in the class, so each sign-in gets a distinct number;
     * incrementAndGet starts at 1, so the first suffix is 0001.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /** Jiefangbei, Chongqing, where the phone is (GCJ-02, as the map keeps it). */
    private static final double HERE_LAT = 29.557340;
    private static final double HERE_LNG = 106.577010;

    /**
     * The mobile is the seven-digit prefix plus a four-digit counter; the third call, for example,
     * signs in 13922000003. It returns the user id the app holds once sign-in completes.
     */
    private static String signIn() {
        AppTestSupport.signIn("1392200" + String.format("%04d", NEXT.incrementAndGet()));
        return AppHelper.getInstance().getUserId();
    }

    /**
     * Runs the tasks due on the main looper, so work that views and callbacks have posted is done
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling first lets earlier layout and click handling settle. The assertion fails the test if
     * AppTestSupport.tap reports that the view could not be tapped. Idling afterwards runs the
     * work the click posted.
     */
    private static void click(View view) {
        idle();
        assertTrue(AppTestSupport.tap(view));
        idle();
    }

    /**
     * The cast is unchecked, so the id must name a TextView on that activity; an id that is absent
     * there gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The position is an adapter position. A ListView has child views only for the rows on screen,
     * so the child index is the position minus the first visible position: position 1 with row 0
     * first visible is child 1.
     */
    private static void clickDialogItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        // The list is read before this idle; idling lets it lay out its rows so that getChildAt
        // finds them.
        idle();
        click(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The phone's GPS reports this WGS-84 point. */
    private static void gpsAt(double wgsLat, double wgsLng) {
        // Stamping the current time keeps the reading recent. The shadow LocationManager hands the
        // reading to any registered listeners, and the idle then runs the callbacks they post.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(wgsLat);
        fix.setLongitude(wgsLng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        idle();
    }

    /**
     * Searches the view tree depth-first and returns the AMap of the first MapView found, or null
     * if there is none. Callers use the result directly, so a screen without a map fails with a
     * NullPointerException.
     */
    private static AMap map(View view) {
        if (view instanceof MapView) {
            return ((MapView) view).getMap();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AMap found = map(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void navigateToASearchedPlaceAndEarnOnArrival() {
        String uid = signIn();
        String cid = CarJobsTest.addCar(uid, "渝A52521");
        // Permission and a saved last location are set up before the activity is built. The saved
        // point is GCJ-02, while the simulated GPS reading is the same point converted to WGS-84.
        shadowOf(TestIOVApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferencesUtils.saveLastLoc(TestIOVApplication.getInstance(), HERE_LAT, HERE_LNG, 0);
        double[] here = com.amap.api.services.core.OfflineSearch.toWgs84(HERE_LAT, HERE_LNG);
        gpsAt(here[0], here[1]);
        Intent start = new Intent();
        IntentExtra.setCarId(start, cid);
        MapNavigationActivity nav = Robolectric.buildActivity(MapNavigationActivity.class, start).setup().get();

        // Under Robolectric, tapping the search bar only records the started intent. The test
        // builds MapSearchActivity from that intent and later returns its result with
        // receiveResult.
        click(nav.findViewById(R.id.common_search_layout));
        Intent searchIntent = shadowOf(nav).getNextStartedActivity();
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, searchIntent).setup().get();
        AppTestSupport.type(search.findViewById(R.id.map_search_et), "重庆北站");
        click(search.findViewById(R.id.map_search_btn));
        ListView found = search.findViewById(R.id.map_search_list);
        // The search answers asynchronously, so the test waits until the result list has at least
        // one row.
        AppTestSupport.waitUntil(() -> found.getAdapter().getCount() > 0);
        AppTestSupport.tapRow(found, 0);
        // Choosing a row must finish the search screen; its result code and intent are then handed
        // back to the navigation screen.
        assertTrue(search.isFinishing());
        shadowOf(nav).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // the route from here: about 7 km, with what the drive would earn
        AppTestSupport.waitUntil(() -> text(nav, R.id.distance).endsWith("公里"));
        assertEquals("重庆北站", text(nav, R.id.search_text));
        assertEquals("1. 重庆北站", text(nav, R.id.address_key));
        assertTrue(text(nav, R.id.time), text(nav, R.id.time).startsWith("预计"));
        AppTestSupport.waitUntil(() -> "您有7天免费体验资格".equals(text(nav, R.id.title)));
        // The distance text is a number followed by the kilometre unit. Removing the unit leaves a
        // value such as 7.2, which must lie between 5 and 8.
        double km = Double.parseDouble(text(nav, R.id.distance).replace("公里", ""));
        assertTrue(String.valueOf(km), km > 5 && km < 8);

        click(nav.findViewById(R.id.navigation_btn));
        // The arrival point is given in GCJ-02 and converted to WGS-84 so the simulated GPS
        // reports it as a device would.
        double[] there = com.amap.api.services.core.OfflineSearch.toWgs84(29.607910, 106.551110);
        gpsAt(there[0], there[1]);
        // The expected toast is the reward string formatted with the rounded distance; for
        // example, 7.2 km rounds to 7.
        String reward = nav.getString(R.string.navigation_experience_reward, Math.round(km));
        AppTestSupport.waitUntil(() -> reward.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A web page's navi_loc link, as CustomUrlDataUtils reads it. */
    private static void openNaviLink(Activity page, double lat, double lng, String coordType) {
        // Locale.US keeps the decimal separator a dot, and %.6f turns 29.60 into 29.600000.
        // Uri.encode escapes the braces and quotes so the whole JSON survives as one query
        // parameter.
        String json = String.format(java.util.Locale.US,
                "{\"type\":\"navi_loc\",\"data\":{\"lat\":%.6f,\"lng\":%.6f,\"coord_type\":\"%s\"}}",
                lat, lng, coordType);
        CustomUrlDataUtils.openUrl(page, "https://m.example.cn/page?cayr_data=" + Uri.encode(json));
        idle();
    }

    /** A screen of the app on a phone that has the AMap app installed. */
    private static Activity pageWithAmapInstalled() {
        // A bare Activity is enough, because the chooser dialog and the started intent are read
        // through its shadow. Registering a PackageInfo under that package name is what makes the
        // package manager report the app as installed, and it is the only map app installed.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(page.getPackageManager()).installPackage(gaode);
        return page;
    }

    @Test
    public void navigateWithAnInstalledMapApp() {
        SharedPreferencesUtils.saveLastLoc(TestIOVApplication.getInstance(), HERE_LAT, HERE_LNG, 0);
        Activity page = pageWithAmapInstalled();

        // The link is in WGS-84. The destination in the map URI must be its GCJ-02 conversion,
        // while the start comes from the saved last location, which is already GCJ-02 and passes
        // through unchanged.
        openNaviLink(page, 29.60, 106.55, "wgs84");
        // Item 0 of the chooser dialog is the installed map app, and it starts an activity whose
        // data is an amapuri URI.
        clickDialogItem(0);
        Uri uri = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("amapuri", uri.getScheme());
        double[] gcj = com.amap.api.maps.CoordinateConverter.wgs84ToGcj02(29.60, 106.55);
        assertEquals(gcj[0], Double.parseDouble(uri.getQueryParameter("dlat")), 1e-6);
        assertEquals(gcj[1], Double.parseDouble(uri.getQueryParameter("dlon")), 1e-6);
        assertEquals(HERE_LAT, Double.parseDouble(uri.getQueryParameter("slat")), 1e-6);

        // A second link opens a fresh dialog. Item 1 is a map app that is not installed, so only a
        // toast appears; the earlier intent was already taken at the first check, so null here
        // means nothing new started.
        openNaviLink(page, 29.60, 106.55, "wgs84");
        clickDialogItem(1);
        assertEquals(page.getString(R.string.please_install_ten_cent_map), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void baiduPointsReachTheMapAppInItsOwnCoordinates() {
        Activity page = pageWithAmapInstalled();
        // Tiananmen: GCJ-02 39.908720,116.397500 is BD-09 39.915063,116.403873
        openNaviLink(page, 39.915063, 116.403873, "bd09");
        clickDialogItem(0);
        Uri uri = shadowOf(page).getNextStartedActivity().getData();
        // The tolerance of 2e-5 degrees, about 2 m of latitude, leaves room for rounding in the
        // BD-09 to GCJ-02 conversion.
        assertEquals(39.908720, Double.parseDouble(uri.getQueryParameter("dlat")), 2e-5);
        assertEquals(116.397500, Double.parseDouble(uri.getQueryParameter("dlon")), 2e-5);
    }

    @Test
    public void carPositionFromAChatMessage() {
        // The mobile is built here rather than through signIn because sendCarMessage needs the
        // number itself, not only the user id.
        String mobile = "1392200" + String.format("%04d", NEXT.incrementAndGet());
        AppTestSupport.signIn(mobile);
        String cid = CarJobsTest.addCar(AppHelper.getInstance().getUserId(), "渝A52522");
        String here = "我已在地图上为您标出车辆当前位置。";
        String unknown = "爱车位置暂时无法获取";
        // Both messages are type 4 car_loc messages. The first carries a real point; the second
        // carries latitude and longitude of zero, which later yields the failure toast.
        TestIOVApplication.server.sendCarMessage(mobile, cid, "4", "{\"type\":\"car_loc\",\"txt\":\"" + here
                + "\",\"cnt\":{\"car_gps\":{\"lat\":29.60,\"lng\":106.55}}}");
        TestIOVApplication.server.sendCarMessage(mobile, cid, "4", "{\"type\":\"car_loc\",\"txt\":\"" + unknown
                + "\",\"cnt\":{\"car_gps\":{\"lat\":0,\"lng\":0}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.user().starMessageList(from, cid, "渝A52522", "2");
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        // Asks the message server to fetch what is waiting, so both car messages reach the open
        // chat.
        MessageWebServer.getInstance().receiveMessage(false, new ReceiveMessageTaskCallback("test"));
        AppTestSupport.waitUntil(() -> thumbnail(chat, here) != null && thumbnail(chat, unknown) != null);

        click(thumbnail(chat, here));
        Activity shown = Robolectric.buildActivity(MapLocationActivity.class, shadowOf(chat).getNextStartedActivity())
                .setup().get();
        assertTrue(Screen.describe(shown), Screen.describe(shown).contains("渝A52522"));
        AMap map = map(shown.getWindow().getDecorView());
        // Exactly one marker, the car's, must be on the map.
        assertEquals(1, map.getMapScreenMarkers().size());
        Marker car = map.getMapScreenMarkers().get(0);
        // The message gives 29.60,106.55 and the marker must sit at its GCJ-02 conversion, so the
        // car GPS in a chat message is read as WGS-84.
        double[] gcj = com.amap.api.maps.CoordinateConverter.wgs84ToGcj02(29.60, 106.55);
        assertEquals(gcj[0], car.getPosition().latitude, 1e-6);
        assertEquals(gcj[1], car.getPosition().longitude, 1e-6);

        click(thumbnail(chat, unknown));      // no thumbnail loads, its placeholder keeps the place
        // Building the screen from the zero-point message's intent is enough to raise the failure
        // toast; the activity is not kept.
        Robolectric.buildActivity(MapLocationActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        assertEquals("位置获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** The map thumbnail in the chat's row that says that text, or null while no such row shows. */
    private static View thumbnail(Activity chat, String text) {
        // Scans every touchable view in the window. For each one it climbs parents until the next
        // parent is the RecyclerView, which leaves the list row, or the root for views outside a
        // list. It returns the first card_image whose row has a message text equal to the given
        // text.
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            TextView content = v.getId() == R.id.card_image ? row.findViewById(R.id.msg_content_tv) : null;
            if (content != null && text.equals(content.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * The walk-route screen for a new car of this user, left at 39.9087,116.3975 (WGS-84, the
     * server's last point), with the phone due south of it, once it shows the distance.
     */
    private static TextView walkRoute(String plate, double phoneLat) {
        String cid = CarJobsTest.addCar(signIn(), plate);
        shadowOf(TestIOVApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the latitude differs from the car's, so the walk runs due north-south. For example,
        // 39.9087 − 39.8997 = 0.009 degrees, which is about 1 km.
        gpsAt(phoneLat, 116.3975);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.car().startWalkRoute(home, cid);
        Activity route = Robolectric.buildActivity(cn.weltedex.app.ui.map.navigation.RoutePlanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView info = route.findViewById(R.id.route_plan_info_tv);
        // The route answer comes back asynchronously; the info text starts with the distance
        // prefix only once it has arrived.
        AppTestSupport.waitUntil(() -> info.getText().toString().startsWith("距离爱车"));
        return info;
    }

    @Test
    public void walkToTheCar() {
        // the phone is 1 km south
        TextView info = walkRoute("渝A52523", 39.8997);
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("距离爱车1.0公里，步行约"));
        AMap map = map(info.getRootView());
        // One polyline for the walking route and one marker on the screen.
        assertEquals(1, map.getPolylines().size());
        assertEquals(1, map.getMapScreenMarkers().size());
    }

    /** A walk of an hour and under a minute is shown as a whole hour. */
    @Test
    public void walkOfAnHourShowsNoExtraMinute() {
        // 5037 m south of the car: 3627 s at 5 km/h
        String shown = walkRoute("渝A52524", 39.9087 - 0.0453).getText().toString();
        // 3627 s is 1 h 0 min 27 s. The text must end at the hour, so leftover seconds under a
        // minute add no minute part.
        assertTrue(shown, shown.endsWith("步行约1小时") && !shown.contains("1分钟"));
    }

    @Test
    public void deniedLocationIsAskedForAgain() {
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        // The rationale flag is set before the activity is built, so the denial below is followed
        // by the explanation dialog.
        shadowOf(TestIOVApplication.getInstance().getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        MapNavigationActivity nav = Robolectric.buildActivity(MapNavigationActivity.class).setup().get();
        // Reads the request made during setup and returns its own request code and permissions
        // with a denied result, the way the system reports a refusal.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(nav).getLastRequestedPermission();
        nav.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle();
        String shown = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("你已拒绝授予定位权限"));
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_dialog_one_btn));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest again = shadowOf(nav).getLastRequestedPermission();
        // This is a reference comparison: a new request object shows that the dialog's button
        // asked for the permission again.
        assertTrue(again != asked);
    }
}
