/*
 * Wires CarFragment to its inflated layout. The constructor finds each view under source by
 * resource id, casts it and stores it in the fragment's field, then attaches a click listener for
 * each id that calls a fragment method. Several ids share one handler: staff_float and dynamic_tv
 * call onDynamicClick, the traffic button and layout call onTrafficClick, car_avatar_iv and
 * car_info_layout call onCarAvatarClick, and the chat button and layout call onChatClick. Each
 * view given a listener is also kept in mClickViews, so that unbind can detach it after nulling
 * the fields; a null target marks the binding as cleared.
 */
package cn.weltedex.app.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.weltedex.app.ui.home.banner.MyTrackRecycler;
import cn.weltedex.app.ui.home.ui.HomeCustomScrollView;
import cn.weltedex.app.widget.HeaderView;
import cn.weltedex.app.widget.image.RoundedImageView;
import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

/**
 * Binds CarFragment's annotated views and click handlers by resource id; unbind clears them and
 * throws if it is called a second time.
 */
public class CarFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here means the fields have already been
     * cleared.
     */
    private CarFragment target;
    /**
     * Holds every view that received a click listener, in binding order, including views that are
     * also bound to a field.
     */
    private final List<View> mClickViews = new ArrayList<>();

    /**
     * source must be the fragment's already inflated root, containing every id looked up below.
     */
    public CarFragment_ViewBinding(final CarFragment target, View source) {
        // Stored first, so that unbind can later reach the same fragment.
        this.target = target;

        // Throws if an id is missing or the view has another type.
        target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBarView'", View.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderView'", HeaderView.class);
        // The banner list, its indicator and its surrounding layout are bound as three separate
        // views.
        target.mADRecycler = Utils.findRequiredViewAsType(source, R.id.advert_recycler, "field 'mADRecycler'", RecyclerView.class);
        target.mADIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mADIndicator'", ViewGroup.class);
        target.mADLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mADLayout'", ViewGroup.class);
        // Bound as HomeCustomScrollView, so the view at home_main_layout must be that class or a
        // subclass of it.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.home_main_layout, "field 'mScrollView'", HomeCustomScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_app_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRobotTipLayout = Utils.findRequiredViewAsType(source, R.id.robot_tip_layout, "field 'mRobotTipLayout'", ViewGroup.class);
        target.mRobotTipRecycler = Utils.findRequiredViewAsType(source, R.id.robot_tip_recycler, "field 'mRobotTipRecycler'", RecyclerView.class);
        target.mGasStationRecycler = Utils.findRequiredViewAsType(source, R.id.gas_station_recycler, "field 'mGasStationRecycler'", RecyclerView.class);
        // gas_station_layout is bound here as a field and later also given the setGasStationClick
        // listener.
        target.mGasStationLayout = Utils.findRequiredViewAsType(source, R.id.gas_station_layout, "field 'mGasStationLayout'", ViewGroup.class);
        target.mGasStationNoDataView = Utils.findRequiredViewAsType(source, R.id.gas_station_no_data_layout, "field 'mGasStationNoDataView'", TextView.class);
        target.mTodayMileTv = Utils.findRequiredViewAsType(source, R.id.main_today_mile_tv, "field 'mTodayMileTv'", TextView.class);
        target.mTodayProfitTv = Utils.findRequiredViewAsType(source, R.id.main_today_profit_tv, "field 'mTodayProfitTv'", TextView.class);
        target.mTodayExpendTv = Utils.findRequiredViewAsType(source, R.id.main_today_expend, "field 'mTodayExpendTv'", TextView.class);
        target.mTodayTimeTv = Utils.findRequiredViewAsType(source, R.id.main_today_time_tv, "field 'mTodayTimeTv'", TextView.class);
        target.mTodayProfitRMB = Utils.findRequiredViewAsType(source, R.id.profit_rmb, "field 'mTodayProfitRMB'", TextView.class);
        target.mLocCityTv = Utils.findRequiredViewAsType(source, R.id.user_loc_city_tv, "field 'mLocCityTv'", TextView.class);
        target.mLocDistrictTv = Utils.findRequiredViewAsType(source, R.id.user_loc_district_tv, "field 'mLocDistrictTv'", TextView.class);
        target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.user_location_layout, "field 'mLocationLayout'", LinearLayout.class);
        // navigation_btn is both this field and the click target for onNavigationClick further
        // down.
        target.mNavButton = Utils.findRequiredViewAsType(source, R.id.navigation_btn, "field 'mNavButton'", Button.class);
        // car_avatar_iv, like car_info_layout below, is also a click target for onCarAvatarClick.
        target.mCarAvatarImg = Utils.findRequiredViewAsType(source, R.id.car_avatar_iv, "field 'mCarAvatarImg'", RoundedImageView.class);
        target.mCarMessageTv = Utils.findRequiredViewAsType(source, R.id.main_car_message_tv, "field 'mCarMessageTv'", TextView.class);
        target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.main_car_plate_tv, "field 'mCarPlateTv'", TextView.class);
        // car_change_btn is also bound to onChangeCarClick below.
        target.mCarChangeBtn = Utils.findRequiredViewAsType(source, R.id.car_change_btn, "field 'mCarChangeBtn'", ImageView.class);
        // Only the base View type is checked for enter_car_dynamic, so any view class fits here.
        target.mTView = Utils.findRequiredViewAsType(source, R.id.enter_car_dynamic, "field 'mTView'", View.class);
        // The my_track_layout id must point to a MyTrackRecycler.
        target.mMyTrackRecycler = Utils.findRequiredViewAsType(source, R.id.my_track_layout, "field 'mMyTrackRecycler'", MyTrackRecycler.class);
        target.mTrackPriceLayout = Utils.findRequiredViewAsType(source, R.id.track_price_layout, "field 'mTrackPriceLayout'", ViewGroup.class);
        target.mTrackPriceTv = Utils.findRequiredViewAsType(source, R.id.track_price, "field 'mTrackPriceTv'", TextView.class);
        target.mTrackFuelTv = Utils.findRequiredViewAsType(source, R.id.track_fuel, "field 'mTrackFuelTv'", TextView.class);
        target.mTrackFuelLayout = Utils.findRequiredViewAsType(source, R.id.track_fuel_layout, "field 'mTrackFuelLayout'", ViewGroup.class);
        target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
        target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
        target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
        // staff_float is kept as an ImageView and also clicks through to onDynamicClick.
        target.mStaffFloat = Utils.findRequiredViewAsType(source, R.id.staff_float, "field 'mStaffFloat'", ImageView.class);
        target.mCarDynamicLayout = Utils.findRequiredViewAsType(source, R.id.car_dynamic_layout, "field 'mCarDynamicLayout'", ViewGroup.class);
        target.mMapBottomView = Utils.findRequiredViewAsType(source, R.id.car_dynamic_bottom, "field 'mMapBottomView'", ViewGroup.class);
        // This is the last field binding; the click bindings that follow look up some of these
        // same ids again.
        target.mCarInfoLayout = Utils.findRequiredViewAsType(source, R.id.car_info_layout, "field 'mCarInfoLayout'", ViewGroup.class);
        // Reused for each click binding; each lookup throws, naming the method, when its id is
        // absent.
        View view;
        // search_car_btn, like most of the click targets below, has no field, so the view reaches
        // the fragment only through its handler.
        view = Utils.findRequiredView(source, R.id.search_car_btn, "method 'onSearchCarClick'");
        mClickViews.add(view);
        // A click that arrives before an earlier debounced click's re-enable has run on the main
        // thread is dropped; the enabled flag is shared by all DebouncingOnClickListener
        // instances.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.staff_float, "method 'onDynamicClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDynamicClick();
            }
        });
        // This is the second view for onDynamicClick; both views stay in mClickViews, so unbind
        // detaches each of them.
        view = Utils.findRequiredView(source, R.id.dynamic_tv, "method 'onDynamicClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDynamicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zoom, "method 'onZoomClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onZoomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_change_btn, "method 'onChangeCarClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCarClick();
            }
        });
        // Same view as mNavButton; after unbind its field is null and its listener is removed.
        view = Utils.findRequiredView(source, R.id.navigation_btn, "method 'onNavigationClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cloud, "method 'onCloudClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloudClick();
            }
        });
        // The whole gas station block, also kept in mGasStationLayout, is the click target for
        // setGasStationClick.
        view = Utils.findRequiredView(source, R.id.gas_station_layout, "method 'setGasStationClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGasStationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_traffic_btn, "method 'onTrafficClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrafficClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_traffic_layout, "method 'onTrafficClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrafficClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_car_btn, "method 'onLocationCarClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_location_btn, "method 'onLocationUserClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.healthy_btn, "method 'onHealthyClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHealthyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_avatar_iv, "method 'onCarAvatarClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarAvatarClick();
            }
        });
        // car_info_layout, also stored in mCarInfoLayout, shares onCarAvatarClick with the avatar
        // image.
        view = Utils.findRequiredView(source, R.id.car_info_layout, "method 'onCarAvatarClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarAvatarClick();
            }
        });
        // car_chat_btn and car_chat_layout below each get their own listener instance, and both
        // call onChatClick.
        view = Utils.findRequiredView(source, R.id.car_chat_btn, "method 'onChatClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_chat_layout, "method 'onChatClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick();
            }
        });
        // homeCloseTv is not kept in any field; only its click is bound, to onBindDeviceClick.
        view = Utils.findRequiredView(source, R.id.homeCloseTv, "method 'onBindDeviceClick'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindDeviceClick();
            }
        });
        // Last binding; if any earlier id is missing, the constructor throws before reaching it,
        // leaving the fragment partly bound.
        view = Utils.findRequiredView(source, R.id.header_right_layout, "method 'clickRightHead'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightHead();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before the field is nulled, so the next call finds null and throws.
        CarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds its views, and any use of these fields gives a
        // NullPointerException.
        target.mStatusBarView = null;
        target.mHeaderView = null;
        target.mADRecycler = null;
        target.mADIndicator = null;
        target.mADLayout = null;
        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mRobotTipLayout = null;
        target.mRobotTipRecycler = null;
        target.mGasStationRecycler = null;
        target.mGasStationLayout = null;
        target.mGasStationNoDataView = null;
        target.mTodayMileTv = null;
        target.mTodayProfitTv = null;
        target.mTodayExpendTv = null;
        target.mTodayTimeTv = null;
        target.mTodayProfitRMB = null;
        target.mLocCityTv = null;
        target.mLocDistrictTv = null;
        target.mLocationLayout = null;
        target.mNavButton = null;
        target.mCarAvatarImg = null;
        target.mCarMessageTv = null;
        target.mCarPlateTv = null;
        target.mCarChangeBtn = null;
        target.mTView = null;
        target.mMyTrackRecycler = null;
        target.mTrackPriceLayout = null;
        target.mTrackPriceTv = null;
        target.mTrackFuelTv = null;
        target.mTrackFuelLayout = null;
        target.mTrackTimeTv = null;
        target.mTrackMileTv = null;
        target.mTrackOilTv = null;
        target.mStaffFloat = null;
        target.mCarDynamicLayout = null;
        target.mMapBottomView = null;
        target.mCarInfoLayout = null;

        // Detaching the listeners stops a view that outlives the binding from calling into the
        // fragment.
        for (View view : mClickViews) {
            view.setOnClickListener(null);
        }
        // Emptied so that the list holds no view references after unbind.
        mClickViews.clear();
    }
}
