/*
 * Shows a map on which the user searches for places, picks one of the returned points, previews a
 * driving route to it and hands off to turn-by-turn navigation, while a reward card above the map
 * is filled from a server query. A search result comes back through onActivityResult into
 * mPoiList. From there addOverlay draws the numbered markers and showPoiLocation requests a route.
 * The route callback stores mDistance and runs the reward query with tag 1. Marker clicks change
 * mCurrentIndex and repeat the draw-and-route steps, and on arrival the same query runs with tag 2
 * and the recorded start time.
 */
package cn.weltedex.app.ui.map.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.NavigationGoldTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.MapNavigation;
import cn.weltedex.app.ui.map.model.DriveRouteOption;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.model.PoiInfo;
import cn.weltedex.app.ui.map.model.RouteOption;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MapNavigationActivity extends BaseActivity {

    /**
     * Filled in by MapNavigationActivity_ViewBinding from the ids in these annotations and set
     * back to null by its unbind.
     */
    @BindView(R.id.address_info_layout)
    ViewGroup mAddressInfoLayout;
    @BindView(R.id.distance_layout)
    ViewGroup mDistanceLayout;
    @BindView(R.id.address_key)
    TextView mAddressKeyTv;
    @BindView(R.id.address_detail)
    TextView mAddressDetailTv;
    @BindView(R.id.time)
    TextView mTimeTv;
    @BindView(R.id.distance)
    TextView mDistanceTv;
    @BindView(R.id.search_text)
    TextView mSearchTv;
    @BindView(R.id.content_arrow)
    ImageView mArrowIv;
    @BindView(R.id.title)
    TextView mExperienceTitle;
    @BindView(R.id.content)
    TextView mExperienceContent;
    @BindView(R.id.title_label)
    TextView mExperienceTitleLabel;

    private EasyPermission mEasyPermission;
    /**
     * Results of the latest search, in the order the numbered markers show; only ever cleared and
     * refilled in onActivityResult, never reassigned, so it is never null.
     */
    private List<PoiInfo> mPoiList = new ArrayList<>();
    private MapManager mMapManager;
    private MapSearch mMapSearch;
    /**
     * City code from the latest reverse-geocode result that carried one; passed to the search
     * screen and stays null until such a lookup arrives.
     */
    private String mCityCode;
    //当前poi的下标
    private int mCurrentIndex = 0;
    /**
     * Start of the current navigation as epoch seconds in a string, set when navigation starts and
     * sent with the arrival query.
     */
    private String mStartTime;
    /**
     * Theme-dependent resource ids, all assigned in getLayoutViewId and read later by getPoiView,
     * setExperienceView and setStatusBarColor.
     */
    private int mSelectedPoiDrawableId;
    private int mLabelDrawableId;
    private int mLabelColorId;
    private String mCarId;
    /**
     * Whether the intent's car is bound and whether the user is VIP; together they choose the
     * reward card text and where onExperienceClick leads.
     */
    private boolean isBind, isVip;
    /**
     * Reward type code from the last tag-1 response, or null after an empty one; onExperienceClick
     * switches on it.
     */
    private String mType;
    /**
     * Route length from the last successful route search, rounded to one decimal; reused as the
     * distance sent on arrival.
     */
    private double mDistance;
    private int mStatusBarColor;
    private boolean isStatusBarDarkTheme;

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean isDarkTheme) {
        super.setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColor), isStatusBarDarkTheme);
    }

    @Override
    protected int getLayoutViewId() {
        if (SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2()) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
            mSelectedPoiDrawableId = R.drawable.ic_poi_selected;
            mLabelDrawableId = R.drawable.bg_experience_end;
            mLabelColorId = R.color.white_50;
            mStatusBarColor = R.color.blue_262d38;
            isStatusBarDarkTheme = false;
            return R.layout.activity_map_navigation;
        } else {
            mSelectedPoiDrawableId = R.drawable.ic_poi_selected_white;
            mLabelDrawableId = R.drawable.bg_experience_end_white;
            mLabelColorId = R.color.white;
            mStatusBarColor = R.color.white;
            isStatusBarDarkTheme = true;
            return R.layout.activity_map_navigation_white;
        }
    }

    @Override
    protected void init() {
        // Without a car id isBind keeps its default of false, so case 2 of the reward card offers
        // binding.
        mCarId = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isNotEmpty(mCarId)) {
            CarInfo carInfo = CarInfo.get(mCarId);
            isBind = carInfo != null && carInfo.isBind();
        }
        UserInfo userInfo = UserInfo.get(getUserId_2());
        isVip = userInfo != null && userInfo.isVip();
        // Requests fine location; a denial shows a dialog whose neutral button asks again, and a
        // never-ask-again denial opens the app's settings page for the location permission.
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.ACCESS_FINE_LOCATION)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        DialogUtils.showAlertDialog(mActivity, "", "你已拒绝授予定位权限，地图相关功能将无法使用。请授予该权限！",
                                "去授权", false, false, (dialog, which) -> {
                                    dialog.dismiss();
                                    // Only the neutral button re-requests the permission; any
                                    // other button just closes the dialog.
                                    if (DialogInterface.BUTTON_NEUTRAL == which) {
                                        //去授权
                                        mEasyPermission.requestPermission();
                                    }
                                });
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        //权限已被拒绝且不再询问
                        mEasyPermission.openAppDetails(mActivity, "定位权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();

        // Consumes every touch on the address panel so taps on it do not pass through to the views
        // behind it.
        mAddressInfoLayout.setOnTouchListener((v, event) -> true);
        initMap();
    }

    private void initMap() {
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
        mMapManager.setOnMarkerClickListener(marker -> {
            // Each marker's type is its index in mPoiList as a string (set in addOverlay), so
            // parsing it restores the selection; the markers are then redrawn with the new
            // highlight and a route to it is requested.
            mCurrentIndex = Integer.parseInt(marker.getType());
            addOverlay(mCurrentIndex);
            showPoiLocation();
        });
        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnReGeocodeSearchedListener(address -> {
            // Only a non-empty city code overwrites mCityCode, so a lookup without one keeps the
            // previous city for searches.
            if (address != null && MyTextUtils.isNotEmpty(address.getCityCode())) {
                mCityCode = address.getCityCode();
            }
        });

        //路线规划
        mMapSearch.setOnRouteSearchListener(driveRouteLine -> {
            if (driveRouteLine != null) {
                // Divides the route distance by 1000 and rounds half up to one decimal, e.g. 12345
                // gives 12.3 and 2460 gives 2.5; the tag-1 reward query then uses this value to
                // refresh the card.
                mDistance = new BigDecimal(driveRouteLine.distance / 1000F).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                loadNavigationGold(null, null, mDistance, 1);
                ViewUtils.visible(mDistanceLayout);
                mDistanceTv.setText(getString(R.string.nav_poi_distance, String.valueOf(mDistance)));
                mTimeTv.setText("预计" + TimeUtils.getDurationHHMM(((int) driveRouteLine.time)));
            } else {
                // A failed route search hides the distance panel but leaves mDistance at its
                // previous value.
                ViewUtils.gone(mDistanceLayout);
            }
        });

        MapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mActivity);
        // Reverse-geocodes the stored last location only when either coordinate is above 1.0;
        // later location updates geocode again and keep mCityCode current.
        if (mapLatLng.lat > 1.0 || mapLatLng.lng > 1.0) {
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(mapLatLng));
        }
        mMapManager.setOnMyLocationChangeListener(myLocation -> {
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(myLocation));
        });
    }

    /**
     * Sends the reward query for the car. Tag 1 (route preview, no times) refreshes the card and
     * mType, while tag 2 (arrival, with start and end seconds) only shows a toast when the
     * returned amount is positive. Failures and errors leave the screen unchanged.
     */
    private void loadNavigationGold(String startTime, String endTime, double distance, int tag) {
        UserWebServer.getInstance().getNavigationGold(mCarId, startTime, endTime, distance, tag, new HttpTaskPostCallBack<NavigationGoldTask.QueryParams, NavigationGoldTask.BodyJO, NavigationGoldTask.ResJO>() {
            @Override
            public void onFailure(NavigationGoldTask.QueryParams user, NavigationGoldTask.BodyJO bodyJO, NavigationGoldTask.ResJO resJO) {
            }

            @Override
            public void onSuccess(NavigationGoldTask.QueryParams user, NavigationGoldTask.BodyJO bodyJO, NavigationGoldTask.ResJO resJO) {
                if (resJO != null && resJO.result != null) {
                    if (tag == 2) {
                        if (resJO.result.gold > 0) {
                            ToastUtils.show(mActivity, getString(R.string.navigation_experience_reward, resJO.result.gold));
                        }
                    } else {
                        mType = resJO.result.type;
                        setExperienceView(resJO.result.gold, resJO.result.type);
                    }
                } else {
                    // An empty arrival response changes nothing; an empty preview response clears
                    // mType and hides the card, arrow included, which also makes onExperienceClick
                    // do nothing.
                    if (tag == 2) {
                        return;
                    }
                    mType = null;
                    ViewUtils.gone(mExperienceTitle, mExperienceContent, mArrowIv, mExperienceTitleLabel);
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Maps the server's type code to card text and decorations: "1" a free trial offer, "3" an
     * active trial with the amount, "2" a message that depends on binding and VIP status, "4" an
     * ended trial. Any other code hides the card. The arrow is shown only in the cases where
     * onExperienceClick has somewhere to go.
     */
    private void setExperienceView(int gold, String title) {
        // An empty code returns early and leaves whatever the card showed before.
        if (MyTextUtils.isEmpty(title)) {
            return;
        }
        String content = "";
        ViewUtils.visible(mExperienceTitle, mExperienceContent);
        switch (title) {
            case "1":
                title = "您有7天免费体验资格";
                content = "开车里程换钱 立即领取";
                ViewUtils.gone(mExperienceTitleLabel);
                ViewUtils.visible(mArrowIv);
                break;
            case "3":
                ViewUtils.gone(mArrowIv);
                ViewUtils.visible(mExperienceTitleLabel);
                mExperienceTitleLabel.setBackgroundResource(R.drawable.bg_experience);
                mExperienceTitleLabel.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                mExperienceTitleLabel.setText("体验中");
                title = getString(R.string.navigation_route_experience, gold);
                content = "开启导航获得里程收益";
                break;
            case "2":
                ViewUtils.gone(mExperienceTitleLabel);
                if (!isBind) {
                    title = "您未绑定智脑";
                    content = "本段行程无收益 去绑定";
                    ViewUtils.visible(mArrowIv);
                } else {
                    if (isVip) {
                        title = getString(R.string.navigation_route_experience, gold);
                        content = "VIP尊享里程收益加成开启中";
                        ViewUtils.gone(mArrowIv);
                    } else {
                        title = getString(R.string.navigation_route_experience, gold);
                        content = "升级VIP 获得更多奖励";
                        ViewUtils.visible(mArrowIv);
                    }
                }
                break;
            case "4":
                ViewUtils.visible(mExperienceTitleLabel, mArrowIv);
                mExperienceTitleLabel.setText("体验结束");
                // Uses the theme-specific label background and text colour from getLayoutViewId,
                // whereas case 3 always uses one fixed style.
                mExperienceTitleLabel.setBackgroundResource(mLabelDrawableId);
                mExperienceTitleLabel.setTextColor(ContextCompat.getColor(mActivity, mLabelColorId));
                title = isBind ? "升级黑卡会员，解锁更多功能" : "升级黑卡会员，送1288元智脑";
                content = "终身享里程收益";
                break;
            default:
                title = "";
                ViewUtils.gone(mExperienceTitle, mExperienceContent, mArrowIv, mExperienceTitleLabel);
        }
        mExperienceTitle.setText(title);
        mExperienceContent.setText(content);
    }

    /**
     * Requests a driving route from the stored last location to the selected result and fills the
     * address panel; the route callback in initMap fills distance and time later. Expects
     * mCurrentIndex to be a valid index into mPoiList.
     */
    private void showPoiLocation() {
        if (mPoiList.size() == 0) {
            ViewUtils.gone(mAddressInfoLayout);
            return;
        }
        PoiInfo poiInfo = mPoiList.get(mCurrentIndex);
        if (poiInfo != null) {
            MapLatLng lastLoc = SharedPreferencesUtils.getLastLoc(mActivity);
            RouteOption routeOption = new DriveRouteOption()
                    .mode(5)
                    .from(lastLoc)
                    .to(poiInfo.getLatLonPoint());
            mMapSearch.requestRouteSearch(routeOption);
            // The number in the title is 1-based, matching the number getPoiView draws on the
            // marker.
            mAddressKeyTv.setText(getString(R.string.nav_poi_address_name,
                    (mCurrentIndex + 1), poiInfo.getTitle()));
            mAddressDetailTv.setText(getString(R.string.nav_poi_address_near, poiInfo.getSnippet()));
            ViewUtils.visible(mAddressInfoLayout);
        } else {
            ViewUtils.gone(mAddressInfoLayout);
        }
    }

    /**
     * Inflates a fresh marker view showing position + 1; the selected marker uses the theme's
     * selected drawable, all others a shared default.
     */
    private View getPoiView(int position, boolean isSelected) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.map_search_poi_layout, null);
        ImageView markerSelectImageView = (ImageView) view.findViewById(R.id.map_poi_bg);
        TextView markerTextView = (TextView) view.findViewById(R.id.map_poi_index);
        markerSelectImageView.setImageResource(isSelected ? mSelectedPoiDrawableId : R.drawable.ic_poi_default);
        markerTextView.setText(String.valueOf(position + 1));
        return view;
    }

    /**
     * 在地图上添加marker
     */
    private void addOverlay(int currentItem) {
        // Clears and redraws all markers. Every result except the selected one goes in at z-index
        // 1, then the selected one at z-index 2 so it sits on top, and the map is centred on it.
        // With currentItem -1 nothing is highlighted and the centre is not moved.
        if (mPoiList == null || mPoiList.size() <= 0) {
            mMapManager.clearMapMarkers();
            return;
        }
        mMapManager.clearMapMarkers();
        for (int i = 0; i < mPoiList.size(); i++) {
            if (i != currentItem) {
                PoiInfo info = mPoiList.get(i);
                if (info != null) {
                    MapMarker mapMarker = new MapMarker();
                    View view = getPoiView(i, false);
                    mapMarker.setMarkerView(view);
                    mapMarker.setLatLng(info.getLatLonPoint());
                    // The index stored as type is what the marker click listener parses back into
                    // mCurrentIndex.
                    mapMarker.setType(String.valueOf(i));
                    // The bottom centre of the marker view sits on the coordinate.
                    mapMarker.setAnchor(0.5f, 1.0f);
                    mapMarker.setZIndex(1);
                    mMapManager.addOverlayItem(mapMarker);
                }
            }
        }
        if (currentItem != -1) {
            PoiInfo info = mPoiList.get(currentItem);
            if (info != null) {
                MapMarker mapMarker = new MapMarker();
                View view = getPoiView(currentItem, true);
                mapMarker.setMarkerView(view);
                mapMarker.setLatLng(info.getLatLonPoint());
                mapMarker.setType(String.valueOf(currentItem));
                mapMarker.setAnchor(0.5f, 1.0f);
                mapMarker.setZIndex(2);
                mMapManager.addOverlayItem(mapMarker);
                mMapManager.setCenter(mapMarker.getLatLng());
            }
        }
    }

    /**
     * Passes the current city code, which is still null if no reverse-geocode result has supplied
     * one.
     */
    @OnClick(R.id.common_search_layout)
    void onSearchClick() {
        // Request code REQUEST_CODE_NAVIGATION_SEARCH must match the check in onActivityResult.
        ActivityNav.common().startMapSearch(mActivity, mCityCode, ActivityRequestCode.REQUEST_CODE_NAVIGATION_SEARCH);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackBtnClick();
    }

    /**
     * Acts only while the arrow is visible and a type is known; "3" and the bound-VIP branch of
     * "2" do nothing, matching the hidden arrow set for them in setExperienceView.
     */
    @OnClick({R.id.title, R.id.content})
    void onExperienceClick() {
        if (ViewUtils.isVisible(mArrowIv) && !MyTextUtils.isEmpty(mType)) {
            switch (mType) {
                case "1":
                    CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.MILEAGE_REALIZATION,
                            "jump_mode_normal");
                    break;
                case "3":
                    break;
                case "2":
                    // A non-VIP user without a bound car is sent to the car list, a bound one to
                    // the VIP membership page.
                    if (!isVip) {
                        if (isBind) {
                            CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.getMembershipInterestsUrl("vip"),
                                    "jump_mode_normal");
                        } else {
                            ActivityNav.user().startCarList(mActivity);
                        }
                    }
                    break;
                case "4":
                    CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.getMembershipInterestsUrl("black"),
                            "jump_mode_normal");
                    break;
                default:
            }
        }
    }

    @OnClick(R.id.navigation_btn)
    void onNavigationClick() {
        // Does nothing until a search has returned results.
        if (mPoiList == null || mPoiList.isEmpty()) {
            return;
        }
        PoiInfo poiInfo = mPoiList.get(mCurrentIndex);
        if (poiInfo != null) {
            // Starts from the map manager's current location; the callbacks record the start time
            // and, on arrival, send it with the end time and mDistance as a tag-2 query.
            MapNavigation.startMapNavigation(mActivity, mMapManager.getCurrLocation(),
                    poiInfo.getLatLonPoint(), new MapNavigation.NavigationCallback() {
                        @Override
                        public void onStartNavi() {
                            // Kept in whole seconds, the same unit as the end time computed on
                            // arrival.
                            mStartTime = String.valueOf(System.currentTimeMillis() / 1000);
                        }

                        @Override
                        public void onArriveDestination() {
                            String endTime = String.valueOf(System.currentTimeMillis() / 1000);
                            loadNavigationGold(mStartTime, endTime, mDistance, 2);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the search request code with data attached; a
        // cancelled search keeps the previous results.
        if (ActivityRequestCode.REQUEST_CODE_NAVIGATION_SEARCH == requestCode &&
                Activity.RESULT_OK == resultCode && data != null) {
            String searchKeyword = IntentExtra.getContent(data);
            if (MyTextUtils.isNotEmpty(searchKeyword)) {
                mSearchTv.setText(searchKeyword);
            }

            // Replaces the results even when the returned list is missing or empty; the markers
            // are then cleared and the address panel hidden.
            mPoiList.clear();
            List<PoiInfo> poiList = IntentExtra.getPoiList(data);
            if (poiList != null && !poiList.isEmpty()) {
                mPoiList.addAll(poiList);
            }
            // Resets the selection to the first result before redrawing, since the old index may
            // be out of range for the new list.
            mCurrentIndex = 0;
            addOverlay(mCurrentIndex);
            showPoiLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map and drops the reference; any exception is printed so it does not
        // propagate out of onDestroy.
        try {
            if (mMapManager != null) {
                mMapManager.onDestroy();
                mMapManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
