/*
 * Runs the home tab: it shows the user's city and district, a grid of car apps from the server, a
 * banner carousel, today's mileage, time and fuel for the selected car, and a map. Each onResume
 * reloads the user's car list and finds the previously selected car again by the id saved in
 * shared preferences. For a bound car it builds a MapCarDynamicController, whose callback writes
 * today's statistics back into the labels; the change-car button steps a wrapping index through
 * the list. Location fixes and the saved last location both feed reverse geocoding, whose listener
 * fills the city labels. Visibility changes start or pause the banner and controller timers and
 * reload the banner list.
 */
package cn.weltedex.app.home;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.R;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.car.utils.MapCarDynamicController;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.home.adapter.BannerAdapter;
import cn.weltedex.app.home.adapter.CarAppAdapter;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.httpapi.task.GetThirdAppTask;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.listener.OnMyLocationChangeListener;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.ReGeocodeAddress;
import cn.weltedex.app.ui.map.search.ISearch;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.GridSpacingItemDecoration;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;

import com.viewpagerindicator.RecyclerViewCircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    @BindView(R.id.user_loc_city_tv)
    TextView mLocCityTv;
    @BindView(R.id.user_loc_district_tv)
    TextView mLocDistrictTv;
    @BindView(R.id.main_more)
    ImageView mMoreView;
    @BindView(R.id.main_car_plate_tv)
    TextView mCarPlateTv;
    @BindView(R.id.main_car_change)
    TextView mCarChangeBtn;
    @BindView(R.id.main_today_mile_tv)
    TextView mTodayMileTv;
    @BindView(R.id.main_today_time_tv)
    TextView mTodayTimeTv;
    @BindView(R.id.main_today_time_unit_tv)
    TextView mTodayTimeUnitTv;
    @BindView(R.id.main_today_oil_tv)
    TextView mTodayOilTv;
    @BindView(R.id.enter_car_dynamic)
    View mTView;
    @BindView(R.id.car_app_view)
    RecyclerViewNoVScroll mRecyclerView;
    @BindView(R.id.home_ad_layout)
    RelativeLayout mADLayout;
    @BindView(R.id.recycler_ad_view)
    RecyclerView mADRecycler;
    @BindView(R.id.viewpager_indicator)
    RecyclerViewCircleIndicator mRecyclerIndicator;

    private CarAppAdapter mCarAppAdapter;
    private BannerAdapter mBannerAdapter;
    /**
     * Cleared and refilled from CarInfo.getAll on every onResume; reads from it go through
     * getPosition so the index stays in range.
     */
    private List<CarInfo> mCarList = new ArrayList<>();
    /**
     * Seeded from shared preferences in onCreate and rewritten by setCarData; onResume compares it
     * with the reloaded list to find the same car again.
     */
    private String mCurrentCarId;
    /**
     * Incremented without wrapping on each change-car tap; getPosition wraps it, so with 3 cars a
     * value of 4 selects index 1.
     */
    private int mIndexForCarList = 0;
    private MapSearch mMapSearch;
    /**
     * Created only for a bound car by initMapController; resetTodayDataViewAndMap destroys and
     * nulls it, and onResume treats null as the cue to build a new one.
     */
    private MapCarDynamicController mCarDynamicController;
    /**
     * Null while the user has no cars; otherwise set by setCarData.
     */
    private CarInfo mCurrentCarInfo;
    private MapManager mMapManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores this user's last chosen car id before the list is loaded, so the first onResume
        // can look it up.
        mCurrentCarId = SharedPreferencesUtils.getLastSelectedCar(mActivity, getUserId());
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void initView(View view) {
        mCarAppAdapter = new CarAppAdapter(mActivity);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // The decoration's column count of 4 matches the grid's span count, with 4dp between
        // cells.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ViewUtils.dip2px(mActivity, 4), false));
        mRecyclerView.setAdapter(mCarAppAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        //ad
        mBannerAdapter = new BannerAdapter(mActivity);
        mBannerAdapter.bindingRecyclerView(mADRecycler);
        mBannerAdapter.setOnPageChangeListener((count, select) -> {
            mRecyclerIndicator.setPageNum(count);
            // The adapter's selected value is passed minus one as the indicator page, so select 2
            // lights page 1.
            mRecyclerIndicator.onPageScrolled(select - 1, 0, 0);
        });
        //map
        mMapManager = MapManager.initMap(mActivity, this, R.id.map_fragment);
        mMapManager.setOnMyLocationChangeListener(new OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(MapLatLng latLng) {
                // Fixes with both coordinates at most 1, such as 0,0, are ignored; 31.2,121.5
                // passes.
                if (latLng.lat > 1 || latLng.lng > 1) {
                    mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(latLng));

                    // Centres on the user only when there is no controller or it holds no valid
                    // car position, so a known car location keeps the map on the car.
                    if (mCarDynamicController == null) {
                        mMapManager.setCenter(latLng);
                    } else if (!mCarDynamicController.isValidCarLatLng()) {
                        mMapManager.setCenter(latLng);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inherited blocking dialog is created here so onCarChangeClick can show it.
        mBlockDialog = new BlockDialog(mActivity);

        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnReGeocodeSearchedListener(new ISearch.OnReGeocodeSearchedListener() {
            @Override
            public void onReGeoCodeSearched(ReGeocodeAddress result) {
                // A null result leaves the labels unchanged; an empty city hides both labels,
                // while a city with an empty district leaves the district label as it was.
                if (result != null) {
                    if (MyTextUtils.isEmpty(result.getCity())) {
                        ViewUtils.gone(mLocCityTv, mLocDistrictTv);
                    } else {
                        mLocCityTv.setText(result.getCity());
                        ViewUtils.visible(mLocCityTv);

                        if (MyTextUtils.isNotEmpty(result.getDistrict())) {
                            mLocDistrictTv.setText(result.getDistrict());
                            ViewUtils.visible(mLocDistrictTv);
                        }
                    }
                }
            }
        });

        // The adapter gets null before the request and real data only on success; errors and
        // failures leave it at the value set here.
        mCarAppAdapter.setData(null);
        UserWebServer.getInstance().getThirdApp(new HttpTaskGetCallBack<GetThirdAppTask.QueryParams, GetThirdAppTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Returns false once the fragment is destroyed, declining a response that arrives
                // late.
                return isDestroyedCompat() ? false : true;
            }

            @Override
            public void onSuccess(GetThirdAppTask.QueryParams queryParams, Void aVoid, GetThirdAppTask.ResJO resJO) {
                // The car is applied before the data; if no car is selected yet the adapter keeps
                // the car it already had.
                if (mCurrentCarInfo != null) {
                    mCarAppAdapter.setCarInfo(mCurrentCarInfo);
                }
                mCarAppAdapter.setData(resJO.result);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onFailure(GetThirdAppTask.QueryParams queryParams, Void aVoid, GetThirdAppTask.ResJO resJO) {

            }
        });

    }

    private void initMapController() {
        // Needs a non-null mCurrentCarInfo; both callers reach it only after isBind() has returned
        // true for the current car.
        mCarDynamicController = new MapCarDynamicController(mActivity,
                mCurrentCarInfo.realmGet$cid(), mMapManager, false, new MapCarDynamicController.CarDataCallBack() {
            @Override
            public void setMapFrame(boolean isFrame) {
                // A true flag turns off the first-frame flag, sets the driving status and frames
                // the map; false only turns following on.
                if (isFrame) {
                    mCarDynamicController.setIsFirstFrameMap(false);
                    mCarDynamicController.setDrivingStatus();
                    mCarDynamicController.setMapFrame();
                } else {
                    mCarDynamicController.setFollowStatus(true);
                }
            }

            @Override
            public void setStatisticsInfo(CarDynamicData result) {
                // Applied only when both the result and its today part exist; otherwise the labels
                // keep their text, such as "--" after a reset.
                if (result != null && null != result.today) {
                    mTodayMileTv.setText(DataUtil.dayReportDataFormat(result.today.mile));
                    mTodayOilTv.setText(DataUtil.dayReportDataFormat(result.today.fule));
                    showDriveTime(result.today.duation);
                }
            }

            @Override
            public void onShareEnd() {
                // No share is loaded on the home tab, so no share can end.
            }
        });
    }

    @OnClick({R.id.enter_car_dynamic})
    void onDynamicClick() {
        // Three outcomes: with no cars, offer to add one; with an unbound car, offer to bind its
        // device; otherwise open the car dynamics screen.
        if (mCarList.isEmpty()) {
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.dialog_have_not_car),
                    getString(R.string.cancel), getString(R.string.dialog_go_add),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only BUTTON2 (the confirm button) starts the add-car flow; any other
                            // choice just dismisses.
                            if (DialogUtils.BUTTON2 == which) {
                                ActivityNav.car().startAddCar(mActivity);
                            }
                        }
                    });

        } else if (!mCurrentCarInfo.isBind()) {
            // Reached only with a non-empty list, for which onResume has always called setCarData,
            // so mCurrentCarInfo is set here.
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.dialog_device_unbind),
                    getString(R.string.cancel), getString(R.string.dialog_go_bind),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only BUTTON2 (the confirm button) starts binding; any other choice
                            // just dismisses.
                            if (DialogUtils.BUTTON2 == which) {
                                ActivityNav.car().startBindCarDevice(mActivity, mCurrentCarInfo.realmGet$cid());
                            }
                        }
                    });
        } else {
            // Passes the car's id and display name to the dynamics screen.
            ActivityNav.car().startCarDynamic(mActivity, mCurrentCarInfo.realmGet$cid(), mCurrentCarInfo.getDisplayName());
        }
    }

    @OnClick(R.id.main_more)
    void onRightClick() {
        ActivityNav.car().startAddCar(mActivity);
    }

    @OnClick(R.id.main_car_change)
    void onCarChangeClick() {
        // The dialog stays up 350 ms, just past the 300 ms delayed rebuild below, covering the
        // whole switch.
        mBlockDialog.show();
        ThreadHelper.getMainHandler().postDelayed(() -> mBlockDialog.dismiss(), 350);
        // The old controller and today's figures are cleared before the index moves, so the
        // previous car's numbers are not left on screen.
        resetTodayDataViewAndMap();
        // For example, with 3 cars an index of 2 becomes 3, which getPosition wraps to 0.
        mIndexForCarList++;
        setCarData();

        // 切换延迟300ms
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A bound car gets a fresh controller that is resumed at once; an unbound car only
                // recentres the map on the user's current location.
                if (mCurrentCarInfo.isBind()) {
                    initMapController();
                    if (null != mCarDynamicController) {
                        mCarDynamicController.onResume();
                    }
                } else {
                    if (null != mMapManager) {
                        mMapManager.setCenter(mMapManager.getCurrLocation());
                    }
                }
            }
        }, 300);
    }

    private void showDriveTime(long sec) {
        // DataUtil returns the value at index 0 and its unit at index 1, so the list needs at
        // least two entries.
        ArrayList<String> list = DataUtil.dayReportFormatDriveTime(sec);
        mTodayTimeTv.setText(list.get(0));
        mTodayTimeUnitTv.setText(list.get(1));
    }

    /**
     * Used by onResume and car switching: apart from blanking the labels, it pauses, destroys and
     * clears the controller, then nulls it so the next bound car gets a new one.
     */
    private void resetTodayDataViewAndMap() {
        mCarPlateTv.setText("未添加车辆");
        mTodayMileTv.setText("--");
        mTodayTimeTv.setText("--");
        mTodayOilTv.setText("--");
        if (null != mCarDynamicController) {
            mCarDynamicController.onPause(false);
            mCarDynamicController.onDestroy();
            mCarDynamicController.clearMap();
            mCarDynamicController = null;
        }
    }

    private void setCarData() {
        // Needs a non-empty mCarList; the chosen id is also saved so the selection is kept for the
        // next session.
        mCurrentCarInfo = mCarList.get(getPosition());
        mCurrentCarId = mCurrentCarInfo.realmGet$cid();
        mCarAppAdapter.setCarInfo(mCurrentCarInfo);
        mCarPlateTv.setText(mCurrentCarInfo.getDisplayName());
        SharedPreferencesUtils.saveLastSelectedCar(mActivity, mCurrentCarId);
    }

    private void setTimeTask(boolean isStart) {
        if (isStart) {
            // Starting also re-fetches the banner list, so each return to visibility refreshes the
            // ads.
            loadAdData();
            if (mCarDynamicController != null) mCarDynamicController.onResume();
            if (mBannerAdapter != null) mBannerAdapter.onResume();
        } else {
            if (mCarDynamicController != null) mCarDynamicController.onPause(false);
            if (mBannerAdapter != null) mBannerAdapter.onPause();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        setTimeTask(isVisible);
    }

    private void loadAdData() {
        UserWebServer.getInstance().getBannerList(1, new HttpTaskPostCallBack<GetBannerListTask.QueryParams, GetBannerListTask.BodyJO, GetBannerListTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return isDestroyedCompat() ? false : true;
            }

            @Override
            public void onSuccess(GetBannerListTask.QueryParams queryParams, GetBannerListTask.BodyJO bodyJO, GetBannerListTask.ResJO resJO) {
                // A null or empty list hides the whole ad block; errors and failures leave it as
                // it was.
                if (resJO.result != null && !resJO.result.isEmpty()) {
                    mBannerAdapter.setData(resJO.result);
                    ViewUtils.visible(mADLayout);
                } else {
                    ViewUtils.gone(mADLayout);
                }
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onFailure(GetBannerListTask.QueryParams queryParams, GetBannerListTask.BodyJO bodyJO, GetBannerListTask.ResJO resJO) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Geocodes the saved location at once, so the labels can fill before a new fix arrives;
        // the same greater-than-1 filter as in the location listener applies.
        MapLatLng latLng = SharedPreferencesUtils.getLastLoc(mActivity);
        if (latLng.lat > 1 || latLng.lng > 1) {
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(latLng));
        }
        // Reloaded on every resume, so cars added or removed on other screens show up here.
        mCarList.clear();
        List<CarInfo> carInfos = CarInfo.getAll(getUserId());
        mCarList.addAll(carInfos);
        // With no cars: hide the switch button, drop the selection, tear down the controller,
        // recentre on the user and save an empty id.
        if (mCarList.size() < 1) {
            ViewUtils.gone(mCarChangeBtn);
            mCurrentCarInfo = null;
            mCurrentCarId = null;
            mCarAppAdapter.setCarInfo(mCurrentCarInfo);
            mIndexForCarList = 0;
            resetTodayDataViewAndMap();
            if (null != mMapManager) {
                mMapManager.setCenter(mMapManager.getCurrLocation());
            }
            SharedPreferencesUtils.saveLastSelectedCar(mActivity, "");
            return;
        }
        // If the car at the current index is not the saved one, search by id; a missing id sends
        // the index back to 0 and resets the controller. A null saved id never matches, so it also
        // ends at 0.
        if (!mCarList.get(getPosition()).realmGet$cid().equals(mCurrentCarId)) {
            for (int i = 0; i < mCarList.size(); i++) {
                if (mCarList.get(i).realmGet$cid().equals(mCurrentCarId)) {
                    mIndexForCarList = i;
                    break;
                } else if (i == mCarList.size() - 1) {
                    mIndexForCarList = 0;
                    resetTodayDataViewAndMap();
                }
            }
        }
        // Keeps the controller when nothing was selected before, when the car now at the index has
        // the same bind value as the previous car, or when no controller exists; otherwise the
        // bind state changed, so everything is reset first.
        if (mCurrentCarInfo == null || (mCarList.get(getPosition()).realmGet$bind()
                .equals(mCurrentCarInfo.realmGet$bind())
                || null == mCarDynamicController)) {
            setCarData();
        } else {
            resetTodayDataViewAndMap();
            setCarData();
        }
        // A new controller is built only for a bound car; an unbound one just gets the map centred
        // on the user.
        if (mCarDynamicController == null) {
            if (mCurrentCarInfo.isBind()) {
                initMapController();
            } else {
                if (null != mMapManager) {
                    mMapManager.setCenter(mMapManager.getCurrLocation());
                }
            }
        }
        // The switch button shows only with two or more cars.
        if (mCarList.size() > 1) {
            ViewUtils.visible(mCarChangeBtn);
        } else if (mCarList.size() == 1) {
            ViewUtils.gone(mCarChangeBtn);
        }

        // Timers are started here only when this fragment is the visible page.
        if (getUserVisibleHint()) {
            setTimeTask(true);
        }
    }

    private int getPosition() {
        // Returns 0 for an empty list; for example, an index of 5 with 2 cars gives 1.
        return mCarList.isEmpty() ? 0 : (mIndexForCarList % mCarList.size());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: timers are stopped only when this is the visible page.
        if (getUserVisibleHint()) {
            setTimeTask(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the controller and the map manager makes the null checks elsewhere skip them
        // after destruction.
        if (null != mCarDynamicController) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        if (null != mMapManager) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

}
