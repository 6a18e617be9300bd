/*
 * Robolectric tests for the rights centre, daily sign-in and card activation screens, each reached
 * as the app's links reach them: CustomUrlDataUtils.openUrl with a cayr_data parameter holding a
 * JSON type. setUp signs in a fixed account, waits for its user info to load, and builds a plain
 * host activity; open() fires the link from that host, checks which screen it started, and builds
 * that screen from the intent. Sign-in tests play the video by invoking the player's prepared and
 * completion listeners by hand and pass its result back to the sign-in screen manually. Results
 * are then read from toasts, dialogs found by view id, and screen text.
 */
package cn.weltedex.app.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetUserInfoTask;
import cn.weltedex.app.ui.user.InviteFriendActivity;
import cn.weltedex.app.ui.user.VideoActivity;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;

/** The rights centre and card activation, each opened from its cayr_data link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class VipJobsTest {
    /**
     * A bare Activity used only as the context links are opened from; its shadow queues the
     * intents they start.
     */
    private Activity mFrom;

    @Before
    public void setUp() {
        AppTestSupport.signIn("13800000304");
        // Same load-and-wait as UserJobsTest.refreshUserInfo, so screens opened afterwards see the
        // stored user.
        boolean[] loaded = {false};
        UserWebServer.getInstance().getUserInfo(new HttpTaskGetCallBack<GetUserInfoTask.QueryParams, GetUserInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetUserInfoTask.QueryParams q, Void b, GetUserInfoTask.ResJO r) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(GetUserInfoTask.QueryParams q, Void b, GetUserInfoTask.ResJO r) {
                throw new AssertionError(r.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.waitUntil(() -> loaded[0]);
        mFrom = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T open(String type, Class<T> screen) {
        // The JSON {"type": type} is Uri-encoded into cayr_data, the parameter openUrl reads to
        // choose the target screen.
        CustomUrlDataUtils.openUrl(mFrom, "https://h5.example.com/x?cayr_data="
                + Uri.encode("{\"type\":\"" + type + "\"}"));
        Intent intent = shadowOf(mFrom).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built straight from the started intent, so extras the link added reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, then the main looper runs (the screens' click handlers accept one tap per frame). */
    private static void click(android.view.View v) {
        AppTestSupport.tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity a, String text) {
        return Screen.texts(a.getWindow().getDecorView()).contains(text);
    }

    private static RecyclerView tasks(SignDailyActivity sign) {
        RecyclerView list = sign.findViewById(R.id.sign_task_recycler);
        // Each poll advances 50 ms of looper time, giving the list's loading and layout a chance
        // to finish before the row count is checked again.
        AppTestSupport.waitUntil(() -> {                // the screen lays the four rows out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() == 4;
        });
        return list;
    }

    /** A view of the shown dialog that has it, or null. */
    private static View inDialog(int id) {
        // Several dialogs can be open at once, so this searches all shown ones rather than
        // trusting the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    /** A new user opens the sign-in page; its first visit explains signing in, and the user closes that. */
    private SignDailyActivity firstSignInVisit(String mobile) {
        // Callers pass a fresh number, so the account has never visited sign-in and the
        // explanation dialog appears; 300 ms of looper time lets it show before it is dismissed.
        AppTestSupport.signIn(mobile);
        SignDailyActivity sign = open("daliy_sign_in", SignDailyActivity.class);
        tasks(sign);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return sign;
    }

    @Test
    public void dailySignInAfterTheVideoShowsTheRewardAndTheStreak() {
        SignDailyActivity sign = firstSignInVisit("13800000305");
        // Signing in first asks, in a dialog, to watch a video.
        click(sign.findViewById(R.id.sign_btn_layout));
        Button watch = (Button) inDialog(R.id.dialog_btn);
        assertEquals("看视频签到", watch.getText().toString());
        click(watch);
        Intent video = shadowOf(sign).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        ShadowVideoView screen = shadowOf((VideoView) player.findViewById(R.id.video_view));
        // The shadow keeps the listeners the player registered; calling prepared and then
        // completion stands in for a full playback.
        screen.getOnPreparedListener().onPrepared(null);
        screen.getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The button reached after playback ends closes the player with its result code.
        click(player.findViewById(R.id.advert_btn));
        assertTrue(player.isFinishing());
        // The result is handed back by hand, because separately built activities do not exchange
        // results.
        shadowOf(sign).receiveResult(video, shadowOf(player).getResultCode(), null);

        AppTestSupport.waitUntil(() -> inDialog(R.id.dialog_content_tv) != null);
        // A completed video earns five gold, shown in the reward dialog.
        assertEquals("5金币", ((TextView) inDialog(R.id.dialog_content_tv)).getText().toString());
        click(inDialog(R.id.dialog_btn_cancel));
        TextView days = sign.findViewById(R.id.sign_count);
        AppTestSupport.waitUntil(days::isShown);
        // One day of streak after the first sign-in; a second tap on the same day only shows the
        // already-signed toast.
        assertEquals(sign.getString(R.string.sign_days, 1), days.getText().toString());
        click(sign.findViewById(R.id.sign_btn_layout));
        assertEquals("今日您已签到啦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInFailsWhenTheVideoIsClosedEarlyOrNoVideoIsLeft() {
        SignDailyActivity sign = firstSignInVisit("13800000306");
        click(sign.findViewById(R.id.sign_btn_layout));
        click(inDialog(R.id.dialog_btn));
        Intent video = shadowOf(sign).getNextStartedActivity();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        VideoView playing = player.findViewById(R.id.video_view);
        shadowOf(playing).getOnPreparedListener().onPrepared(null);
        playing.seekTo(6000);                           // closed once the close button shows, after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(player.findViewById(R.id.close_btn));
        // The left button of the close dialog leaves the video early, so the player finishes
        // without the reward result and sign-in reports failure.
        click(inDialog(R.id.alert_dialog_left_btn));
        assertTrue(player.isFinishing());
        shadowOf(sign).receiveResult(video, shadowOf(player).getResultCode(), null);
        AppTestSupport.waitUntil(() -> inDialog(R.id.alert_dialog_content_tv) != null);
        assertEquals(sign.getString(R.string.sign_failure_content),
                ((TextView) inDialog(R.id.alert_dialog_content_tv)).getText().toString());

        // today's only video was seen, so a reward ad is asked for, and none comes
        click(sign.findViewById(R.id.sign_btn_layout));
        click(inDialog(R.id.dialog_btn));
        // No video activity starts, and the failure toast shows instead.
        assertTrue(shadowOf(sign).getNextStartedActivity() == null);
        assertEquals(sign.getString(R.string.sign_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTaskStartedFromSignInIsClaimedForGold() {
        SignDailyActivity sign = open("daliy_sign_in", SignDailyActivity.class);
        // Row 3 of the four task rows is the share task; its button opens the invite screen.
        click(tasks(sign).getChildAt(3).findViewById(R.id.task_btn));
        Intent share = shadowOf(sign).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), share.getComponent().getClassName());
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, share).setup().get();
        AppTestSupport.waitUntil(() -> ((ViewPager) invite.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
        click(invite.findViewById(R.id.share_link));
        AppTestSupport.waitUntil(() -> invite.getString(R.string.copy_success).equals(ShadowToast.getTextOfLatestToast()));

        SignDailyActivity again = open("daliy_sign_in", SignDailyActivity.class);
        Button claim = tasks(again).getChildAt(3).findViewById(R.id.task_btn);
        // After sharing, a fresh sign-in screen shows the task as claimable, and claiming it pays
        // twenty gold.
        assertEquals("可领取", claim.getText().toString());
        click(claim);
        AppTestSupport.waitUntil(() -> "领取成功，获得20金币".equals(ShadowToast.getTextOfLatestToast()));

        // the weekly report poster counts this week's task rewards
        CustomUrlDataUtils.openUrl(mFrom, "https://h5.example.com/x?cayr_data="
                + Uri.encode("{\"type\":\"poster_share\",\"data\":{\"type\":\"7\"}}"));
        // The weekly report opens as a dialog; the test waits for its list to load more than two
        // rows before scrolling.
        View poster = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView sources = poster.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> sources.getAdapter() != null && sources.getAdapter().getItemCount() > 2);
        sources.scrollToPosition(2);                    // down to the task rewards' row
        // The cumulative-task text for 20 gold proves the claimed reward was counted this week.
        AppTestSupport.waitUntil(() -> Screen.texts(poster).contains(again.getString(R.string.cumulative_task, 20)));
    }

    @Test
    public void rightsCentreShowsStatusAndOpensVipPage() {
        RightsCenterActivity rights = open("vip_rights", RightsCenterActivity.class);
        // The price line appears once the rights status has loaded, and a user without rights sees
        // the open-now button.
        AppTestSupport.waitUntil(() -> shows(rights, "仅需199元/年"));
        assertEquals("立即开通", ((TextView) rights.findViewById(R.id.bt_rights_upgrade)).getText().toString());
        click(rights.findViewById(R.id.bt_rights_upgrade));
        Intent page = shadowOf(rights).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The upgrade page path is built on the test server's base URL.
        assertEquals(TestIOVApplication.server.baseUrl() + "/cheanyou2/#/vipEquity/equity",
                IntentExtra.getPath(page));
    }

    @Test
    public void greenCardNeedsCodeAndAgreementAndServerRefusesBadCode() {
        // Validation order: the code first, then the agreement, and only then the server check.
        ActivateSimpleCodeActivity card = open("card_activate_green", ActivateSimpleCodeActivity.class);
        AppTestSupport.waitUntil(() -> card.findViewById(R.id.complete_btn).isShown());
        click(card.findViewById(R.id.complete_btn));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(card.findViewById(R.id.simple_code_edit), "ABC123");
        click(card.findViewById(R.id.complete_btn));
        assertEquals("请勾选并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) card.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(card.findViewById(R.id.complete_btn));
        // The server rejects the code as invalid or already used, so no next screen is started.
        AppTestSupport.waitUntil(() -> "激活码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(card).getNextStartedActivity() == null);
        // Drains any work left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
