/*
 * Drives each sign-in route on real screens against the test server: SMS code, first login
 * completed with an invite code, password, guest mode, and WeChat authorisation followed by
 * binding a mobile number, plus the screen that picks the server environment. Each test starts
 * logged out. Helpers type text and tap views, draining the looper after each tap. next polls
 * until the screen records an activity start, and the test then either checks that target or
 * builds the following screen from the same intent. SMS codes are read back from the test server,
 * so a test can enter the right code or a wrong one.
 */
package cn.weltedex.app.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.quabetec.app.android.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.url.BaseServerUrl;
import cn.weltedex.app.ui.home.HomeActivity;
import cn.weltedex.app.utils.SharedPreferencesUtils;

/** Signing in: SMS code, invite code, password, guest, WeChat with mobile binding; the server switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class LoginJobsTest {
    /**
     * KNOWN already has an account when it logs in with a code, NEW has none and so is sent to the
     * invite-code screen, and WX_MOBILE is bound to the WeChat login.
     */
    private static final String KNOWN = "13800000401";
    private static final String NEW = "13800000402";
    private static final String WX_MOBILE = "13800000403";

    @Before
    public void loggedOut() {
        AppHelper.getInstance().logout();
    }

    private static void type(Activity a, int id, String text) {
        AppTestSupport.type(a.findViewById(id), text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        AppTestSupport.tap(a.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, so the contains checks fail instead
        // of throwing a null-pointer error.
        return d != null && d.isShowing() ? Screen.texts(d.getWindow().getDecorView()).toString() : "";
    }

    /** Waits for the server's answer and the app's next screen (logins show home after 1 s). */
    private static Intent next(Activity a) {
        // Each poll advances the looper by 200 ms. Peeking does not consume the start, so the get
        // below returns the same intent.
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static Activity loginScreen(boolean agree) {
        // The agreement checkbox is set before any tap, because the code, password and WeChat
        // routes check it.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(agree);
        return login;
    }

    private static void requestCode(Activity login, String mobile) {
        type(login, R.id.login_account_edit, mobile);
        click(login, R.id.login_validation_btn);
        // The "60秒后重发" label appears only after the server has accepted the code request and the
        // 60-second countdown has begun.
        AppTestSupport.waitUntil(() -> text(login, R.id.login_validation_btn).equals("60秒后重发"));
    }

    @Test
    public void smsCodeLoginRefreshesUserAndOpensHome() {
        AppTestSupport.signIn(KNOWN);
        AppHelper.getInstance().logout();
        Activity login = loginScreen(true);
        requestCode(login, KNOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the countdown the label has moved from 60 to 59.
        assertEquals("59秒后重发", text(login, R.id.login_validation_btn));
        type(login, R.id.login_verification_code, TestIOVApplication.server.smsCode(KNOWN));
        click(login, R.id.login_enter_btn);
        assertStarts(HomeActivity.class, next(login));
        String uid = AppHelper.getInstance().getUserId();
        // Home starts before the user record is fetched, so the test waits for that record to be
        // stored.
        AppTestSupport.waitUntil(() -> UserInfo.get(uid) != null);
        assertEquals(KNOWN, SharedPreferencesUtils.getLastLoginUsername(login));
    }

    @Test
    public void codeLoginRules() {
        Activity login = loginScreen(false);
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, the code request stops at the network-error dialog and never reaches the
        // server.
        shadowOf(network).setActiveNetworkInfo(null);
        click(login, R.id.login_validation_btn);
        assertTrue(dialogText().contains("网络异常，请检查网络设置"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(network).setActiveNetworkInfo(online);

        // Seven digits are too short for a mobile number, so the same dialog as for an empty field
        // appears.
        type(login, R.id.login_account_edit, "1380000");
        click(login, R.id.login_validation_btn);
        assertTrue(dialogText().contains("请输入手机号"));
        ShadowDialog.getLatestDialog().dismiss();

        click(login, R.id.login_enter_btn);
        assertTrue(dialogText().contains("请输入手机号和验证码"));
        ShadowDialog.getLatestDialog().dismiss();

        requestCode(login, KNOWN);
        String code = TestIOVApplication.server.smsCode(KNOWN);
        click(login, R.id.login_validation_btn);           // no second code during the countdown
        // A tap during the countdown issues no new code, so the server still holds the first one.
        assertEquals(code, TestIOVApplication.server.smsCode(KNOWN));
        // After 60 s the countdown ends and the button offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(login, R.id.login_validation_btn));

        // Picks a code that cannot match: "111111" if the real code is "000000", otherwise
        // "000000".
        type(login, R.id.login_verification_code, "000000".equals(code) ? "111111" : "000000");
        click(login, R.id.login_enter_btn);
        assertEquals("请勾选并同意车安优用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_by_paw_btn);
        // With the box unchecked, the password route is blocked as well and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        ((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(login, R.id.login_enter_btn);
        AppTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code stores no account.
        assertFalse(AppHelper.getInstance().existLoginAccount());
    }

    @Test
    public void firstLoginCompletesWithInviteCode() {
        Activity login = loginScreen(true);
        requestCode(login, NEW);
        String code = TestIOVApplication.server.smsCode(NEW);
        type(login, R.id.login_verification_code, code);
        click(login, R.id.login_enter_btn);
        // The server treats this number as new, so login stops at LoginPerfectActivity instead of
        // home.
        Intent perfect = next(login);
        assertStarts(LoginPerfectActivity.class, perfect);

        Activity screen = Robolectric.buildActivity(LoginPerfectActivity.class, perfect).setup().get();
        type(screen, R.id.edit_invite_code, "INV001");
        click(screen, R.id.login_enter_btn);
        assertStarts(HomeActivity.class, next(screen));
        String uid = AppHelper.getInstance().getUserId();
        AppTestSupport.waitUntil(() -> UserInfo.get(uid) != null);
        assertEquals(NEW, SharedPreferencesUtils.getLastLoginUsername(screen));
    }

    @Test
    public void passwordLoginOpensHome() {
        Activity login = loginScreen(true);
        click(login, R.id.login_by_paw_btn);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertStarts(LoginByPasswordActivity.class, intent);

        Activity screen = Robolectric.buildActivity(LoginByPasswordActivity.class, intent).setup().get();
        click(screen, R.id.done_btn);
        // Empty fields are rejected on the device before any request is sent.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.user_name_edit, "guest");
        // The server rejects "guest"/"guest" and accepts "guest123" below.
        type(screen, R.id.password_edit, "guest");
        click(screen, R.id.done_btn);
        AppTestSupport.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.password_edit, "guest123");
        click(screen, R.id.done_btn);
        assertStarts(HomeActivity.class, next(screen));
        assertTrue(AppHelper.getInstance().existLoginAccount());
    }

    @Test
    public void guestModeOpensHomeAsGuest() {
        Activity login = loginScreen(false);
        // Guest mode works with the agreement box unchecked.
        click(login, R.id.experiential_model);
        assertStarts(HomeActivity.class, next(login));
        String uid = AppHelper.getInstance().getUserId();
        AppTestSupport.waitUntil(() -> UserInfo.isGuest(uid));
    }

    @Test
    public void weChatLoginBindsMobileThenSignsInDirectly() {
        Activity login = loginScreen(true);
        click(login, R.id.login_by_wx);
        // WeChat is not installed under Robolectric, so tapping the button only shows the install
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request on the app's entry screen
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The test calls onResp itself with an auth code, which takes the place of WeChat's
        // callback.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-403";
        ((WXEntryActivity) entry).onResp(resp);
        Intent bind = next(entry);
        // The server has no mobile number bound to this WeChat code yet, so binding comes first.
        assertStarts(BindMobileActivity.class, bind);

        Activity screen = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        // The checks run in order: empty number, a number in the wrong format, then a missing
        // code.
        click(screen, R.id.next_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone_num, "12345");
        click(screen, R.id.next_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone_num, WX_MOBILE);
        click(screen, R.id.next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.get_verify_code_btn);
        AppTestSupport.waitUntil(() -> text(screen, R.id.get_verify_code_btn).equals("60秒后重发"));
        type(screen, R.id.verify_code_edit, TestIOVApplication.server.smsCode(WX_MOBILE));
        click(screen, R.id.next_btn);
        assertStarts(HomeActivity.class, next(screen));
        assertTrue(AppHelper.getInstance().existLoginAccount());

        AppHelper.getInstance().logout();
        Activity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((WXEntryActivity) again).onResp(resp);
        assertStarts(HomeActivity.class, next(again));
        assertTrue(AppHelper.getInstance().existLoginAccount());
    }

    @Test
    public void environmentChoiceIsStoredAndHostsReapplied() {
        Activity env = Robolectric.buildActivity(EnvConfigActivity.class).setup().get();
        // Choosing test stores "TEST" under env_config in app_settings and points the app host at
        // the test server.
        click(env, R.id.config_test);
        assertTrue(env.isFinishing());
        assertEquals("TEST", RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_settings", 0).getString("env_config", null));
        assertEquals(TestIOVApplication.server.baseUrl(), BaseServerUrl.hostAppServer);
    }
}
