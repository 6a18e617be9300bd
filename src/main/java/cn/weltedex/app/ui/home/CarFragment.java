/*
 * Drives the car home tab. It shows the selected car's avatar, plate, unread message, trip and
 * today statistics, recent tracks, banners, app grid, robot tips and nearby gas stations over a
 * map, and can slide the scrolling content away to show the map full screen. onResume re-geocodes
 * the last location and fires the gas station, app and tip requests, then calls refreshDataAndView
 * with the user's stored cars. refreshDataAndView settles the current car and builds a
 * MapCarDynamicController only for a bound car; that controller feeds statistics back through its
 * callback. isFullMap is shared by the location, touch, header and frame callbacks.
 */
package cn.weltedex.app.ui.home;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarAppInfo;
import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.GasStationInfo;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.GetRobotTipTaskCallback;
import cn.weltedex.app.httpapi.callback.GetThirdAppTaskCallback;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.httpapi.task.GetGasStationTask;
import cn.weltedex.app.httpapi.task.GetRobotTipTask;
import cn.weltedex.app.httpapi.task.GetThirdAppTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.car.utils.MapCarDynamicController;
import cn.weltedex.app.ui.home.adapter.AppPagerAdapter;
import cn.weltedex.app.ui.home.adapter.BannerAdapter;
import cn.weltedex.app.ui.home.adapter.CarTrackAdapter;
import cn.weltedex.app.ui.home.adapter.GasStationAdapter;
import cn.weltedex.app.ui.home.adapter.MorePopAdapter;
import cn.weltedex.app.ui.home.adapter.RobotTipAdapter;
import cn.weltedex.app.ui.home.banner.MyTrackRecycler;
import cn.weltedex.app.ui.home.ui.HomeCustomScrollView;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.session.message.MessageProcessFactory;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.HeaderView;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quabetec.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on the global event bus in onCreate and unregisters in onDestroy, so unread-message
 * events reach onMsgUpdateEvent only while the fragment exists.
 */
public class CarFragment extends BaseFragment {

    /**
     * Its height is set to the system status bar height in initView, and its background alpha
     * follows the scroll position together with the header.
     */
    @BindView(R.id.status_bar_view)
    View mStatusBarView;


    /**
     * Set by getLayoutViewId from the map style; the header shows this icon whenever the map is
     * not full screen, where the right header tap opens the more-menu popup.
     */
    private int mAddDrawableId;
    /**
     * Shown in the header only in full-screen map mode, where tapping the right header area opens
     * car sharing instead of the menu.
     */
    private int mShareDrawableId;
    /**
     * Applied to the header's center title text when the full-screen map animation ends.
     */
    private int mTitleColor;

    @BindView(R.id.header_layout)
    HeaderView mHeaderView;

    //首页顶部广告
    @BindView(R.id.advert_recycler)
    RecyclerView mADRecycler;
    //首页广告指示器
    @BindView(R.id.indicator)
    ViewGroup mADIndicator;
    //首页广告Layout
    @BindView(R.id.ad_layout)
    ViewGroup mADLayout;

    @BindView(R.id.home_main_layout)
    HomeCustomScrollView mScrollView;

    @BindView(R.id.car_app_view)
    RecyclerView mRecyclerView;
    //首页机器人提示布局
    @BindView(R.id.robot_tip_layout)
    ViewGroup mRobotTipLayout;
    //首页机器人提示recycler
    @BindView(R.id.robot_tip_recycler)
    RecyclerView mRobotTipRecycler;

    @BindView(R.id.gas_station_recycler)
    RecyclerView mGasStationRecycler;
    @BindView(R.id.gas_station_layout)
    ViewGroup mGasStationLayout;
    @BindView(R.id.gas_station_no_data_layout)
    TextView mGasStationNoDataView;
    /**
     * Taken from the last gas station response and opened when the gas station section is tapped;
     * it stays null until a response with a result arrives.
     */
    private String mGasStationUrl;

    @BindView(R.id.main_today_mile_tv)
    TextView mTodayMileTv;
    @BindView(R.id.main_today_profit_tv)
    TextView mTodayProfitTv;
    @BindView(R.id.main_today_expend)
    TextView mTodayExpendTv;
    @BindView(R.id.main_today_time_tv)
    TextView mTodayTimeTv;
    @BindView(R.id.profit_rmb)
    TextView mTodayProfitRMB;

    private GasStationAdapter mGasStationAdapter;
    private RobotTipAdapter mRobotTipAdapter;

    private AppPagerAdapter mCarAppAdapter;

    private BannerAdapter mBannerAdapter;

    //地位定位地址
    @BindView(R.id.user_loc_city_tv)
    TextView mLocCityTv;
    @BindView(R.id.user_loc_district_tv)
    TextView mLocDistrictTv;
    @BindView(R.id.user_location_layout)
    LinearLayout mLocationLayout;

    private MapManager mMapManager;
    private MapSearch mMapSearch;

    @BindView(R.id.navigation_btn)
    Button mNavButton;

    //当前选择的车辆id
    private String mCurrentCarId;
    @BindView(R.id.car_avatar_iv)
    RoundedImageView mCarAvatarImg;
    //主页车辆消息提示
    @BindView(R.id.main_car_message_tv)
    TextView mCarMessageTv;
    //车牌号
    @BindView(R.id.main_car_plate_tv)
    TextView mCarPlateTv;
    @BindView(R.id.car_change_btn)
    ImageView mCarChangeBtn;

    //当前选中的车辆信息
    private CarInfo mCurrentCarInfo;
    //车辆列表
    private List<CarInfo> mCarList = new ArrayList<>();

    @BindView(R.id.enter_car_dynamic)
    View mTView;

    @BindView(R.id.my_track_layout)
    MyTrackRecycler mMyTrackRecycler;
    //行程周期
    @BindView(R.id.track_price_layout)
    ViewGroup mTrackPriceLayout;
    @BindView(R.id.track_price)
    TextView mTrackPriceTv;
    @BindView(R.id.track_fuel)
    TextView mTrackFuelTv;
    @BindView(R.id.track_fuel_layout)
    ViewGroup mTrackFuelLayout;
    @BindView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @BindView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @BindView(R.id.track_oil_tv)
    TextView mTrackOilTv;

    @BindView(R.id.staff_float)
    ImageView mStaffFloat;

    @BindView(R.id.car_dynamic_layout)
    ViewGroup mCarDynamicLayout;
    /**
     * Becomes true at the start of the open animation and false at the start of the close
     * animation; while true, location and geocode callbacks do nothing and header touches are not
     * consumed.
     */
    private boolean isFullMap = false;
    /**
     * x1/y1 hold the ACTION_DOWN position on the map bottom view and x2/y2 the up or cancel
     * position; the touch listener compares them to detect an upward swipe.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    @BindView(R.id.car_dynamic_bottom)
    ViewGroup mMapBottomView;
    /**
     * Null when there is no bound current car; resetTodayDataViewAndMap disposes it and
     * refreshDataAndView rebuilds it for a bound car.
     */
    private MapCarDynamicController mCarDynamicController;
    @BindView(R.id.car_info_layout)
    ViewGroup mCarInfoLayout;
    /**
     * Kept as a field so the onDismissAsk callback can reach the same instance to open the app
     * details screen.
     */
    private EasyPermission mEasyPermission;
    /**
     * RGB of the header and status bar fade color, chosen in getLayoutViewId; only the alpha
     * changes with scrolling.
     */
    private int red, green, blue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the saved default car before any view exists, so the id is ready before the first
        // refreshDataAndView replaces it.
        mCurrentCarId = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId());
        // Pairs with the unregister in onDestroy; without it onMsgUpdateEvent would never run.
        EventBusManager.global().register(this);
    }

    private void getTrackList() {
        // The current time is passed in seconds, not milliseconds.
        long currTime = System.currentTimeMillis() / 1000L;
        CarWebServer.getInstance().getCarTrackList(mCurrentCarId, currTime, 10, 1,
                new HttpTaskGetCallBack<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackListTask.QueryParams queryParams, Void bodyJO, GetTrackListTask.ResJO resJO) {
                        // Raw list because it holds either one placeholder item or track entries,
                        // two unrelated types.
                        List beans = new ArrayList<>();
                        if (resJO.result == null || resJO.result.isEmpty()) {
                            // An empty or missing result still yields one placeholder item, so the
                            // track banner shows an empty state instead of stale tracks.
                            beans.add(new CarTrackAdapter.TrackNoData());
                        } else {
                            ViewUtils.visible(mMyTrackRecycler);
                            // Caps the banner at the first three tracks; a result of 7 tracks
                            // keeps indexes 0 to 2, a result of 2 keeps both.
                            if (resJO.result.size() > 3) {
                                beans.addAll(resJO.result.subList(0, 3));
                            } else {
                                beans.addAll(resJO.result);
                            }
                        }
                        mMyTrackRecycler.initBannerView(beans);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the fragment is destroyed are dropped, so
                        // the callback never touches released views.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onFailure(GetTrackListTask.QueryParams queryParams, Void bodyJO, GetTrackListTask.ResJO resJO) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    @Override
    public int getLayoutViewId() {
        // initView reads mAddDrawableId and the scroll listener reads red, green and blue, so
        // these fields must be set here before initView runs.
        int layoutId = 0;
        int mapStyle = SharedPreferencesUtils.getMapStyle(mActivity, getUserId());
        // Every map style except macaroon uses the dark layout with white title and icons;
        // macaroon uses the white layout with dark title and icons.
        if (mapStyle != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
            layoutId = R.layout.fragment_home_car;
            mTitleColor = ContextCompat.getColor(mActivity, R.color.white);
            mAddDrawableId = R.drawable.ic_main_add;
            mShareDrawableId = R.drawable.ic_share;
            // Dark fade color for the header; in the macaroon branch all three channels are 255,
            // giving white.
            red=41;green=43;blue=50;
        } else {
            layoutId = R.layout.fragment_home_car_white;
            mAddDrawableId = R.drawable.ic_main_add_black;
            mTitleColor = ContextCompat.getColor(mActivity, R.color.txt_main);
            mShareDrawableId = R.drawable.ic_share_black;
            red=blue=green=255;
        }
        return layoutId;
    }


    @Override
    protected void initView(View rootView) {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer takes the exact status bar height so the header below it starts under the
        // system bar.
        layoutParams1.height = StatusBarUtils.getStatusBarHeight(mActivity);
        mStatusBarView.setLayoutParams(layoutParams1);

        mHeaderView.setHeaderRightIcon(mAddDrawableId);
        mRobotTipAdapter = new RobotTipAdapter();
        mRobotTipAdapter.bindingRecyclerView(mRobotTipRecycler);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mADRecycler.getLayoutParams();
        // Banner width is the screen width minus 10dp on each side, and the height keeps a 670:180
        // ratio; on a 1080px screen at density 3 the width is 1020px and the height 1020*180/670 =
        // 274px by integer division.
        mLayoutParams.width = getResources().getDisplayMetrics().widthPixels - (2 * ImageUtils.dip2px(mActivity, 10));
        mLayoutParams.height = mLayoutParams.width * 180 / 670;
        mADRecycler.setLayoutParams(mLayoutParams);

        mBannerAdapter = new BannerAdapter(mActivity, 3000);
        mBannerAdapter.bindingRecyclerView(mADRecycler);
        mBannerAdapter.setOnPageChangeListener((selectedPosition, itemCount) ->
                ViewUtils.setIndicator(mActivity, mADIndicator, selectedPosition, itemCount - 1, true));

        mCarAppAdapter = new AppPagerAdapter();
        mCarAppAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Four-column grid whose layout manager refuses vertical scrolling, so every row is laid
        // out in full and only the outer scroll view scrolls.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mCarAppAdapter);

        mGasStationAdapter = new GasStationAdapter();
        mGasStationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tapped station opens only when the item exists and carries a non-empty url;
            // otherwise the tap is ignored.
            GasStationInfo stationInfo = (GasStationInfo) adapter.getItem(position);
            if (stationInfo != null && MyTextUtils.isNotEmpty(stationInfo.url)) {
                CustomUrlDataUtils.openUrl(mActivity, stationInfo.url, "jump_mode_normal");
            }
        });
        // Same non-scrolling trick as the app grid, so all stations are laid out inside the outer
        // scroll view.
        mGasStationRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mGasStationRecycler.setAdapter(mGasStationAdapter);

        //初始化地区定位
        mMapManager = MapManager.initMap(mActivity.getApplicationContext(), this, R.id.map_fragment);
        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnReGeocodeSearchedListener(reGeocodeAddress -> {
            // Geocode results are ignored while the map is full screen; an empty city hides the
            // whole location label, and the district is set and shown only when present.
            if (reGeocodeAddress != null && !isFullMap) {
                if (MyTextUtils.isEmpty(reGeocodeAddress.getCity())) {
                    ViewUtils.gone(mLocationLayout, mLocCityTv, mLocDistrictTv);
                } else {
                    mLocCityTv.setText(reGeocodeAddress.getCity());
                    ViewUtils.visible(mLocationLayout, mLocCityTv);
                    if (MyTextUtils.isNotEmpty(reGeocodeAddress.getDistrict())) {
                        mLocDistrictTv.setText(reGeocodeAddress.getDistrict());
                        ViewUtils.visible(mLocDistrictTv);
                    }
                }
            }
        });
        mMapManager.setOnMyLocationChangeListener(mapLatLng -> {
            if (isFullMap) {
                return;
            }
            // A fix with both coordinates at most 1 is skipped; onResume uses the same threshold
            // for the saved last location.
            if (mapLatLng.lat <= 1 && mapLatLng.lng <= 1) {
                return;
            }
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(mapLatLng));
            // The map is moved to the user only when there is no controller or it has no valid car
            // position, so a known car position keeps the camera; the target point is half the
            // screen width across and 175dp down.
            if (mCarDynamicController == null || !mCarDynamicController.isValidCarLatLng()) {
                mMapManager.setMapScrollBy(mapLatLng, new Point(ViewUtils.getScreenWidth(mActivity) / 2, ImageUtils.dip2px(mActivity, 175)));
            }
        });

        // Detects an upward swipe to close the full map. For example, down at (500,900) and up at
        // (540,600) gives a vertical gain of 300 and a horizontal drift of 40, under 150, so the
        // map closes; a tap with no movement also passes because its vertical difference is 0.
        // Returning true consumes every event.
        mMapBottomView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();// 点击屏幕时手指的位置
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    x2 = event.getX();// 松开时手指的位置
                    y2 = event.getY();
                    if (y1 - y2 >= 0 && Math.abs(x1 - x2) < 150) {// 当从下到上滑动，并且水平距离小于150
                        closeFullScreenMap();
                    }
                    break;
            }
            return true;
        });
        // When the map is not full screen the listener reports header touches as handled; in
        // full-screen mode it returns false and leaves them to normal handling.
        mHeaderView.setOnTouchListener((v, event) -> !isFullMap);
        // The custom scroll view decides when to call this callback; when it does, the full-screen
        // map opens.
        mScrollView.setOnScrollViewCallback(() -> openFullScreenMap());
        mScrollView.setCustomOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Header alpha grows linearly over the first 145dp of scroll. At density 3, 145dp is
            // 435px, so scrollY 217 gives 217/435 ≈ 0.5 and alpha 124; past 435px the color is
            // fully opaque.
            if (scrollY <= ImageUtils.dip2px(mActivity, 145)) {
                float scroll = (float) scrollY / (float) ImageUtils.dip2px(mActivity, 145);
                mStatusBarView.setBackgroundColor(Color.argb((int) (scroll * 255), red, green, blue));
                mHeaderView.setBackgroundColor(Color.argb((int) (scroll * 255), red, green, blue));
            } else {
                mStatusBarView.setBackgroundColor(Color.argb(255, red, green, blue));
                mHeaderView.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        });
        ImageLoaderHelper.displayImage(R.drawable.bg_car_fragment_staff_float, mStaffFloat);
    }

    /**
     * 地图车辆位置
     */
    @OnClick(R.id.search_car_btn)
    void onSearchCarClick() {
        // Walking route needs a car that exists and is bound; checkCarInfo shows the matching
        // dialog otherwise.
        if (!checkCarInfo()) {
            return;
        }
        ActivityNav.car().startWalkRoute(mActivity, mCurrentCarId);
    }

    @OnClick({R.id.staff_float, R.id.dynamic_tv})
    void onDynamicClick() {
        // Both the staff float image and the dynamic label lead to the full-screen map, which does
        // its own car checks.
        openFullScreenMap();
    }

    @OnClick(R.id.iv_zoom)
    void onZoomClick() {
        closeFullScreenMap();
    }


    /**
     * 切换车辆
     */
    @OnClick(R.id.car_change_btn)
    void onChangeCarClick() {
        // The block dialog, created in onActivityCreated, covers the screen for 350 ms while the
        // switch runs.
        mBlockDialog.show();
        ThreadHelper.getMainHandler().postDelayed(() -> mBlockDialog.dismiss(), 350);

        // Picks the car after the current one and wraps around. With three cars and the current at
        // index 2, 3 % 3 gives index 0; if the current id is not in the list, index 0 is used.
        int newDefaultIndex = 0;
        for (int i = 0; i < mCarList.size(); i++) {
            CarInfo car = mCarList.get(i);
            if (car != null) {
                String cid = car.realmGet$cid();
                if (mCurrentCarId.equals(cid)) {
                    newDefaultIndex = i + 1;
                    break;
                }
            }
        }
        newDefaultIndex = newDefaultIndex % mCarList.size();
        CarInfo newDefaultCar = mCarList.get(newDefaultIndex);
        if (newDefaultCar != null) {
            // The new default is saved first, and the old car's controller is disposed, so
            // refreshDataAndView reads the new default from storage and builds a controller for
            // that car.
            SharedPreferencesUtils.saveDefaultCar(mActivity, newDefaultCar.realmGet$cid());
            resetTodayDataViewAndMap();
            refreshDataAndView(CarInfo.getAll(getUserId()));
        }
    }

    @OnClick(R.id.navigation_btn)
    void onNavigationClick() {
        UserInfo userInfo = UserInfo.get(getUserId());
        // The dialog appears only when driveExp is 0 and card is not 2; otherwise navigation
        // starts at once. In the dialog the negative button opens the mileage web page and the
        // positive button starts navigation, and both choices are reported to the analytics
        // tracker.
        if (userInfo.realmGet$driveExp() == 0 && userInfo.realmGet$card() != 2) {
            String mMessage = "您有7天「里程换钱」免费体验资格，\n开车每公里都有收益，是否领取?";
            DialogUtils.showAlertDialogNoTitle(mActivity, mMessage, "暂不领取", "立即领取", (dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.MILEAGE_REALIZATION, "jump_mode_normal");
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityNav.common().startMapNavigation(mActivity, mCurrentCarId);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        } else {
            ActivityNav.common().startMapNavigation(mActivity, mCurrentCarId);
        }
    }

    @OnClick(R.id.cloud)
    void onCloudClick() {
        ActivityNav.cloud().startCloudMirror(mActivity);
    }

    @OnClick(R.id.gas_station_layout)
    void setGasStationClick() {
        // Opens whatever link the last gas station response stored in mGasStationUrl.
        CustomUrlDataUtils.openUrl(mActivity, mGasStationUrl, "jump_mode_normal");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and used later by onChangeCarClick.
        mBlockDialog = new BlockDialog(mActivity);
        // Clears the app grid; the getThirdApp response in onResume fills it.
        mCarAppAdapter.setNewData(null);
    }

    private void initMapController() {
        // Reads the cid of mCurrentCarInfo, so it may run only after refreshDataAndView has set a
        // bound current car, which is the only place it is called.
        mCarDynamicController = new MapCarDynamicController(mActivity, mCurrentCarInfo.realmGet$cid(), mMapManager, true, new MapCarDynamicController.CarDataCallBack() {
            @Override
            public void setMapFrame(boolean isFirstFrameMap) {
                // The first frame clears the controller's first-frame flag so this branch runs
                // once per controller, sets driving status, and frames the whole map in
                // full-screen mode or a smaller rect otherwise. Every later frame only updates
                // follow status to match isFullMap.
                if (isFirstFrameMap) {
                    mCarDynamicController.setIsFirstFrameMap(false);
                    mCarDynamicController.setDrivingStatus();

                    if (isFullMap) {
                        mCarDynamicController.setMapFrame();
                    } else {
                        mCarDynamicController.setMapFrameRect();
                    }
                } else {
                    mCarDynamicController.setFollowStatus(isFullMap);
                }
            }

            @Override
            public void setStatisticsInfo(CarDynamicData carData) {
                if (carData != null) {
                    mTrackMileTv.setText(DataUtil.formatMile(carData.mile, false));

                    // The trip shows either cost or fuel, never both; the other layout is hidden.
                    if (carData.isShowPrice()) {
                        ViewUtils.gone(mTrackFuelLayout);
                        ViewUtils.visible(mTrackPriceLayout);
                        mTrackPriceTv.setText(DataUtil.formatCost(carData.price, false));
                    } else {
                        ViewUtils.gone(mTrackPriceLayout);
                        ViewUtils.visible(mTrackFuelLayout);
                        mTrackFuelTv.setText(DataUtil.formatFuel(carData.fuel, false));
                    }
                    mTrackOilTv.setText(DataUtil.formatHundredFuel(carData.hfuel, false));
                    mTrackTimeTv.setText(TimeUtils.secToTime(carData.duration));
                    if (carData.today != null) {
                        mTodayMileTv.setText(DataUtil.dayReportDataFormat(carData.today.mile));
                        mTodayExpendTv.setText(DataUtil.dayReportDataFormat(carData.today.price));
                        mTodayProfitTv.setText(carData.today.gold);
                        // Profit above 9 also shows an approximate money value of gold/1000; for
                        // example, "2500" shows about 2.5. A value of 9 or less, or an empty one,
                        // hides that line.
                        if (MyTextUtils.isNotEmpty(carData.today.gold) && Double.parseDouble(carData.today.gold) > 9) {
                            double rmb = Double.parseDouble(carData.today.gold) / 1000;
                            mTodayProfitRMB.setText("约" + DataUtil.formatMoney(rmb, true));
                            ViewUtils.visible(mTodayProfitRMB);
                        } else {
                            ViewUtils.gone(mTodayProfitRMB);
                        }
                        // Today's duration in seconds goes through getDriveTime, which shows whole
                        // minutes.
                        getDriveTime(carData.today.duation);
                    }
                }
            }

            @Override
            public void onShareEnd() {

            }
        });
    }

    private boolean mIsFunctionOn;

    @OnClick({R.id.location_traffic_btn, R.id.location_traffic_layout})
    void onTrafficClick() {//交通信息
        // Local toggle that starts false, so the first tap enables traffic and the next one
        // disables it.
        mIsFunctionOn = !mIsFunctionOn;
        mMapManager.setTrafficEnabled(mIsFunctionOn);
    }

    @OnClick(R.id.location_car_btn)
    void onLocationCarClick() { // 定位车辆位置
        // Does nothing without a controller, which means there is no bound car.
        if (mCarDynamicController != null) {
            mCarDynamicController.setLocationCar();
        }
    }

    @OnClick(R.id.user_location_btn)
    void onLocationUserClick() {//定位
        // A new permission request is built on each tap; once access is granted, the controller
        // centers on the user.
        mEasyPermission = EasyPermission
                .build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.ACCESS_FINE_LOCATION)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if (mCarDynamicController != null) {
                            mCarDynamicController.setLocationUser();
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        ToastUtils.show(mActivity, "你已拒绝授予该定位权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                        // When the system will no longer ask, the app details screen is opened for
                        // the user to grant location, and true is returned.
                        mEasyPermission.openAppDetails(mActivity, "定位权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.healthy_btn)
    void onHealthyClick() { //汽车健康
        if (checkCarInfo()) {
            ActivityNav.car().startCarHealth(mActivity, mCurrentCarId);
        }
    }

    @OnClick({R.id.car_avatar_iv, R.id.car_info_layout})
    void onCarAvatarClick() { // 车辆头像
        // Checks the cars in storage rather than mCarList, so the car info screen opens only if
        // the user has at least one car.
        List<CarInfo> carList = CarInfo.getAll(getUserId());
        if (carList != null && !carList.isEmpty()) {
            ActivityNav.car().startCarInfo(mActivity, mCurrentCarId);
        }
    }

    @OnClick({R.id.car_chat_btn, R.id.car_chat_layout})
    void onChatClick() { //车联网
        // Without cars the add-car dialog shows; otherwise the chat list opens with sender type
        // "2", the same type onMsgUpdateEvent filters on.
        if (mCarList.isEmpty()) {
            DialogUtils.showAddCarDialog(mActivity);
            return;
        }
        ActivityNav.user().starMessageList(mActivity, mCurrentCarId, getString(R.string.car_chat_message), "2");
    }

    @OnClick(R.id.homeCloseTv)
    void onBindDeviceClick() {
        CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.DEVICE_INTRODUCTION, "jump_mode_normal");
    }


    /**
     * 缩小地图
     */
    public void closeFullScreenMap() {
        // The Y offset moves from 100% of the scroll view's own height to 0 over 500 ms, sliding
        // the content back up into place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The start callback undoes openFullScreenMap: it hides the dynamic panel,
                // restores the location label and nav button, the 50dp pager margin and the bottom
                // nav bar, and clears isFullMap.
                ViewUtils.gone(mCarDynamicLayout);
                ViewUtils.visible(mLocationLayout, mNavButton);
                HomeActivity homeActivity = ((HomeActivity) mActivity);
                View viewPager = homeActivity.getViewPager();
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewPager
                        .getLayoutParams();
                margin.bottomMargin = ImageUtils.dip2px(mActivity, 50);
                viewPager.setLayoutParams(margin);
                ViewUtils.visible(homeActivity.getBottomNavBar());
                isFullMap = false;
                // The map is reframed to the small rect 200 ms later, after the layout changes
                // above.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCarDynamicController != null) {
                            mCarDynamicController.setMapFrameRect();
                        }

                    }
                }, 200);
                mHeaderView.setHeaderTitle("");
                mHeaderView.setHeaderRightIcon(mAddDrawableId);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The scroll view intercepts touches from the start of the animation until here.
                // The staff float is re-evaluated now that isFullMap is false.
                mScrollView.setIntercept(false);
                setStaffFloatView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mScrollView.startAnimation(animation);
        mScrollView.setIntercept(true);
        // Needed because the open animation leaves the scroll view GONE.
        ViewUtils.visible(mScrollView);

    }

    /**
     * Returns true only when there is at least one car and the current car is bound. It shows the
     * add-car dialog for an empty list, or the bind dialog for an unbound current car.
     */
    private boolean checkCarInfo() {
        if (mCarList.isEmpty()) {
            DialogUtils.showAddCarDialog(mActivity);
            return false;
        }
        if (!mCurrentCarInfo.isBind()) {
            DialogUtils.showBindCarDialog(mActivity, mCurrentCarInfo.realmGet$cid());
            return false;
        }
        return true;
    }

    /**
     * 放大地图
     */
    public void openFullScreenMap() {
        // The full map opens only for a bound current car; otherwise checkCarInfo's dialog is
        // shown and nothing moves.
        if (!checkCarInfo()) {
            return;
        }
        // Scrolls to the top first so the slide starts from the top of the content.
        mScrollView.scrollTo(0, 0);
        // The Y offset moves from 0 to 100% of the scroll view's own height over 500 ms, sliding
        // the content down off screen.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Set at animation start so location and geocode callbacks stop updating the
                // small-map labels during the slide.
                isFullMap = true;
                ViewUtils.gone(mStaffFloat, mLocationLayout, mNavButton);
                HomeActivity homeActivity = ((HomeActivity) mActivity);
                ViewUtils.gone(homeActivity.getBottomNavBar());
                ViewUtils.visible(mCarDynamicLayout);
                View viewPager = homeActivity.getViewPager();
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewPager
                        .getLayoutParams();
                // A zero bottom margin lets the map fill the space freed by hiding the bottom nav
                // bar.
                margin.bottomMargin = 0;
                viewPager.setLayoutParams(margin);
                if (mCarDynamicController != null) {
                    mCarDynamicController.setMapFrame();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the content is removed from layout, and the header shows the car's
                // display name in mTitleColor with the share icon.
                ViewUtils.gone(mScrollView);
                mHeaderView.setHeaderTitle(mCurrentCarInfo.getDisplayName());
                TextView mtv = mHeaderView.findViewById(R.id.header_center_title);
                mtv.setTextColor(mTitleColor);
                mHeaderView.setHeaderRightIcon(mShareDrawableId);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mScrollView.startAnimation(animation);
        mScrollView.setIntercept(true);
    }

    @OnClick(R.id.header_right_layout)
    void clickRightHead() {
        // The same header button shares the car dynamic in full-screen mode and opens the
        // more-menu popup otherwise.
        if (isFullMap) {
            ActivityNav.car().startCarDynamicShare(mActivity, mCurrentCarId);
        } else {
            showMoreMenuPopup(mHeaderView.findViewById(R.id.header_right_icon));
        }
    }

    private void getDriveTime(long duration) {
        // Shows whole minutes rounded up, never below 1: 125 s gives 2 minutes plus a remainder of
        // 5, so 3; 120 s gives exactly 2; 0 s is raised to 60 and gives 1.
        int validSecond = (int) Math.max(duration, 60);
        int quotient = validSecond / 60;
        int remainder = validSecond % 60;
        if (remainder > 0) {
            quotient = quotient + 1;
        }
        mTodayTimeTv.setText(String.valueOf(quotient));
    }

    /**
     * Resets today's labels to "--" and fully disposes the controller: it pauses, destroys, clears
     * the map and drops the reference, so the next refreshDataAndView builds a fresh one.
     */
    private void resetTodayDataViewAndMap() {
        mTodayMileTv.setText("--");
        mTodayTimeTv.setText("--");
        mTodayExpendTv.setText("--");
        mTodayProfitTv.setText("--");
        ViewUtils.gone(mTodayProfitRMB);
        if (mCarDynamicController != null) {
            mCarDynamicController.onPause(true);
            mCarDynamicController.onDestroy();
            mCarDynamicController.clearMap();
            mCarDynamicController = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdateEvent(MsgUpdateEvent event) {
        // Events are ignored unless the sender type is "2" and the sender is the current car; only
        // then is the message line refreshed.
        if (event == null) {
            return;
        }
        if ("2".equals(event.senderType) && event.senderId.equals(mCurrentCarId)) {
            setMessageNotify(event.senderId);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible reloads banners and resumes the controller and banner; becoming hidden
        // runs the same pause as onPause.
        if (isVisible) {
            loadAdData();
            if (mCarDynamicController != null) {
                mCarDynamicController.onResume();
            }
            if (mBannerAdapter != null) {
                mBannerAdapter.onResume();
            }
        } else {
            onPauseEvent();
        }
    }

    private void loadAdData() {
        UserWebServer.getInstance().getBannerList(15, new HttpTaskPostCallBack<GetBannerListTask.QueryParams, GetBannerListTask.BodyJO, GetBannerListTask.ResJO>() {
            @Override
            public void onSuccess(GetBannerListTask.QueryParams queryParams, GetBannerListTask.BodyJO bodyJO, GetBannerListTask.ResJO resJO) {
                // A null or empty banner list hides the whole ad area rather than showing an empty
                // pager.
                if (resJO.result != null && !resJO.result.isEmpty()) {
                    mBannerAdapter.setData(resJO.result);
                    ViewUtils.visible(mADLayout);
                } else {
                    ViewUtils.gone(mADLayout);
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(GetBannerListTask.QueryParams queryParams, GetBannerListTask.BodyJO bodyJO, GetBannerListTask.ResJO resJO) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void setMessageNotify(String carId) {
        // An empty car id hides the message line without a lookup.
        if (MyTextUtils.isEmpty(carId)) {
            ViewUtils.gone(mCarMessageTv);
            return;
        }
        // Shows the text of the newest unread message this user has for the car, built from its
        // type and body; no unread message hides the line.
        Message msg = Message.getLastUnreadCarMessage(getUserId(), carId);
        if (msg != null) {
            mCarMessageTv.setText(MessageProcessFactory.getConversationLastMessageStr(msg.realmGet$msgType(), msg.realmGet$msgBody()));
            ViewUtils.visible(mCarMessageTv);
        } else {
            ViewUtils.gone(mCarMessageTv);
        }
    }

    private void setCarDefault() {
        // Makes sure the saved default is one of the loaded cars. If none matches, the first car
        // is saved as default and the previous controller is disposed; the loop only records
        // whether any cid matched. Callers must ensure mCarList is not empty.
        String defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId());
        boolean isSato = false;
        for (CarInfo carInfo : mCarList) {
            if (carInfo != null) {
                String cid = carInfo.realmGet$cid();
                if (cid.equals(defaultCar)) {
                    isSato = true;
                }
            }
        }

        if (!isSato) {
            SharedPreferencesUtils.saveDefaultCar(mActivity, mCarList.get(0).realmGet$cid());
            resetTodayDataViewAndMap();
        }
    }


    /**
     * Returns the first loaded car whose cid matches, or null when none does.
     */
    private CarInfo getCarInfo(String defaultCar) {
        for (CarInfo bean : mCarList) {
            if (bean != null) {
                String cid = bean.realmGet$cid();
                if (cid.equals(defaultCar)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Hidden in full-screen mode, and also hidden when any of the user's stored cars is bound with
     * deviceType 1. It is visible otherwise, including when the user has no cars.
     */
    private void setStaffFloatView() {
        if (isFullMap) {
            mStaffFloat.setVisibility(View.GONE);
            return;
        }
        List<CarInfo> userCars = CarInfo.getAll(getUserId());
        boolean isSatisfied = false;
        if (userCars != null && !userCars.isEmpty()) {
            for (CarInfo car : userCars) {
                if (car != null) {
                    // 是否绑定
                    boolean bind = car.isBind();
                    int deviceType = car.realmGet$deviceType();
                    if (bind && deviceType == 1) {
                        isSatisfied = true;
                        break;
                    }
                }
            }
        }
        mStaffFloat.setVisibility(isSatisfied ? View.GONE : View.VISIBLE);
    }


    /**
     * Replaces mCarList with the given cars and rebuilds the car header, track list, app grid car
     * and map controller for the chosen current car. onResume, onChangeCarClick and the
     * temporary-car fallback call it.
     */
    public void refreshDataAndView(List<CarInfo> carInfos) {
        mCarList.clear();
        if (carInfos != null) {
            mCarList.addAll(carInfos);
        }
        // With no cars, a temporary car from storage is used; with none stored, a temporary car is
        // requested from the server with no callback, and the current car, avatar, message, switch
        // button, today data and controller are all cleared.
        if (mCarList.size() < 1) {
            CarInfo tempCar = SharedPreferencesUtils.getTempCarInfo(mActivity);
            if (tempCar == null) {
                CarWebServer.getInstance().getTempCar(null);
                mCurrentCarInfo = null;
                mCurrentCarId = null;
                mCarAppAdapter.setCarInfo(null);
                ViewUtils.gone(mCarAvatarImg, mCarMessageTv, mCarChangeBtn);
                ViewUtils.visible(mStaffFloat);
                resetTodayDataViewAndMap();
                if (mMapManager != null) {
                    // The map falls back to the last saved location when there is no car to show.
                    mMapManager.setCenter(SharedPreferencesUtils.getLastLoc(mActivity));
                }
                SharedPreferencesUtils.saveDefaultCar(mActivity, "");
            } else {
                List<CarInfo> carInfoList = new ArrayList<>();
                carInfoList.add(tempCar);
                // Runs again with a one-car list, so the second call takes the non-empty branch
                // and recursion stops there.
                refreshDataAndView(carInfoList);
            }
        } else {
            // The switch button appears only when there are two or more cars to cycle through.
            if (mCarList.size() > 1) {
                ViewUtils.visible(mCarChangeBtn);
            } else {
                ViewUtils.gone(mCarChangeBtn);
            }
            setStaffFloatView();
            // Must run before reading the default below, so that getCarInfo finds the id in
            // mCarList.
            setCarDefault();
            String defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId());
            CarInfo defaultCarInfo = getCarInfo(defaultCar);
            // When the binding state of the default car differs from the previous current car and
            // a controller exists, the controller is disposed. For example, a car that was bound
            // but now reads unbound loses its live map controller.
            if (mCurrentCarInfo != null && !defaultCarInfo.realmGet$bind().equals(mCurrentCarInfo.realmGet$bind())
                    && mCarDynamicController != null) {
                resetTodayDataViewAndMap();
            }
            mCurrentCarInfo = defaultCarInfo;
            mCurrentCarId = defaultCar;
            mMyTrackRecycler.setCarId(defaultCar);
            mCarAppAdapter.setCarInfo(mCurrentCarInfo);
            ViewUtils.visible(mCarAvatarImg);
            ImageLoaderHelper.displayCarAvatar(mCurrentCarInfo.realmGet$cbrand(), mCarAvatarImg);
            mCarPlateTv.setText(mCurrentCarInfo.getDisplayName());
            getTrackList();

            // A controller is built only when none exists and the car is bound; for an unbound car
            // the map is moved to the user's current location with the same offset as the location
            // listener.
            if (mCarDynamicController == null) {
                if (mCurrentCarInfo.isBind()) {
                    initMapController();
                } else {
                    if (mMapManager != null) {
                        MapLatLng mlatLng = mMapManager.getCurrLocation();
                        if (mlatLng != null) {
                            mMapManager.setMapScrollBy(mlatLng, new Point(ViewUtils.getScreenWidth(mActivity) / 2, ImageUtils.dip2px(mActivity, 175)));
                        }
                    }

                }
            }
            // If the fragment is already visible, banners reload and the controller resumes, so a
            // newly built controller starts without waiting for a visibility change.
            if (isFragmentVisible) {
                loadAdData();
                if (mCarDynamicController != null) {
                    mCarDynamicController.onResume();
                }
            }
            setMessageNotify(mCurrentCarId);
        }
    }


    private void loadGasStation(MapLatLng mapLatLng) {
        CarWebServer.getInstance().getGasStationInfo(mapLatLng,
                new HttpTaskGetCallBack<GetGasStationTask.QueryParams, GetGasStationTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGasStationTask.QueryParams queryParams, Void bodyJO, GetGasStationTask.ResJO resJO) {
                        // A null result hides the whole gas station section. When there is a
                        // result, its link is saved and either the station list or the no-data
                        // text is shown, depending on whether the list has entries.
                        if (resJO.result != null) {
                            ViewUtils.visible(mGasStationLayout);
                            mGasStationUrl = resJO.result.url;
                            if (resJO.result.list == null || resJO.result.list.isEmpty()) {
                                ViewUtils.gone(mGasStationRecycler);
                                ViewUtils.visible(mGasStationNoDataView);
                            } else {
                                ViewUtils.gone(mGasStationNoDataView);
                                ViewUtils.visible(mGasStationRecycler);
                                mGasStationAdapter.setNewData(resJO.result.list);
                            }
                        } else {
                            ViewUtils.gone(mGasStationLayout);
                        }
                    }

                    @Override
                    public void onFailure(GetGasStationTask.QueryParams queryParams, Void bodyJO, GetGasStationTask.ResJO resJO) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The last saved location is geocoded only when either coordinate is above 1, but gas
        // stations are requested with it either way.
        MapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mActivity);
        if (mapLatLng.lat > 1 || mapLatLng.lng > 1) {
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(mapLatLng));
        }

        loadGasStation(mapLatLng);

        // isDestroyedCompat is read when the request is made and handed to the callback, not
        // re-read when the response arrives.
        UserWebServer.getInstance().getThirdApp(new GetThirdAppTaskCallback(isDestroyedCompat()) {
            @Override
            public void onSuccess(GetThirdAppTask.QueryParams queryParams, Void bodyJO, GetThirdAppTask.ResJO resJO) {
                mCarAppAdapter.setNewData(handleCarAppInfo(resJO.result));
            }
        });

        UserWebServer.getInstance().getRobotTip(new GetRobotTipTaskCallback(isDestroyedCompat()) {
            @Override
            public void onSuccess(GetRobotTipTask.QueryParams queryParams, Void bodyJO, GetRobotTipTask.ResJO resJO) {
                if (resJO.result != null && !resJO.result.isEmpty()) {
                    ViewUtils.visible(mRobotTipLayout);
                    mRobotTipAdapter.setNewData(resJO.result);
                } else {
                    ViewUtils.gone(mRobotTipLayout);
                }
            }
        });

        // Runs right after the asynchronous requests are sent, so the car views refresh without
        // waiting for the app, tip or gas station responses.
        refreshDataAndView(CarInfo.getAll(getUserId()));

        if (mBannerAdapter != null) {
            mBannerAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shares its pause steps with the hidden-fragment path in onFragmentVisibleChange.
        onPauseEvent();
    }

    private void onPauseEvent() {
        if (mCarDynamicController != null) {
            // Passes false and keeps the controller for onResume; resetTodayDataViewAndMap passes
            // true just before destroying it.
            mCarDynamicController.onPause(false);
        }
        if (mBannerAdapter != null) {
            mBannerAdapter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a missing registration does not cause an unregister call.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        // The map manager is destroyed and nulled after the controller that uses it.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    //点击更多的显示框
    private ListPopupWindow mMorePopup;

    //初始化更多
    private void initMoreMenuPopup() {
        // Built lazily on the first menu tap and reused afterwards; modal and 115dp wide.
        mMorePopup = new ListPopupWindow(mActivity);
        MorePopAdapter adapter = new MorePopAdapter(mActivity, mMorePopup);
        mMorePopup.setAdapter(adapter);
        mMorePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_car_main_pop));
        mMorePopup.setModal(true);
        mMorePopup.setWidth(ViewUtils.dip2px(mActivity, 115));
        mMorePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * 显示更多菜单PopupWindow
     */
    private void showMoreMenuPopup(View anchor) {
        if (mMorePopup == null) {
            initMoreMenuPopup();
        }
        mMorePopup.setAnchorView(anchor);
        // The horizontal offset is the anchor width in dp minus 108, converted back to px; a 48dp
        // anchor gives -60dp, shifting the popup to the left of the anchor.
        mMorePopup.setHorizontalOffset(ViewUtils.dip2px(mActivity,
                ImageUtils.px2dip(mActivity, anchor.getWidth()) - 108));
        mMorePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, -5));
        mMorePopup.show();
        // ListPopupWindow has no list view until it is shown, so the divider, scrollbar and
        // selector are set after the first show() and show() runs again to apply them.
        ListView lv = mMorePopup.getListView();
        if (lv != null) {
            lv.setDivider(getResources().getDrawable(R.drawable.corner_8dp_bg_gray_d6));
            lv.setDividerHeight(ViewUtils.dip2px(mActivity, 0.5f));
            lv.setVerticalScrollBarEnabled(false);
            lv.setSelector(new ColorDrawable(Color.BLACK));
            mMorePopup.show();
        }
    }

    /**
     * 判断当前是否全屏
     */
    public boolean isFullScreenMap() {
        return isFullMap;
    }

    /**
     * Builds the app grid order: apps with orderType 0, then five fixed entries with ids 1 to 5,
     * then apps with orderType 1. For example, [A(0), B(1), C(2)] becomes [A, 1, 2, 3, 4, 5, B]
     * and C is dropped. A null or empty input yields only the five fixed entries.
     */
    public List<CarAppInfo> handleCarAppInfo(List<CarAppInfo> appInfos) {
        List<CarAppInfo> beforeAppList = new ArrayList<>();
        List<CarAppInfo> afterAppList = new ArrayList<>();
        if (appInfos != null && !appInfos.isEmpty()) {
            for (CarAppInfo appInfo : appInfos) {
                int orderType = appInfo.orderType;
                // Any orderType other than 0 or 1 falls through the switch, so that app is left
                // out of the grid.
                switch (orderType) {
                    case 0:
                        beforeAppList.add(appInfo);
                        break;
                    case 1:
                        afterAppList.add(appInfo);
                        break;
                }
            }
        }
        List<CarAppInfo> finalAppList = new ArrayList<>(beforeAppList);
        finalAppList.add(new CarAppInfo(1));
        finalAppList.add(new CarAppInfo(2));
        finalAppList.add(new CarAppInfo(3));
        finalAppList.add(new CarAppInfo(4));
        finalAppList.add(new CarAppInfo(5));
        //固定项之后追加 orderType 为 1 的应用
        finalAppList.addAll(afterAppList);
        return finalAppList;
    }
}
