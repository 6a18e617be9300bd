package cn.weltedex.app.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetUserInfoTask;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;

/** The rights centre and card activation, each opened from its cayr_data link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class VipJobsTest {
    private Activity mFrom;

    @Before
    public void setUp() {
        AppTestSupport.signIn("13800000304");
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
        CustomUrlDataUtils.openUrl(mFrom, "https://h5.example.com/x?cayr_data="
                + Uri.encode("{\"type\":\"" + type + "\"}"));
        Intent intent = shadowOf(mFrom).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, then the main looper runs (the screens' click handlers accept one tap per frame). */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity a, String text) {
        return Screen.texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void rightsCentreShowsStatusAndOpensVipPage() {
        RightsCenterActivity rights = open("vip_rights", RightsCenterActivity.class);
        AppTestSupport.waitUntil(() -> shows(rights, "仅需199元/年"));
        assertEquals("立即开通", ((TextView) rights.findViewById(R.id.bt_rights_upgrade)).getText().toString());
        click(rights.findViewById(R.id.bt_rights_upgrade));
        Intent page = shadowOf(rights).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestIOVApplication.server.baseUrl() + "/cheanyou2/#/vipEquity/equity",
                IntentExtra.getPath(page));
    }

    @Test
    public void greenCardNeedsCodeAndAgreementAndServerRefusesBadCode() {
        ActivateSimpleCodeActivity card = open("card_activate_green", ActivateSimpleCodeActivity.class);
        AppTestSupport.waitUntil(() -> card.findViewById(R.id.complete_btn).isShown());
        click(card.findViewById(R.id.complete_btn));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.simple_code_edit)).setText("ABC123");
        click(card.findViewById(R.id.complete_btn));
        assertEquals("请勾选并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) card.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(card.findViewById(R.id.complete_btn));
        AppTestSupport.waitUntil(() -> "激活码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(card).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
