/*
 * Hosts the home screen: a bottom navigation bar tied to a ViewPager of five pages, with red-dot
 * badges on the message tab (position 2) and the owner tab (position 4). onCreate binds the views
 * through ButterKnife before initView uses them, then registers on the global event bus, and
 * onDestroy unregisters. Each onStart requests user info and the car list again. The message badge
 * is recomputed from unread messages on resume and on car or system message events. The owner
 * badge shows when a newer app version exists that the user has not yet opened tab 4 to see.
 */
package cn.weltedex.app.home;

import android.os.Bundle;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AppUpdateEvent;
import cn.weltedex.app.common.eventbus.events.CarMsgUpdateEvent;
import cn.weltedex.app.common.eventbus.events.SysMsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.home.adapter.HomePagerAdapter;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BottomNavigationViewEx;
import cn.weltedex.lib.badgeview.Badge;
import cn.weltedex.lib.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * Filled by HomeActivity_ViewBinding during ButterKnife.bind, so these stay null until
     * onCreate binds them.
     */
    BottomNavigationViewEx mBottomNavView;
    ViewPager mHomePager;

    /**
     * Created lazily on first use and reused afterwards; -1 shows a dot and 0 clears it.
     */
    Badge mMsgBadge;
    Badge mMyBadge;

    private HomePagerAdapter mPagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initView();

        // The app token is refreshed only when an account is already logged in.
        if (AppHelper.getInstance().existLoginAccount()) {
            UserWebServer.getInstance().updateAppToken();
        }
        EventBusManager.global().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation; null is passed as the callback.
        UserWebServer.getInstance().getUserInfo(null);
        CarWebServer.getInstance().getCarList(null);
    }

    @Override
    protected void onBackBtnClick() {
    }

    private void initView() {
        initNavigation();

        fragments = new ArrayList<>();
        fragments.add(getFragment(MainFragment.class.getName()));
        // A plain empty Fragment fills the slot of the disabled middle tab so page indexes stay
        // aligned with menu positions; index 3 must stay MallFragment for the reselect handler.
        fragments.add(new Fragment());
        fragments.add(getFragment(MessageFragment.class.getName()));
        fragments.add(getFragment(MallFragment.class.getName()));
        fragments.add(getFragment(OwnerFragment.class.getName()));
        mPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        mHomePager.setAdapter(mPagerAdapter);
        // With five pages the limit is 4, so every page stays alive once created.
        mHomePager.setOffscreenPageLimit(fragments.size() - 1);
        mBottomNavView.setupWithViewPager(mHomePager);
    }

    private void initNavigation() {
        mBottomNavView.enableAnimation(false);
        mBottomNavView.enableShiftingMode(false);
        mBottomNavView.enableItemShiftingMode(false);

        // disable 按钮处理
        mBottomNavView.getMenu().findItem(R.id.home_tab_empty).setEnabled(false);

        BottomNavigationMenuView bottomNavigationMenuView = mBottomNavView.getBottomNavigationMenuView();
        // Item 0 gets a larger icon, item 1 (the disabled placeholder) is left alone, and items 2
        // to 4 have their icons pushed down 16dp.
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            if (i == 1) {
                continue;
            }
            if (i > 1) {
                mBottomNavView.setIconMarginTop(i, ViewUtils.dip2px(mActivity, 16));
            } else {
                mBottomNavView.setIconSizeAt(0, 44.5f, 42.5f);
            }
        }

        mBottomNavView.setOnNavigationItemSelectedListener(item -> {
            int pos = mBottomNavView.getMenuItemPosition(item);
            // Opening tab 4 stores the latest known version as seen and clears the badge, so
            // setMyBarNotify will not show it again until a different version arrives.
            if (pos == 4) {
                CheckVersionUpdateTask.ResJO.Result latestVersionData = SharedPreferencesUtils
                        .getLatestVersionData(mActivity);
                if (latestVersionData != null && !TextUtils.isEmpty(latestVersionData.version))
                    SharedPreferencesUtils.setMymenuRedVersion(
                            mActivity, latestVersionData.version);
                if (mMyBadge != null)
                    mMyBadge.setBadgeNumber(0);
            }
            return true;
        });
        mBottomNavView.setOnNavigationItemReselectedListener(item -> {
            int pos = mBottomNavView.getMenuItemPosition(item);
            // Tapping the already selected mall tab again reloads its start page.
            if (pos == 3) {
                Fragment fragment = fragments.get(3);
                if (fragment instanceof MallFragment) {
                    ((MallFragment) fragment).loadStartPage();
                }
            }
        });

        setMessageNotify();
        setMyBarNotify();
    }

    private void setMessageNotify() {
        if (mMsgBadge == null) {
            mMsgBadge = addBadgeAt(2);
        }

        // The badge shows a dot when the user has any unread message and is cleared otherwise.
        boolean show = Message.hasAnyUnread(getUserId_2());
        mMsgBadge.setBadgeNumber(show ? -1 : 0);
    }

    private void setMyBarNotify() {
        String userVersion = SharedPreferencesUtils.getMymenuRedVersion(mActivity);
        CheckVersionUpdateTask.ResJO.Result verData = SharedPreferencesUtils.getLatestVersionData(mActivity);
        if (mMyBadge == null) {
            mMyBadge = addBadgeAt(4);
        }

        // 有新版本且用户尚未查看过该版本时显示红点
        if (verData != null && verData.needUpdate() &&
                !userVersion.equals(verData.version)) {
            mMyBadge.setBadgeNumber(-1);
        }
    }

    private Badge addBadgeAt(int position) {
        // Attaches a new badge view, with a fixed offset, to the navigation item view at the given
        // position.
        return new QBadgeView(mActivity)
                .setGravityOffset(25, 18, true)
                .bindTarget(mBottomNavView.getBottomNavigationItemView(position));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on each resume so the dot reflects changes made while the screen was hidden.
        setMessageNotify();
    }

    public void onEventMainThread(CarMsgUpdateEvent e) {
        // Events with no carId are ignored.
        if (e == null || MyTextUtils.isEmpty(e.carId)) {
            return;
        }

        setMessageNotify();
    }

    public void onEventMainThread(SysMsgUpdateEvent e) {
        if (e == null) {
            return;
        }
        setMessageNotify();
    }

    /**
     * 监听版本更新
     */
    public void onEventMainThread(AppUpdateEvent e) {
        if (e == null) {
            return;
        }
        setMyBarNotify();
    }

    private Fragment getFragment(String className) {
        return Fragment.instantiate(this, className);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so the unregister call is skipped when this activity is not registered.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
