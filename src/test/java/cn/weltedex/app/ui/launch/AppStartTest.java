/*
 * Walks a fresh install through its first screens under Robolectric, with the main looper driven
 * by hand: the launch activity's privacy dialog, the welcome pager, then login. After each tap the
 * looper is drained so the click handler and any activity start it queues have run before the test
 * checks the result. The helper next takes the start request the previous activity recorded and
 * builds the expected activity from that same intent, so each screen is created the way the app
 * asked for it.
 */
package cn.weltedex.app.ui.launch;

import cn.weltedex.app.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;

/**
 * The app's start on a fresh install, as a person sees it: the privacy dialog, the welcome pager,
 * then login. Each screen is printed (this is also the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class AppStartTest {

    /**
     * Reads the start request the previous activity recorded, fails unless it targets the expected
     * class, then builds and sets up that activity from the same intent so its extras reach it.
     */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(activity));
        return activity;
    }

    @Test
    public void freshInstallShowsPrivacyThenWelcomeThenLogin() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // The dialog is looked up only after a second of looper time, so any work the launch posts
        // with a delay has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        System.out.println(Screen.describe(launch));

        // The right-hand button accepts the policy; the left-hand one quits, as LaunchJobsTest
        // checks.
        AppTestSupport.tap(privacy.getWindow().findViewById(R.id.alert_dialog_right_btn));
        shadowOf(Looper.getMainLooper()).idle();
        Activity welcome = next(launch, WelcomeActivity.class);

        ViewPager pager = welcome.findViewById(R.id.viewpager);
        // Jumps to the last page, so with three pages the index is 2; the enter button is tapped
        // only there.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(welcome));
        AppTestSupport.tap(welcome.findViewById(R.id.enter));
        shadowOf(Looper.getMainLooper()).idle();
        next(welcome, LoginActivity.class);
    }
}
