/*
 * Robolectric tests that drive the account screens of a signed-in user through real activities,
 * taps and the test server behind TestIOVApplication. A @Before hook signs in with MOBILE and
 * caches the uid in a static field, so later tests skip signing in while that user is still
 * current. Helpers open an activity and drain the main looper, tap and drain, pop and check the
 * next started intent, and poll for a toast. Most tests follow the same path: open a screen, tap
 * submit, assert the validation toast, correct one input, and wait for the server-backed result.
 * refreshUserInfo is public so other test classes can load user info the same way.
 */
package cn.weltedex.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabetec.app.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.utils.share.WXSDKUtils;

/**
 * The account screens a signed-in user reaches from the "me" tab and from the app's links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class UserJobsTest {
    /**
     * The one account every test here signs in with; it is also typed wherever a valid phone
     * number is needed, and the account screen shows it masked.
     */
    private static final String MOBILE = "13700000201";
    /** The signing certificate by which the WeChat SDK accepts an installed WeChat. */
    private static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e64204465" +
            "76656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154" +
            "656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5" +
            "cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /**
     * Static so it outlives each test instance; null means no test in this run has signed in yet.
     */
    private static String sUid;

    @Before
    public void signIn() {
        // Signs in again when nothing is cached or the app's current user is no longer that uid,
        // so a test that signs out or switches user does not leave later tests on the wrong
        // account.
        if (sUid == null || !AppHelper.getInstance().isMyself(sUid)) {
            AppTestSupport.signIn(MOBILE);
            sUid = AppHelper.getInstance().getUserId();
        }
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards lets work those
     * callbacks posted run before the caller looks at any view.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap, then the main looper runs (a tap is taken only once the previous one was handled). */
    private static void click(View view) {
        // Asserting the tap's result makes a swallowed tap fail here, instead of surfacing later
        // as a confusing assertion on a toast or screen.
        assertTrue(AppTestSupport.tap(view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call pops one intent off the activity's started-activity queue, so calls must match the
     * starts in order; if nothing was started the intent is null and getComponent throws.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Toasts raised from server callbacks arrive later, so this polls instead of reading the
     * latest toast once.
     */
    private static void waitToast(String text) {
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Loads the user's info from the server into the app, as the me tab does (car tests too). */
    public static void refreshUserInfo() {
        // A one-element array because the anonymous callback can only write to an effectively
        // final holder; onSuccess flips it and waitUntil reads it.
        boolean[] done = {false};
        UserWebServer.getInstance().getUserInfo(new cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack<
                cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams, cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO>() {
            @Override
            public void onSuccess(cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams q, Void b,
                                  cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO r) {
                done[0] = true;
            }

            @Override
            public void onFailure(cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams q, Void b,
                                  cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO r) {
                // A failure or error throws an AssertionError carrying the server message or the
                // cause.
                throw new AssertionError(r.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        // Returns only after onSuccess has run, so callers can read the stored user info right
        // away.
        AppTestSupport.waitUntil(() -> done[0]);
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, which
     * lets tests tell the bound and unbound icons apart without comparing bitmaps.
     */
    private static int shownResId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weChatIsBoundThroughWeChatThenUnbound() {
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        // The masked number appears only after the account info has loaded, so the bind icon
        // checked next reflects the server's state and not a default.
        AppTestSupport.waitUntil(() -> Screen.texts(account.getWindow().getDecorView()).contains("137****0201"));
        ImageView icon = account.findViewById(R.id.iv_bind_wx);
        assertEquals(R.drawable.ic_account_wx_unbind, shownResId(icon));
        click(account.findViewById(R.id.fl_bind_wx));
        // No WeChat package is installed yet, so the screen refuses to start binding and shows the
        // install prompt instead.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A fake WeChat package signed with WECHAT_CERT is registered with the shadow package
        // manager, so the SDK's installed-and-signed check passes on the next tap.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(account.getPackageManager()).installPackage(weChat);
        click(account.findViewById(R.id.fl_bind_wx));
        // WeChat answers the auth request on the app's entry screen
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The response carries an auth code as WeChat would; onResp hands it on for binding and
        // finishes the entry screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-201";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Binding completes only after the server answers, so the icon is polled until it switches
        // to the bound drawable.
        AppTestSupport.waitUntil(() -> shownResId(icon) == R.drawable.ic_account_wx_bind);

        // Tapping while bound opens a confirm dialog instead; its right button confirms the
        // unbind.
        click(account.findViewById(R.id.fl_bind_wx));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains(account.getString(R.string.confirm_unbind_wx)));
        click(confirm.getWindow().findViewById(R.id.alert_dialog_right_btn));
        AppTestSupport.waitUntil(() -> shownResId(icon) == R.drawable.ic_account_wx_unbind);
        // a later WeChat sign-in asks with the login type again
        WXSDKUtils.loginRequest(account, WXSDKUtils.LOGIN_COMMON, null);
    }

    /**
     * Checks that the invite code appears on the posters, that the copied share text contains it,
     * and that sharing to friends without WeChat shows the install prompt.
     */
    @Test
    public void inviteFriendShowsCodeOnPostersAndCopiesShareText() {
        InviteFriendActivity invite = open(InviteFriendActivity.class, new Intent());
        ViewPager pager = invite.findViewById(R.id.view_pager);
        // The pager gets its pages only after the poster list loads; seven is the count the test
        // server returns.
        AppTestSupport.waitUntil(() -> pager.getAdapter().getCount() == 7);
        // The first poster's label is the code behind a fixed prefix; stripping the prefix leaves
        // the code itself.
        String code = ((TextView) pager.getChildAt(0).findViewById(R.id.invitation_code_tv)).getText().toString()
                .replace("邀请码：", "");
        assertFalse(code.isEmpty());

        click(invite.findViewById(R.id.share_link));
        waitToast(invite.getString(R.string.copy_success));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code));

        click(invite.findViewById(R.id.share_friend));
        // Half a second of looper time lets the delayed share step run before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Taps an upload button, picks the photo from the album, and waits until the upload is shown. */
    private static void upload(Activity screen, View button, File photo) {
        // Picking the album sends an intent for the photo picker; feeding that intent back as a
        // RESULT_OK result whose data is the file Uri stands in for the user's choice.
        click(button);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        // Row 1 of the action dialog is the album entry this helper relies on.
        click(choices.getChildAt(1));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Done once the latest dialog is no longer showing.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mutualAidInfoGoesToReviewThenAClaimIsFiled() throws Exception {
        // Granted up front so the screens proceed straight to camera and album choices instead of
        // stopping to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 64 by 48 JPEG written to the cache at quality 90; every upload in the test reuses this
        // one file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PerfectMutualAidInfoActivity info = open(PerfectMutualAidInfoActivity.class, new Intent());
        View commit = info.findViewById(R.id.commit_btn);
        // The commit button stays disabled until the screen has loaded.
        AppTestSupport.waitUntil(commit::isEnabled);
        click(commit);
        // The checks run in a fixed order (name, then phone, then the driving licence), so each
        // correction exposes the next message.
        assertEquals("请输入互助人姓名", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(info.findViewById(R.id.edit_name), "张三");
        // Five digits fail the phone check, which proves the number is validated and not just
        // required.
        AppTestSupport.type(info.findViewById(R.id.edit_mobile), "12345");
        click(commit);
        assertEquals(info.getString(R.string.user_please_input_verify_phone), ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(info.findViewById(R.id.edit_mobile), MOBILE);
        click(commit);
        assertEquals("请上传行驶证", ShadowToast.getTextOfLatestToast());
        upload(info, info.findViewById(R.id.driving_license_layout), photo);
        upload(info, info.findViewById(R.id.driver_license_layout), photo);
        CheckBox agreement = info.findViewById(R.id.agreement_checkbox);
        // The box starts checked, so this tap clears it to reach the agreement message; the second
        // tap restores it.
        AppTestSupport.tap(agreement);
        click(commit);
        assertEquals("请勾选并同意用户协议", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(agreement);
        click(commit);
        // After a successful submit the button hides and the form turns read-only, shown by the
        // disabled name field.
        AppTestSupport.waitUntil(() -> !commit.isShown());
        assertTrue(Screen.describe(info).contains(info.getString(R.string.data_already_submit)));
        assertFalse(info.findViewById(R.id.edit_name).isEnabled());

        ApplyMutualAidActivity apply = open(ApplyMutualAidActivity.class, new Intent());
        RecyclerView photos = apply.findViewById(R.id.recycler_view);
        // The first three children of the photo list are upload slots; getChildAt needs the list
        // already laid out, which open's looper idle provides.
        for (int i = 0; i < 3; i++) {
            upload(apply, photos.getChildAt(i), photo);
        }
        click(apply.findViewById(R.id.commit_btn));
        // Only after the first photos does the claim-notice check fire, showing which document is
        // required next.
        assertEquals("请上传机动车辆保险出险/索赔通知书", ShadowToast.getTextOfLatestToast());
        upload(apply, apply.findViewById(R.id.claim_notice_layout), photo);
        upload(apply, apply.findViewById(R.id.responsibility_confirmation_layout), photo);
        upload(apply, apply.findViewById(R.id.medical_expense_layout), photo);
        click(apply.findViewById(R.id.commit_btn));
        AppTestSupport.waitUntil(() -> !apply.findViewById(R.id.commit_btn).isShown());
        assertTrue(Screen.describe(apply).contains(apply.getString(R.string.apply_already_submit)));
    }

    @Test
    public void editUserInfoSavesNicknameAndSexAndShowsThemAgain() {
        // Loads server values first so the edit screen starts from the stored profile.
        refreshUserInfo();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class, new Intent());
        click(edit.findViewById(R.id.user_nickname_layout));
        // The nickname is edited on its own screen; Robolectric does not pass results between
        // separately built activities, so the result is handed back to the edit screen by hand.
        Intent editNick = next(edit, CommonItemEditActivity.class);
        CommonItemEditActivity nick = open(CommonItemEditActivity.class, editNick);
        AppTestSupport.type(nick.findViewById(R.id.common_item_input), "老司机");
        click(nick.findViewById(R.id.header_right_title));
        assertTrue(nick.isFinishing());
        shadowOf(edit).receiveResult(editNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        click(edit.findViewById(R.id.user_sex_layout));
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        ListView choices = sexDialog.findViewById(R.id.action_dialog_list);
        // Row 1 of the sex dialog is the second choice, stored on the server as 2.
        click(choices.getChildAt(1));
        assertEquals("女", ((TextView) edit.findViewById(R.id.user_sex_tv)).getText().toString());

        click(edit.findViewById(R.id.save_btn));
        waitToast("保存成功");

        // Reloading after save means the local record's values can only match if the save reached
        // the server.
        refreshUserInfo();
        UserInfo info = UserInfo.get(AppHelper.getInstance().getUserId());
        assertEquals("老司机", info.realmGet$nickname());
        assertEquals(2, info.realmGet$sex());
        EditUserInfoActivity again = open(EditUserInfoActivity.class, new Intent());
        System.out.println(Screen.describe(again));
        assertEquals("老司机", ((TextView) again.findViewById(R.id.user_nickname_tv)).getText().toString());
    }

    @Test
    public void changePasswordChecksRulesThenResetsWithSmsCode() {
        Intent intent = new Intent();
        // The number rides in the intent so the verification code is sent to MOBILE.
        cn.weltedex.app.common.IntentExtra.setMobileNo(intent, MOBILE);
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, intent);
        click(update.findViewById(R.id.get_verify_code_btn));
        // The test server records each SMS code it sends, so the test reads the real code instead
        // of guessing one.
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.smsCode(MOBILE) != null);
        AppTestSupport.type(update.findViewById(R.id.verify_code_edit), TestIOVApplication.server.smsCode(MOBILE));
        EditText first = update.findViewById(R.id.update_password_new_pwd);
        EditText second = update.findViewById(R.id.update_password_confirm_new_pwd);

        // Mismatched entries are caught before any rule check.
        AppTestSupport.type(first, "Abc12345");
        AppTestSupport.type(second, "Abc12346");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals("两次密码不一致，请重新设置！", ShadowToast.getTextOfLatestToast());
        // An all-lowercase password fails the rule prompt, as does one with a space even though
        // the field accepts the space.
        AppTestSupport.type(first, "abc12345");
        AppTestSupport.type(second, "abc12345");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals(update.getString(R.string.update_password_prompt), ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(first, "Abc 12345");
        assertEquals("Abc 12345", first.getText().toString());
        AppTestSupport.type(second, "Abc 12345");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals(update.getString(R.string.update_password_prompt), ShadowToast.getTextOfLatestToast());

        // Mixed case with digits passes, and a successful reset returns to the account screen.
        AppTestSupport.type(first, "Abc12345");
        AppTestSupport.type(second, "Abc12345");
        click(update.findViewById(R.id.update_password_submit));
        waitToast(update.getString(R.string.update_success));
        next(update, MyAccountActivity.class);
    }

    @Test
    public void settingsNotificationSwitchIsKeptAndSignOutReturnsToLogin() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // Checks that a notification switch is stored and shown again on a fresh screen, then that
        // signing out clears the account and opens login.
        click(setting.findViewById(R.id.setting_notification));
        Intent notify = next(setting, NewNotificationActivity.class);
        NewNotificationActivity page = open(NewNotificationActivity.class, notify);
        CompoundButton sys = page.findViewById(R.id.system_notification_layout);
        // The switch starts on once its saved state has loaded.
        AppTestSupport.waitUntil(sys::isChecked);
        click(sys);
        assertFalse(sys.isChecked());
        // Reopens the screen until the saved state comes back off; the inner wait on the master
        // switch marks that this instance has finished loading.
        AppTestSupport.waitUntil(() -> {
            NewNotificationActivity reopened = open(NewNotificationActivity.class, notify);
            CompoundButton all = reopened.findViewById(R.id.new_notification_layout);
            AppTestSupport.waitUntil(all::isChecked);
            return !((CompoundButton) reopened.findViewById(R.id.system_notification_layout)).isChecked();
        });

        click(setting.findViewById(R.id.setting_sign_out_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("你确定要退出吗？"));
        click(confirm.getWindow().findViewById(R.id.alert_dialog_right_btn));
        // Signing out clears the stored account before the login screen is started.
        AppTestSupport.waitUntil(() -> !AppHelper.getInstance().existLoginAccount());
        next(setting, cn.weltedex.app.ui.launch.LoginActivity.class);
    }

    @Test
    public void contactUsOpensFeedbackWhichChecksThenSends() {
        ContactUsActivity contact = open(ContactUsActivity.class, new Intent());
        click(contact.findViewById(R.id.rl_contact_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, next(contact, FeedbackActivity.class));
        // Empty content is rejected first, then a malformed phone, and only then is the feedback
        // sent.
        click(feedback.findViewById(R.id.feedback_submit_btn));
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(feedback.findViewById(R.id.feedback_content_et), "地图偶尔不显示");
        AppTestSupport.type(feedback.findViewById(R.id.feedback_phone_et), "12345");
        click(feedback.findViewById(R.id.feedback_submit_btn));
        assertEquals(feedback.getString(R.string.feedback_phone_error), ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(feedback.findViewById(R.id.feedback_phone_et), MOBILE);
        click(feedback.findViewById(R.id.feedback_submit_btn));
        waitToast(feedback.getString(R.string.feedback_success));
        // The screen closes itself after a successful send.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void payoutAccountIsSetThenWithdrawalIsRefusedWithoutGold() {
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, new Intent());
        // With no payout account the screen opens a dialog whose right button leads to adding one.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_dialog_right_btn));
        AddAccountActivity add = open(AddAccountActivity.class, next(withdrawal, AddAccountActivity.class));
        AppTestSupport.type(add.findViewById(R.id.edit_name), "张三");
        AppTestSupport.type(add.findViewById(R.id.edit_account), "zhangsan@example.com");
        click(add.findViewById(R.id.add_btn));
        // The add screen finishes only after the server accepts the account.
        AppTestSupport.waitUntil(add::isFinishing);

        // A new instance is opened so the account shown comes from the server, not from the
        // earlier screen's state.
        WithdrawalActivity again = open(WithdrawalActivity.class, new Intent());
        TextView account = again.findViewById(R.id.pay_account);
        AppTestSupport.waitUntil(() -> "zhangsan@example.com".contentEquals(account.getText()));
        androidx.recyclerview.widget.RecyclerView amounts = again.findViewById(R.id.recycler_view);
        // Confirm stays disabled until an amount is picked; picking the first one enables it.
        assertFalse(again.findViewById(R.id.confirm_btn).isEnabled());
        click(amounts.getChildAt(0));
        click(again.findViewById(R.id.confirm_btn));
        // This user has no gold, so the withdrawal is refused with the insufficient-balance toast.
        waitToast("余额不足");
    }
}
