package cn.weltedex.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;

/**
 * The home screen and its tabs, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class HomeJobsTest {

    private static HomeActivity home(String jumpId) {
        Intent intent = new Intent();
        IntentExtra.setId(intent, jumpId);
        // The tab bar's looping animations would keep an unpaused frame clock busy for ever.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    @Test
    public void meTabJumpShowsProfileFromServer() {
        AppTestSupport.signIn("13700000101");
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_FOUR);
        ViewPager pager = home.findViewById(R.id.home_pager);
        assertEquals(3, pager.getCurrentItem());
        TextView nickname = home.findViewById(R.id.tv_user_nickname);
        AppTestSupport.waitUntil(() -> "车主0101".contentEquals(nickname.getText()));
        System.out.println(Screen.describe(home));
        assertTrue(((TextView) home.findViewById(R.id.tv_user_vip_content)).getText().toString().contains("未开通"));
    }

    @Test
    public void memberTabListsComeFromServerAndOpenTheirPages() {
        AppTestSupport.signIn("13700000102");
        HomeActivity home = home(HomeActivity.APP_JUMP_MAIN_ONE);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());
        RecyclerView apps = home.findViewById(R.id.rv_earn_top_apps);
        AppTestSupport.waitUntil(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0);
        assertEquals("普通会员", ((TextView) home.findViewById(R.id.tv_earn_gold)).getText().toString());
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        apps.layout(0, 0, 1080, apps.getMeasuredHeight());
        apps.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        while (web != null && !CommonWebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(IntentExtra.getPath(web).endsWith("/cheanyou2/#/index"));
    }
}
