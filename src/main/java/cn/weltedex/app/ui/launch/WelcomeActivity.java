/*
 * Shows a full-screen pager of four welcome images with a page indicator and an enter button, and
 * requests location, phone-state, camera, audio and storage permissions at start.
 * changeIndicatorEnterStatus sets the indicator and button visibility from the selected page.
 * Tapping enter always finishes the activity. Only when the activity was started with
 * ACTION_FIRST_LAUNCH does it first open home, if a login account exists, or the login screen
 * otherwise. Each return to the foreground records the current time as the application's begin
 * time.
 */
package cn.weltedex.app.ui.launch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.lib.permission.EasyPermission;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.viewpagerindicator.LinePageIndicator;

public class WelcomeActivity extends BaseActivity {
    /**
     * Intent action that marks the first launch. Any other action, or none, makes the enter button
     * just close this screen.
     */
    public static final String ACTION_FIRST_LAUNCH = "ACTION_FIRST_LAUNCH";

    boolean mIsFirstLaunch;
    private LinePageIndicator mIndicator;
    private TextView mEnterBtn;

    @Override
    protected void setFlag() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.welcome_activity;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // A null intent or a different action leaves mIsFirstLaunch false.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_FIRST_LAUNCH.equals(action)) {
                mIsFirstLaunch = true;
            }
        }

        EasyPermission.build().requestPermission(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mEnterBtn = (TextView) findViewById(R.id.enter);
        mEnterBtn.setOnClickListener(view -> {
            // Without the first-launch action nothing is started, so finishing returns to the
            // screen below in the back stack.
            if (mIsFirstLaunch) {
                if (AppHelper.getInstance().existLoginAccount()) {
                    ActivityNav.user().startHome(mActivity);
                } else {
                    ActivityNav.user().startLogin(mActivity);
                }
            }
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        initViewPager();
    }

    private void initViewPager() {
        PagerAdapter adapter = new LauncherPagerAdapter(mActivity);
        // Read once and captured by the listener below. This works because the adapter's page
        // count never changes.
        int itemCount = adapter.getCount();

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        mIndicator = findViewById(R.id.viewpager_indicator);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeIndicatorEnterStatus(position, itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // onPageSelected does not fire for the page shown first, so the initial visibility is set
        // here directly.
        changeIndicatorEnterStatus(viewPager.getCurrentItem(), itemCount);
    }

    /**
     * With four pages, positions 0 to 2 hide the enter button and position 3 shows it, and the
     * indicator stays visible. With one page or none, the button shows at once and the indicator
     * is hidden.
     */
    void changeIndicatorEnterStatus(int position, int itemCount) {
        if (itemCount > 1) {
            ViewUtils.visible(mIndicator);
            if (position == itemCount - 1) {
                ViewUtils.visible(mEnterBtn);
            } else {
                ViewUtils.invisible(mEnterBtn);
            }
        } else {
            ViewUtils.visible(mEnterBtn);
            ViewUtils.invisible(mIndicator);
        }
    }

    @Override
    protected void onEnterForeground() {
        IOVApplication.beginTime = System.currentTimeMillis();
    }

    /**
     * Inflates one page per image in advance and hands the same instances to the pager.
     * destroyItem only detaches a page, so swiping back re-adds the cached view instead of
     * inflating it again.
     */
    private static final class LauncherPagerAdapter extends PagerAdapter {
        int[] IMAGE_RES_IDS = new int[]{
                R.drawable.welcome_image_1, R.drawable.welcome_image_2, R.drawable.welcome_image_3,
                R.drawable.welcome_image_4
        };
        private final View[] mViews;

        public LauncherPagerAdapter(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int imageCount = IMAGE_RES_IDS.length;
            mViews = new View[imageCount];
            for (int i = 0; i < imageCount; i++) {
                // Inflating with a null parent drops the layout_ attributes on the item's root
                // view.
                View itemView = inflater.inflate(R.layout.item_pager_welcome, null);
                ImageView imageView = itemView.findViewById(R.id.image);
                imageView.setImageResource(IMAGE_RES_IDS[i]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mViews[i] = itemView;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mViews[position];
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mViews.length;
        }
    }
}
