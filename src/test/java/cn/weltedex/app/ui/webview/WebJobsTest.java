/*
 * Drives CustomUrlDataUtils.openUrl from a bare signed-in activity and follows each link to where
 * it lands. A test-server page should open CommonWebViewActivity, which loads the URL with session
 * cookies and offers a share dialog. A cayr_data link should open a native screen, or a notice
 * when its type is unknown. Started intents, the last loaded URL, dialogs and toasts are all read
 * back through Robolectric shadows.
 */
package cn.weltedex.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.ui.vip.RightsCenterActivity;

/** The in-app web page, the routing of cayr_data links, and sharing a page to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class WebJobsTest {
    /**
     * Plain launching activity; its shadow records every activity that openUrl starts, so the
     * tests read the resulting intent from it.
     */
    private Activity mFrom;

    @Before
    public void setUp() {
        // Runs before each test, so both tests start as the same signed-in user.
        AppTestSupport.signIn("13800000302");
        mFrom = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The page's WebView; its shadow keeps the last loaded URL and the WebViewClient that the page
     * installed.
     */
    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.load_web_wv);
    }

    @Test
    public void webPageLoadsWithCookiesAndSharesToWeChat() {
        String url = TestIOVApplication.server.baseUrl() + "/carshop/help.html?cay_sharebtn=1";
        CustomUrlDataUtils.openUrl(mFrom, url);
        Intent intent = shadowOf(mFrom).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the page gets the same extras openUrl put in.
        Activity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // Runs posted main-thread work, such as the page load, before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        // The cookie string doubles as the failure message, so a failed check shows which cookies
        // were set.
        assertTrue(cookies, cookies.contains("QUABETEC_STK=") && cookies.contains("QUABETEC_UA="));

        // Robolectric's WebView fetches nothing and fires no client callbacks, so the start is
        // reported by hand before the share icon is used.
        shadowOf(webView(page)).getWebViewClient().onPageStarted(webView(page), url, null);   // the page starts
        AppTestSupport.tap(page.findViewById(R.id.header_right_icon));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog is recognised by its Moments ("朋友圈") label.
        assertTrue(Screen.texts(share.getWindow().getDecorView()).contains("朋友圈"));
        AppTestSupport.tap(share.findViewById(R.id.weixin_friend_tv));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no WeChat app, so a share ends in the "please install WeChat first"
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customLinksOpenNativeScreensOrSayNotSupported() {
        // cayr_data carries URL-encoded JSON whose type picks a native screen; "vip_rights" must
        // start RightsCenterActivity directly.
        CustomUrlDataUtils.openUrl(mFrom, "https://h5.example.com/x?cayr_data="
                + Uri.encode("{\"type\":\"vip_rights\"}"));
        assertEquals(RightsCenterActivity.class.getName(),
                shadowOf(mFrom).getNextStartedActivity().getComponent().getClassName());

        CustomUrlDataUtils.openUrl(mFrom, "https://h5.example.com/x?cayr_data="
                + Uri.encode("{\"type\":\"teleport\"}"));
        // An unknown type such as "teleport" gives a dialog instead; idling first lets any posted
        // show run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screen.texts(dialog.getWindow().getDecorView())
                .contains(mFrom.getString(R.string.not_support_for_this)));
    }
}
