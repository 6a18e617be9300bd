/*
 * Hosts the logged-in home screen: a four-page ViewPager (home, car, messages, owner) driven by a
 * custom bottom tab bar, plus a hidden WebView that preloads a web start page. init sets things up
 * only when a login account exists; otherwise it clears the session and sends the user to login.
 * On the logged-in path it builds the pages, picks the starting tab from the intent's jump id and
 * starts background requests for pop-up messages, with the car list requested on each start. Tab
 * changes flow through onPageSelected, which restyles the bar, plays the tab's Lottie animation,
 * adjusts the status bar and may request a one-time advert pop-up through loadAdData. EventBus
 * events and onResume keep the red-dot badges on the message and owner tabs current, and each
 * callback declared here stops accepting responses once the activity is destroyed.
 */
package cn.weltedex.app.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AppUpdateEvent;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.task.GetAlterAdTask;
import cn.weltedex.app.httpapi.task.GetMyCarListTask;
import cn.weltedex.app.httpapi.task.GetPopMsgAlertTask;
import cn.weltedex.app.httpapi.task.LogoutTask;
import cn.weltedex.app.httpapi.task.ReportAdTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.home.adapter.HomePagerAdapter;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.ui.webview.WebViewController;
import cn.weltedex.app.utils.CarVideoShowManager;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.NewcomerGuideManager;
import cn.weltedex.app.utils.NotifyDialogHelper;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.badgeview.Badge;
import cn.weltedex.lib.badgeview.QBadgeView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Jump ids read from the launch intent by jumpHome. Both member ids open page 0, and the
     * activity variant also selects the home page's activity label.
     */
    public static final String APP_JUMP_MAIN_ONE = "app#member";
    public static final String APP_JUMP_MAIN_ONE_ACTIVITY = "app#member#activity";
    public static final String APP_JUMP_MAIN_TWO = "app#car";
    public static final String APP_JUMP_MAIN_THREE = "app#message";
    public static final String APP_JUMP_MAIN_FOUR = "app#user";

    /**
     * Advert slot ids sent to the server by loadAdData, not pager indexes: the main slot belongs
     * to page 0 and the drive slot to page 1. onKeyDown compares the current page index with
     * POSITION_MAIN, so its back handling applies on page 1.
     */
    private static final int POSITION_MAIN = 1;
    private static final int POSITION_MSG = 3;
    private static final int POSITION_DRIVE = 4;
    /**
     * Static, so these live for the whole process rather than one activity. Failed-send marking
     * runs only on the first home start, and each ad flag is cleared the first time its slot
     * returns adverts on the page that asked.
     */
    private static boolean isFirstStartHome = true;
    private static boolean isShowAdForMain = true;
    private static boolean isShowAdForMessage = true;
    private static boolean isShowAdForDrive = true;

    @BindView(R.id.home_pager)
    ViewPager mHomePager;

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    @BindView(R.id.pre_load_web)
    WebView mWebView;

    @BindView(R.id.anim_view_tab_one)
    LottieAnimationView mTabOneAnim;
    @BindView(R.id.anim_view_tab_two)
    LottieAnimationView mTabTwoAnim;
    @BindView(R.id.anim_view_tab_three)
    LottieAnimationView mTabThreeAnim;
    @BindView(R.id.anim_view_tab_four)
    LottieAnimationView mTabFourAnim;

    @BindView(R.id.home_tab_one_text)
    TextView mTabOneTv;
    @BindView(R.id.home_tab_two_text)
    TextView mTabTwoTv;
    @BindView(R.id.home_tab_three_text)
    TextView mTabThreeTv;
    @BindView(R.id.home_tab_four_text)
    TextView mTabFourTv;

    @BindView(R.id.home_bottom_layout)
    ViewGroup mBottomNavView;
    @BindView(R.id.experiential_model_layout)
    ViewGroup mExperientialModelLayout;
    @BindView(R.id.alert_dialog_title_tv)
    TextView mTipTitleTv;
    @BindView(R.id.alert_dialog_content_tv)
    TextView mTipContentTv;
    @BindView(R.id.alert_dialog_one_btn)
    Button mTipBtn;
    @BindView(R.id.alert_dialog_divide_line)
    View mTipLine;

    /**
     * Pages in tab order. Index 1 is cast to CarFragment in onStart and onKeyDown, so the order in
     * initViewPager must stay aligned with these casts and with jumpHome's indexes.
     */
    private List<Fragment> fragments;
    /**
     * The last page handled by onPageSelected or jumpHome. onPageSelected returns early when the
     * new position equals it, which filters out reselection.
     */
    private int mCurrentIndex;
    private HomePagerAdapter mPagerAdapter;
    private WebViewController mWebViewController;

    //消息提示、我
    Badge mMsgBadge, mMyBadge;
    /**
     * Jump id from the latest intent; an empty id falls back to the home page.
     */
    private String mJumpFunId;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        // Always passes false to the base implementation, whatever the caller asks for; status bar
        // styling is done per tab in onPageSelected instead.
        super.setTranslucentStatus(false);
    }

    @Override
    protected void setStatusBarColor(int color, boolean isLightMode) {
        //do nothing
    }

    @Override
    protected void onBackBtnClick() {
        //do nothing for there's no backBtn of HomeActivity
    }

    @Override
    protected void init() {
        String webViewUrl;

        // Without a login account nothing else is set up: the session is cleared, login starts
        // with a cleared task and this activity finishes, so fields such as fragments stay null on
        // that path.
        if (AppHelper.getInstance().existLoginAccount()) {
            // 更新请求令牌
            UserWebServer.getInstance().updateAppToken();
            //上传用户信息
            UserWebServer.getInstance().uploadUserData();
            mBlockDialog = new BlockDialog(mActivity);
            // The pager and adapter must exist before jumpHome, which selects a page and may read
            // the adapter's first fragment.
            initViewPager();
            mJumpFunId = IntentExtra.getId(getIntent());
            //跳转
            jumpHome();
            //处理WebView跳转url
            webViewUrl = IntentExtra.getWebViewUrl(getIntent());
            // A web URL in the launch intent is opened in addition to selecting the tab.
            if (MyTextUtils.isNotEmpty(webViewUrl)) {
                CustomUrlDataUtils.openUrl(mActivity, webViewUrl, "jump_mode_normal");
            }

            getPopMsgAlertData();
            // The static flag limits this marking to the first home start in the process, so
            // reopening home later leaves message statuses alone.
            if (isFirstStartHome) {
                isFirstStartHome = false;
                // 设置消息发送状态是失败的消息
                Message.setMsgSendStatusFailed(getUserId_2());
            }
            // Registration happens only on the logged-in path, so onDestroy has to check
            // isRegistered before unregistering.
            EventBusManager.global().register(this);
            // Drives the hidden preload WebView inside the web layout and starts loading the
            // preload URL right away.
            mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, null, mProgressBar, WebViewServerUrl.getWebPreloadUrl(), null);
            mWebViewController.loadStartPage();
        } else {
            getAppHelper().logout();
            ActivityNav.user().startLoginClearTask(mActivity);
            finish();
        }
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        // Each page is created fresh by class name, and the order here defines the page indexes
        // used everywhere else.
        fragments.add(getFragment(HomeFragment.class.getName()));
        fragments.add(getFragment(CarFragment.class.getName()));
        fragments.add(getFragment(MessageFragment.class.getName()));
        fragments.add(getFragment(OwnerFragment.class.getName()));

        mPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        mHomePager.setAdapter(mPagerAdapter);
        // With four pages, a limit of four keeps all of them created, so switching tabs does not
        // recreate fragments.
        mHomePager.setOffscreenPageLimit(4); //预加载
        mHomePager.addOnPageChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running activity only changes the selected tab; the web URL
        // handling and pop-up request from init are not repeated.
        mJumpFunId = IntentExtra.getId(intent);
        jumpHome();
    }

    /**
     * 根据跳转id切换到对应的页面。
     */
    private void jumpHome() {
        // Example: an empty id becomes app#member and selects page 0. An id matching no case
        // leaves the pager where it is and only resyncs mCurrentIndex.
        if (MyTextUtils.isEmpty(mJumpFunId)) {
            mJumpFunId = APP_JUMP_MAIN_ONE;
        }
        switch (mJumpFunId) {
            case APP_JUMP_MAIN_TWO:
                // Moving to a different page also triggers onPageSelected, which restyles the bar
                // and may request that tab's advert; the text colour set here matches that result.
                mHomePager.setCurrentItem(1, false);
                setTextColor(true, mTabTwoTv);
                break;
            case APP_JUMP_MAIN_THREE:
                mHomePager.setCurrentItem(2, false);
                setTextColor(true, mTabThreeTv);
                break;
            case APP_JUMP_MAIN_FOUR:
                mHomePager.setCurrentItem(3, false);
                setTextColor(true, mTabFourTv);
                break;
            case APP_JUMP_MAIN_ONE:
            case APP_JUMP_MAIN_ONE_ACTIVITY:
                // Page 0 is normally already current, so no onPageSelected call follows. This
                // branch therefore sets the checked icon and requests the main advert itself.
                mHomePager.setCurrentItem(0, false);
                setTextColor(true, mTabOneTv);
                mTabOneAnim.setImageResource(R.drawable.home_tab_one_checked);
                if (APP_JUMP_MAIN_ONE_ACTIVITY.equals(mJumpFunId)) {
                    //跳转活动模块
                    ThreadHelper.getMainHandler().postDelayed(() -> {
                        if (mPagerAdapter == null) return;
                        HomeFragment firstFragment = (HomeFragment) mPagerAdapter.getFragment(0);
                        if (firstFragment != null) {
                            firstFragment.selectTopActivityLabel();
                        }
                    }, 200);
                }
                if (isShowAdForMain) {
                    loadAdData(POSITION_MAIN);
                }
                break;
        }

        // Syncs the index so that a later onPageSelected for the same page is treated as a
        // reselection.
        mCurrentIndex = mHomePager.getCurrentItem();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 预先加载驾驶界面所需的车辆数据
        if (SharedPreferencesUtils.getTempCarInfo(mActivity) == null) {
            CarWebServer.getInstance().getTempCar(null);
        }
        UserWebServer.getInstance().getUserInfo(null);
        CarWebServer.getInstance().getCarList(new HttpTaskGetCallBack<GetMyCarListTask.QueryParams, GetMyCarListTask.ResJO>() {
            @Override
            public void onSuccess(GetMyCarListTask.QueryParams queryParams, Void none, GetMyCarListTask.ResJO response) {
                // The result is pushed only into a visible car fragment; a hidden one keeps its
                // current data.
                CarFragment carFragment = (CarFragment) fragments.get(1);
                if (carFragment != null && carFragment.isFragmentVisible) {
                    carFragment.refreshDataAndView(response.result);
                }
            }

            @Override
            public void onFailure(GetMyCarListTask.QueryParams queryParams, Void none, GetMyCarListTask.ResJO response) {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are declined.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.home_tab_one)
    void onTabOneView() {
        // Tab clicks only move the pager; all restyling happens in onPageSelected.
        mHomePager.setCurrentItem(0, false);
    }

    @OnClick(R.id.home_tab_two)
    void onTabTwoView() {
        mHomePager.setCurrentItem(1, false);
    }

    @OnClick(R.id.home_tab_three)
    void onTabThreeView() {
        mHomePager.setCurrentItem(2, false);
    }

    @OnClick(R.id.home_tab_four)
    void onTabFourView() {
        mHomePager.setCurrentItem(3, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 如果已选择当前的选项卡，则不执行任何操作
        if (mCurrentIndex == position) {
            return;
        }

        // Every tab first returns to the unselected state, including hiding the guest overlay,
        // before the chosen one is highlighted.
        ViewUtils.gone(mExperientialModelLayout, mTabOneAnim, mTabTwoAnim, mTabThreeAnim, mTabFourAnim);
        setTextColor(false, mTabOneTv, mTabTwoTv, mTabThreeTv, mTabFourTv);
        mCurrentIndex = position;
        switch (position) {
            case 0:
                setTextColor(true, mTabOneTv);
                setAnimView(mTabOneAnim, "tab_one/images", "tab_one/tab_one.json");
                StatusBarUtils.setTranslucentStatus(mActivity);
                break;
            case 1:
                setTextColor(true, mTabTwoTv);
                setAnimView(mTabTwoAnim, "tab_two/images", "tab_two/tab_two.json");
                StatusBarUtils.setTranslucentStatus(mActivity);
                // 地图隐藏状态栏，也需要动态变更背景
                if (Constants.CUSTOM_MAP_STYLE_MODE_MACAROON == SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2())) {
                    if (!StatusBarUtils.setStatusBarDarkTheme(mActivity, true)) {
                        StatusBarUtils.setStatusBarColor(mActivity, 0x55000000);
                    }
                } else {
                    StatusBarUtils.setStatusBarDarkTheme(mActivity, false);
                }

                // Opening the car tab can request both the no-car mask video and the drive advert.
                showCarIndexMask();
                if (isShowAdForDrive) {
                    loadAdData(POSITION_DRIVE);
                }
                break;
            case 2:
                setTextColor(true, mTabThreeTv);
                setAnimView(mTabThreeAnim, "tab_three/images", "tab_three/tab_three.json");

                // The message page always requests dark icons, with the same colour fallback as
                // the car page.
                if (!StatusBarUtils.setStatusBarDarkTheme(mActivity, true)) {
                    StatusBarUtils.setStatusBarColor(mActivity, 0x55000000);
                }
                if (isShowAdForMessage) {
                    loadAdData(POSITION_MSG);
                }
                break;
            case 3:
                setTextColor(true, mTabFourTv);
                setAnimView(mTabFourAnim, "tab_four/images", "tab_four/tab_four.json");
                StatusBarUtils.setTranslucentStatus(mActivity);
                //缓存消息提示版本号
                CheckVersionUpdateTask.ResJO.Result info = SharedPreferencesUtils.getLatestVersionData(mActivity);
                if (info != null && !TextUtils.isEmpty(info.version)) {
                    SharedPreferencesUtils.setMymenuRedVersion(mActivity, info.version);
                }
                if (mMyBadge != null) mMyBadge.setBadgeNumber(0);
                break;
        }
    }

    /**
     * Selected labels turn green and the others a dark grey. Null views are skipped, so the
     * varargs may include unbound views.
     */
    private void setTextColor(boolean isSelect, TextView... tv) {
        for (TextView msMyBarText : tv) {
            if (msMyBarText != null) {
                msMyBarText.setTextColor(ContextCompat.getColor(mActivity, isSelect ? R.color.green : R.color.black_3A3F45));
            }
        }
    }

    /**
     * Resets the view before reuse and sets 1.5x speed and the image folder. It then loads the
     * composition asynchronously and starts playback only once loading finishes.
     */
    private void setAnimView(LottieAnimationView anim, String assetsFolder, String locationStr) {
        ViewUtils.visible(anim);
        anim.cancelAnimation();
        anim.setProgress(0);
        anim.setSpeed(1.5f);
        anim.setImageAssetsFolder(assetsFolder);
        LottieCompositionFactory.fromAsset(mActivity, locationStr).addListener(result -> {
            anim.setComposition(result);
            anim.playAnimation();
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public View getViewPager() {
        return mHomePager;
    }

    public View getBottomNavBar() {
        return mBottomNavView;
    }

    /**
     * 获取广告数据并以弹窗展示
     *
     * @param position 广告位置
     */
    private void loadAdData(int position) {
        // Captures the page shown when the request is made; the response is used only if that page
        // is still current.
        final int requestPageIndex = mHomePager.getCurrentItem();
        UserWebServer.getInstance().getAlterAd(position, new HttpTaskGetCallBack<GetAlterAdTask.QueryParams, GetAlterAdTask.ResJO>() {
            @Override
            public void onSuccess(GetAlterAdTask.QueryParams queryParams, Void none, GetAlterAdTask.ResJO response) {
                // 判断当前显示的页面是不是请求的那个页面，否则，如果用户反应很快，出现弹窗错尬
                if (requestPageIndex != mHomePager.getCurrentItem()) return;
                if (response.result == null || response.result.adverts == null || response.result.adverts.isEmpty())
                    return;

                // The slot's flag is cleared as soon as any adverts arrive, before per-user limits
                // are checked. A slot whose adverts are all filtered out is therefore still not
                // requested again in this process.
                switch (position) {
                    case POSITION_MAIN:
                        isShowAdForMain = false;
                        break;
                    case POSITION_MSG:
                        isShowAdForMessage = false;
                        break;
                    case POSITION_DRIVE:
                        isShowAdForDrive = false;
                        break;
                }
                List<AlterData> adverts = new ArrayList<>();
                for (AlterData advert : response.result.adverts) {
                    if (advert == null) continue;
                    // Per-user counters are stored locally by user and ad id, and a limit of -1
                    // means unlimited. Example: singleUserMaxExposure 3 with exposureNum 3 skips
                    // the advert, while exposureNum 2 lets it through and raises the count to 3.
                    AdvertInfo info = AdvertInfo.getAdvertInfo(getUserId_2(), advert.adId);
                    // 检查本条广告是否可以执行
                    if ((info != null && advert.singleUserMaxClick != -1 && info.realmGet$clickNum() >= advert.singleUserMaxClick) ||
                            (info != null && advert.singleUserMaxExposure != -1 && info.realmGet$exposureNum() >= advert.singleUserMaxExposure)) {
                        continue;
                    }
                    // The first sighting of an ad creates its counter record, so the increment
                    // below starts its exposure count at 1.
                    if (info == null) {
                        info = new AdvertInfo(getUserId_2(), advert.adId);
                    }
                    // Exposure is counted and stored before the dialog is shown, so each advert
                    // handed to the dialog counts as one exposure.
                    info.realmSet$exposureNum(info.realmGet$exposureNum() + 1);
                    RealmDbUtils.insertOrUpdate(info);

                    // 上报自身曝光量
                    ReportAdTask.Advert report = new ReportAdTask.Advert(advert.adId, 0, 1);
                    UserWebServer.getInstance().reportAdData(report, null);
                    advert.type = 1;
                    adverts.add(advert);
                }
                // If every advert was filtered out, no dialog is shown.
                if (adverts.isEmpty()) return;
                NotifyDialogHelper.getInstance().showDialog(mActivity, adverts);
            }

            @Override
            public void onFailure(GetAlterAdTask.QueryParams queryParams, Void none, GetAlterAdTask.ResJO response) {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 获取弹窗消息
     */
    private void getPopMsgAlertData() {
        UserWebServer.getInstance().getPopMsgAlert(new HttpTaskGetCallBack<GetPopMsgAlertTask.QueryParams, GetPopMsgAlertTask.ResJO>() {
            @Override
            public void onSuccess(GetPopMsgAlertTask.QueryParams queryParams, Void none, GetPopMsgAlertTask.ResJO response) {
                // An empty result shows nothing and reports nothing.
                if (response == null || response.result.isEmpty()) return;
                NotifyDialogHelper.getInstance().showDialog(mActivity, response.result);

                // After the dialog is shown, the ids of all non-null messages are passed to
                // updatePopMsgAlertStatus.
                List<String> pushIdList = new ArrayList<>();
                for (AlterData datum : response.result) {
                    if (datum == null) continue;
                    pushIdList.add(datum.adId);
                }
                UserWebServer.getInstance().updatePopMsgAlertStatus(pushIdList);
            }

            @Override
            public void onFailure(GetPopMsgAlertTask.QueryParams queryParams, Void none, GetPopMsgAlertTask.ResJO response) {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Shows a blocking overlay only for a user whose stored mobile is the literal "guest". Its
     * single button logs out, and the touch listener consumes every touch so the pages beneath
     * cannot be used. For any other user the overlay is hidden.
     */
    private void showExperientialModeDialog() {
        UserInfo info = UserInfo.get(getUserId_2());
        if (info != null && "guest".equals(info.realmGet$mobile())) {
            mTipTitleTv.setText(getString(R.string.tip));
            mTipContentTv.setText(getString(R.string.experiential_model_tip));
            mTipBtn.setText(getString(R.string.experiential_model_quit));
            mTipBtn.setOnClickListener(view -> {
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mExperientialModelLayout.setOnTouchListener((view, event) -> true);
            ViewUtils.visible(mTipTitleTv, mTipContentTv, mTipLine, mTipBtn, mExperientialModelLayout);
        } else {
            ViewUtils.gone(mExperientialModelLayout);
        }
    }

    private void showCarIndexMask() {  //判断用户无车时是否显示遮罩视频
        List<CarInfo> carInfoList = CarInfo.getAll(getUserId_2());
        boolean hasCar = carInfoList != null && !carInfoList.isEmpty();
        // The mask needs both the stored first-open flag and no stored cars. The flag is cleared
        // before showing, so the video plays at most once, while users with cars keep the flag for
        // later.
        if (SharedPreferencesUtils.isFirstOpenCarIndex(mActivity) && !hasCar) {
            SharedPreferencesUtils.setIsFirstOpenCarIndex(mActivity, false);
            CarVideoShowManager.builder(mActivity).setView().show();
        }
    }

    private void logout() {
        // Without an account there is nothing to end on the server, so the login screen opens
        // directly.
        if (!getAppHelper().existLoginAccount()) {
            ActivityNav.user().startLoginClearTask(mActivity);
            return;
        }

        // The block dialog stays up until the server answers. On success it is not dismissed here;
        // login is started with the task cleared instead.
        mBlockDialog.show();
        UserWebServer.getInstance().Logout(new HttpTaskPostCallBack<LogoutTask.QueryParams, Void, AppServerResJO>() {
            @Override
            public void onSuccess(LogoutTask.QueryParams queryParams, Void none, AppServerResJO response) {
                getAppHelper().logout();
                ActivityNav.user().startLoginClearTask(mActivity);
            }

            @Override
            public void onFailure(LogoutTask.QueryParams queryParams, Void none, AppServerResJO serverResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, serverResJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onChecksumInvalid() {
                // After the base handling runs, a checksum failure ends like a successful logout:
                // the local session is cleared and login opened.
                super.onChecksumInvalid();
                mBlockDialog.dismiss();
                getAppHelper().logout();
                ActivityNav.user().startLoginClearTask(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void setMessageNotify() {
        // The badge view is created lazily on the message tab, child 2 of the bottom bar. A value
        // of -1 shows a dot without a number, and 0 clears it.
        if (mMsgBadge == null) mMsgBadge = addBadgeAt(2);
        mMsgBadge.setBadgeNumber(Message.hasAnyUnread(getUserId_2()) ? -1 : 0);
    }

    private void setMyBarNotify() {
        String versionStr = SharedPreferencesUtils.getMymenuRedVersion(mActivity);
        CheckVersionUpdateTask.ResJO.Result info = SharedPreferencesUtils.getLatestVersionData(mActivity);
        // Created lazily on the owner tab, child 3 of the bottom bar.
        if (mMyBadge == null) mMyBadge = addBadgeAt(3);
        //版本号不等（更新检查时更新），则一直显示小红点,
        if (info != null && info.needUpdate() && !versionStr.equals(info.version)) {
            // The dot is only ever set here, and clearing is left to selecting the owner tab.
            // Example: a latest version 2.1 that needs updating, with 2.0 stored, shows the dot;
            // after the owner tab is visited, 2.1 is stored and later events leave the dot off.
            mMyBadge.setBadgeNumber(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up unread changes made while another screen was on top.
        setMessageNotify();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdateEvent(MsgUpdateEvent event) {
        // Events arrive on the main thread, so the badge views can be updated directly.
        if (event == null) return;
        setMessageNotify();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        if (event == null) return;
        setMyBarNotify();
    }

    /**
     * Binds a new badge to the given child of the bottom bar with a fixed offset and no shadow;
     * the child indexes follow the order of the views in the layout.
     */
    private Badge addBadgeAt(int childIndex) {
        // add badge
        return new QBadgeView(mActivity)
                .setGravityOffset(24, 21, true)
                .setShowShadow(false)
                .bindTarget(mBottomNavView.getChildAt(childIndex));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes fire repeatedly, but the stored guide tag limits the guide to the first
        // time it is unset.
        addNewcomerGuideView();
    }

    private void addNewcomerGuideView() { // 首次登陆弹出引导层
        if (!SharedPreferencesUtils.getGuideTag(mActivity)) {
            SharedPreferencesUtils.setGuideTag(mActivity, true);
            NewcomerGuideManager.builder(mActivity).setView().show();
        }
    }


    /**
     * Creates the fragment through its no-argument constructor, by class name.
     */
    private Fragment getFragment(String name) {
        return Fragment.instantiate(this, name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because init skips registration on its logged-out path.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On page 1, the car page, back first leaves the full-screen map and is consumed;
            // otherwise normal back handling runs.
            if (mCurrentIndex == POSITION_MAIN) {
                CarFragment fragment = (CarFragment) fragments.get(1);
                if (fragment != null && fragment.isFullScreenMap()) {
                    fragment.closeFullScreenMap();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
