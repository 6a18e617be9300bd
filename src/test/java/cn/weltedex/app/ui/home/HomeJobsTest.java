package cn.weltedex.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.IntentExtra;

/**
 * The home screen and its tabs, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class HomeJobsTest {

    private static HomeActivity home(String jumpId) {
        Intent intent = new Intent();
        IntentExtra.setId(intent, jumpId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
}
