/*
 * Robolectric tests cover HomeActivity's tabs for a signed-in user: the Me tab's profile, menus,
 * maintenance rings and car valuation; the member tab's lists; and the message tab's unread badge.
 * They also cover a gold animation that loads after the screen is destroyed, reports when the app
 * comes to the front or goes to the back, and the invitation popup raised by a copied invitation.
 * Each test signs in a fixed phone number through AppTestSupport and opens the home screen on a
 * tab by jump id with the frame clock paused. Small idle steps inside waitUntil let the server's
 * answers through. resumeFrameClock restores the clock after each test.
 */
package cn.weltedex.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetShareContentTask;
import cn.weltedex.app.httpapi.callback.ReceiveMessageTaskCallback;
import cn.weltedex.app.ui.car.CarJobsTest;
import cn.weltedex.app.ui.car.CarValuationActivity;
import cn.weltedex.app.ui.car.EditMaintainActivity;
import cn.weltedex.app.ui.launch.LoginActivity;
import cn.weltedex.app.ui.session.P2PMessageActivity;
import cn.weltedex.app.ui.user.AboutActivity;
import cn.weltedex.app.ui.webview.data.SharePosterData;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.widget.dialog.AdNotifyDialog;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;

/**
 * The home screen and its tabs, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class HomeJobsTest {

    /**
     * Runs after each test so the pause set by homeController does not carry into the next test.
     */
    @After
    public void resumeFrameClock() {
        ShadowChoreographer.setPaused(false);
    }

    private static HomeActivity home(String jumpId) {
        // Returns only the activity, for tests that never need to pause or resume it.
        return homeController(jumpId).get();
    }

    /**
     * Keeps the controller so a test can pause and resume the home screen around another activity.
     */
    private static ActivityController<HomeActivity> homeController(String jumpId) {
        Intent intent = new Intent();
        IntentExtra.setId(intent, jumpId);
        // The tab bar's looping animations would keep an unpaused frame clock busy for ever.
        ShadowChoreographer.setPaused(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // The 100 ms step lets the first paused frame and any work posted at start-up run before
        // the view reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /** The rows a list shows once the paused frame clock's next frame lays it out. */
    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Returns the same list so that calls can be chained.
        return list;
    }

    /** The row of the list that shows this title. */
    private static View row(RecyclerView list, String title) {
        // Only rows attached as children are searched, so a row scrolled out of view is not found
        // and null comes back.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The invitation text a user copies to share (the invite screen's copy). */
    private static String invitationOf(String mobile) {
        // Signs in as the given number, so a caller that wants another user must sign in again
        // afterwards.
        AppTestSupport.signIn(mobile);
        // A one-element array lets the anonymous callback store a result that the enclosing method
        // reads.
        String[] shared = {null};
        UserWebServer.getInstance().getShareContent(SharePosterData.getType(null),
                new HttpTaskGetCallBack<GetShareContentTask.QueryParams, GetShareContentTask.ResJO>() {
                    @Override
                    public void onSuccess(GetShareContentTask.QueryParams q, Void b, GetShareContentTask.ResJO r) {
                        shared[0] = r.result;
                    }

                    @Override
                    public void onFailure(GetShareContentTask.QueryParams q, Void b, GetShareContentTask.ResJO r) {
                        // A server failure or error ends the test instead of leaving the wait to
                        // run on.
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        throw new AssertionError(error);
                    }
                });
        // Returns once onSuccess has stored the result.
        AppTestSupport.waitUntil(() -> shared[0] != null);
        return shared[0];
    }

    /** The pop-up the app shows for a copied command, once it shows. */
    private static Dialog commandPopup() {
        Dialog[] shown = {null};
        AppTestSupport.waitUntil(() -> {
            // Rescans every shown dialog on each poll; when several AdNotifyDialogs are still
            // showing, the last one found wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AdNotifyDialog && d.isShowing()) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void meTabJumpShowsProfileFromServer() {
        AppTestSupport.signIn("13700000101");
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_FOUR);
        ViewPager pager = home.findViewById(R.id.home_pager);
        // APP_JUMP_MAIN_FOUR opens the pager on page index 3.
        assertEquals(3, pager.getCurrentItem());
        TextView nickname = home.findViewById(R.id.tv_user_nickname);
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));     // a frame lets the answers through
            // contentEquals compares the CharSequence directly, without a toString.
            return "车主0101".contentEquals(nickname.getText());
        });
        // Prints the screen description to standard output.
        System.out.println(Screen.describe(home));
        assertTrue(((TextView) home.findViewById(R.id.tv_user_vip_content)).getText().toString().contains("未开通"));
        // the server's own menu rows, their icons read
        ViewGroup menus = home.findViewById(R.id.store_view_area);
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screen.texts(menus).contains("我的订单");
        });
        // Once the server's rows arrive, the menu area holds exactly three children.
        assertEquals(3, menus.getChildCount());
    }

    /** The car's maintenance saved on its screen: total and last-service mileage, the 5000 km interval offered. */
    private static void saveMaintenance(String cid, String total, String last) {
        Intent intent = new Intent();
        IntentExtra.setCarId(intent, cid);
        EditMaintainActivity edit = Robolectric.buildActivity(EditMaintainActivity.class, intent).setup().get();
        AppTestSupport.type(edit.findViewById(R.id.maintain_info_total_mileage_tv), total);
        AppTestSupport.type(edit.findViewById(R.id.maintain_info_last_maintain_tv), last);
        // each tap a frame after the last: the app takes one tap a frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Opens the interval picker; its submit button confirms the preselected value.
        AppTestSupport.tap(edit.findViewById(R.id.maintain_info_maintain_interval_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mileage_select_submit_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Clears earlier toasts so the wait matches only the toast raised by this save.
        ShadowToast.reset();
        AppTestSupport.tap(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "修改成功".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The Me tab once the default car's maintenance rings are in. */
    private static HomeActivity maintenanceRings() {
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_FOUR);
        TextView usual = home.findViewById(R.id.cp_car_maintain_two_name);
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The second ring's name fills in only after the maintenance data arrives, so a
            // non-empty name marks the rings as ready.
            return usual.getText().length() > 0;
        });
        return home;
    }

    @Test
    public void meTabMaintenanceRingsFollowTheSavedMileage() {
        AppTestSupport.signIn("13700000108");
        // The car is added without a device.
        String cid = CarJobsTest.addCar(AppHelper.getInstance().getUserId(), "渝D10001");
        saveMaintenance(cid, "8000", "3000");           // a whole interval driven since the service
        HomeActivity home = maintenanceRings();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cp_car_maintain_two_alert).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cp_car_maintain_one_alert).getVisibility());   // the major one: half way

        // 8000 − 7000 = 1000 km since the service, below the interval, so the second ring's alert
        // must be hidden on a fresh home screen.
        saveMaintenance(cid, "8000", "7000");
        assertEquals(View.GONE, maintenanceRings().findViewById(R.id.cp_car_maintain_two_alert).getVisibility());
    }

    /** A saved default car that is no longer the user's: the Me tab's valuation opens for the car it shows. */
    @Test
    public void meTabWithAStaleDefaultCarValuesTheShownCar() {
        AppTestSupport.signIn("13700000109");
        String cid = CarJobsTest.addCar(AppHelper.getInstance().getUserId(), "渝D10002");
        // Refreshes the user's info so the app knows the new car before the Me tab opens.
        cn.weltedex.app.ui.user.UserJobsTest.refreshUserInfo();
        // Saves a default car id that matches none of the user's cars.
        SharedPreferencesUtils.saveDefaultCar(TestIOVApplication.getInstance(), "gone");
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_FOUR);
        assertTrue(AppTestSupport.tap(home.findViewById(R.id.rl_user_car_valuation)));
        Intent valuation = shadowOf(home).getNextStartedActivity();
        assertEquals(CarValuationActivity.class.getName(), valuation.getComponent().getClassName());
        // The valuation screen must receive the id of the car the tab shows, not the saved one.
        assertEquals(cid, IntentExtra.getCarId(valuation));
    }

    @Test
    public void memberTabListsComeFromServerAndOpenTheirPages() {
        AppTestSupport.signIn("13700000102");
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_ONE);
        // APP_JUMP_MAIN_ONE opens the pager on page index 0.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());
        RecyclerView apps = home.findViewById(R.id.rv_earn_top_apps);
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Waits until the server's app list has filled the adapter.
            return apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0;
        });
        assertEquals("普通会员", ((TextView) home.findViewById(R.id.tv_earn_gold)).getText().toString());
        ViewGroup rights = home.findViewById(R.id.rv_rights_day_banner);     // two rights days: dots over the banner
        // The banner container's second child is the dots list.
        View dots = laidOut((RecyclerView) rights.getChildAt(1));
        // The dots must be visible, have width, and end within the banner's width.
        assertTrue(dots.isShown() && dots.getWidth() > 0 && dots.getRight() <= rights.getWidth());
        AppTestSupport.tap(laidOut(apps).getChildAt(0));
        Intent web = shadowOf(home).getNextStartedActivity();
        // The tap may start other activities first, so started intents are skipped until one
        // targets CommonWebViewActivity.
        while (web != null && !CommonWebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(IntentExtra.getPath(web).endsWith("/cheanyou2/#/index"));
    }

    /** Closed before the gold animation has loaded: the animation that comes later finds no view and is left. */
    @Test
    public void memberTabClosedBeforeItsAnimationLoads() {
        AppTestSupport.signIn("13700000108");
        List<Runnable> loads = new ArrayList<>();
        Executor executor = LottieTask.EXECUTOR;
        // Queues animation loads instead of running them, so they can run after the activity is
        // gone.
        LottieTask.EXECUTOR = loads::add;
        try {
            Intent intent = new Intent();
            IntentExtra.setId(intent, HomeActivity.APP_JUMP_MAIN_ONE);
            // Drives the whole lifecycle to destroy before any animation has loaded.
            Robolectric.buildActivity(HomeActivity.class, intent).setup().pause().stop().destroy();
            assertTrue(!loads.isEmpty());
            // Runs the held loads and then the main looper; the test passes when neither throws.
            loads.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // LottieTask.EXECUTOR is static, so it is restored even on failure to keep later tests
            // on the real executor.
            LottieTask.EXECUTOR = executor;
        }
    }

    @Test
    public void messageTabListsServerMessagesUnreadUntilOpened() {
        AppTestSupport.signIn("13700000103");
        // The test server holds a security message for this user before the screen opens.
        TestIOVApplication.server.sendSystemMessage("13700000103", Message.SENDER_TYPE_SECURITY, "您的账户在新设备上登录");
        ActivityController<HomeActivity> controller = homeController(HomeActivity.APP_JUMP_MAIN_THREE);
        HomeActivity home = controller.get();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());
        // Asks for messages at once rather than waiting for the app's own fetch.
        MessageWebServer.getInstance().receiveMessage(false, new ReceiveMessageTaskCallback("test"));
        RecyclerView list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Copied into a local that is never reassigned so that the lambda can use it.
        RecyclerView rows = list;
        AppTestSupport.waitUntil(() -> {
            View security = row(rows, "账户安全");
            return security != null && Screen.texts(security).contains("您的账户在新设备上登录");
        });
        TextView unread = row(rows, "账户安全").findViewById(R.id.msg_unread_tv);
        // One unread message shows as "1" on the security row.
        assertEquals("1", unread.getText().toString());

        AppTestSupport.tap(row(rows, "账户安全"));
        Intent chat = shadowOf(home).getNextStartedActivity();
        // Pauses home as if the chat screen covered it.
        controller.pause();
        // Opens the chat screen from the intent that the row tap started.
        ActivityController<P2PMessageActivity> opened = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup();
        assertTrue(Screen.texts(opened.get().getWindow().getDecorView()).contains("账户安全"));
        // Opening the chat marks the security messages as read.
        assertEquals(0, Message.getMsgUnreadCount(AppHelper.getInstance().getUserId(), Message.SENDER_TYPE_SECURITY));
        opened.pause().stop().destroy();
        controller.resume();
        // After resume, the idle lets the list refresh so that the badge can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(rows, "账户安全").findViewById(R.id.msg_unread_tv).getVisibility());
    }

    @Test
    public void foregroundReportsUseAndOpensCopiedInvitationAndBackgroundReportsTime() {
        // Fetches another user's invitation first, because invitationOf signs in as that user.
        String shared = invitationOf("13700000106");
        String mobile = "13700000105";
        AppTestSupport.signIn(mobile);
        MyTextUtils.setClipboard(shared);

        // Marking the app as in the back makes the next activity start count as a return to the
        // front.
        IOVApplication.isAppOnForeground = false;       // the app comes back to the front
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        Dialog invitation = commandPopup();
        // The clipboard is cleared once the popup shows, so the same invitation does not raise it
        // again.
        assertEquals("", MyTextUtils.getClipboardText());
        // Coming to the front also sends exactly one usage report.
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.usageReports(mobile) == 1);
        AppTestSupport.tap(laidOut(invitation.findViewById(R.id.dialog_ad_recycler)).getChildAt(0));
        // Tapping the popup's first entry opens the invite page with a code.
        assertTrue(IntentExtra.getPath(shadowOf(about.get()).getNextStartedActivity()).contains("/cheanyou2/#/invite?code="));

        IOVApplication.beginTime -= 60000;              // a minute in use, then the app goes to the back
        about.pause().stop();
        // Going to the back reports at least the minute subtracted from beginTime.
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.onlineSeconds(mobile) >= 60);
    }

    @Test
    public void signedOutUserIsInvitedToRegister() {
        String shared = invitationOf("13700000107");
        // Logs out after fetching the invitation, so the popup is raised for a signed-out user.
        AppHelper.getInstance().logout();
        MyTextUtils.setClipboard(shared);
        IOVApplication.isAppOnForeground = false;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.tap(laidOut(commandPopup().findViewById(R.id.dialog_ad_recycler)).getChildAt(0));
        // A signed-out user is taken to the register page with a code instead of the invite page.
        assertTrue(IntentExtra.getPath(shadowOf(login).getNextStartedActivity()).contains("/share/#/register?code="));
    }
}
