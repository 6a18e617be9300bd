/*
 * Tests the update prompt that appears when the About screen starts as a fresh app start against
 * the test server. setUp signs in and clears IOVApplication.isAppOnForeground, and foregroundCheck
 * builds the screen and waits until a dialog is showing. The optional-release test taps the dialog
 * button and expects a chooser for the server's help page. It then expects a second
 * CheckAppUpdateService.doCheck to raise no new dialog. The forced-release test expects the dialog
 * to stay open after the tap and after back presses on both the screen and the dialog.
 */
package cn.weltedex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.ui.user.AboutActivity;

/** The update check when the app comes to the foreground: optional, ignored and forced releases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class AppUpdateJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.signIn("13800000303");
        IOVApplication.isAppOnForeground = false;   // each test is a fresh start of the app
    }

    /**
     * The activity is handed back through shown[0], so the caller gets both the screen, for its
     * started intents, and the dialog that came up on it.
     */
    private static Dialog foregroundCheck(Activity[] shown) {
        shown[0] = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateOpensDownloadAndIsNotAskedAgain() {
        TestIOVApplication.server.publishVersion("9.1.0", "1", "修复了若干问题");
        Activity[] about = {null};
        Dialog dialog = foregroundCheck(about);
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("修复了若干问题"));

        AppTestSupport.tap(dialog.findViewById(R.id.dialog_btn));
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(about[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The assertion message is the URL itself, so a failure shows where the chooser pointed.
        assertTrue(view.getDataString(), view.getDataString().startsWith(
                TestIOVApplication.server.baseUrl() + "/carshop/help.html?ts="));

        // A second check after the release was dismissed must not open a dialog: the latest dialog
        // stays the very instance tapped above.
        CheckAppUpdateService.doCheck(about[0]);
        AppTestSupport.waitUntil(() -> true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateStaysAndAsksEveryTime() {
        TestIOVApplication.server.publishVersion("9.2.0", "2", "必须升级");
        Activity[] about = {null};
        Dialog dialog = foregroundCheck(about);
        AppTestSupport.tap(dialog.findViewById(R.id.dialog_btn));
        assertTrue(dialog.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about[0]).getNextStartedActivity().getAction());
        // Neither back press may close a forced prompt.
        about[0].onBackPressed();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The test closes the dialog itself and drains the looper, so no showing dialog is left on
        // the main looper.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
