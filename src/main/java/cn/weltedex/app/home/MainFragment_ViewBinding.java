/*
 * Assigns MainFragment's view fields from a root view by id and wires three of those views to the
 * fragment's click handlers. Every lookup is a required one, so with ButterKnife a layout missing
 * any id fails as soon as the binding is built. Clicks go through ButterKnife's debouncing
 * listener, which filters rapid repeat taps before calling the handler. unbind nulls every field,
 * detaches the listeners it set and may run only once, because it clears target first.
 */
package cn.weltedex.app.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;

import com.viewpagerindicator.RecyclerViewCircleIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View mMoreClickView;
  private View mCarChangeClickView;
  private View mDynamicClickView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.mLocCityTv = Utils.findRequiredViewAsType(source, R.id.user_loc_city_tv, "field 'mLocCityTv'", TextView.class);
    target.mLocDistrictTv = Utils.findRequiredViewAsType(source, R.id.user_loc_district_tv, "field 'mLocDistrictTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the text names both so a failure
    // message points to each.
    view = Utils.findRequiredView(source, R.id.main_more, "field 'mMoreView' and method 'onRightClick'");
    target.mMoreView = Utils.castView(view, R.id.main_more, "field 'mMoreView'", ImageView.class);
    mMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.main_car_plate_tv, "field 'mCarPlateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_car_change, "field 'mCarChangeBtn' and method 'onCarChangeClick'");
    target.mCarChangeBtn = Utils.castView(view, R.id.main_car_change, "field 'mCarChangeBtn'", TextView.class);
    mCarChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarChangeClick();
      }
    });
    target.mTodayMileTv = Utils.findRequiredViewAsType(source, R.id.main_today_mile_tv, "field 'mTodayMileTv'", TextView.class);
    target.mTodayTimeTv = Utils.findRequiredViewAsType(source, R.id.main_today_time_tv, "field 'mTodayTimeTv'", TextView.class);
    target.mTodayTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.main_today_time_unit_tv, "field 'mTodayTimeUnitTv'", TextView.class);
    target.mTodayOilTv = Utils.findRequiredViewAsType(source, R.id.main_today_oil_tv, "field 'mTodayOilTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_car_dynamic, "field 'mTView' and method 'onDynamicClick'");
    // mTView is a plain View, so it needs no cast.
    target.mTView = view;
    mDynamicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamicClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_app_view, "field 'mRecyclerView'", RecyclerViewNoVScroll.class);
    target.mADLayout = Utils.findRequiredViewAsType(source, R.id.home_ad_layout, "field 'mADLayout'", RelativeLayout.class);
    target.mADRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_ad_view, "field 'mADRecycler'", RecyclerView.class);
    target.mRecyclerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mRecyclerIndicator'", RecyclerViewCircleIndicator.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a second unbind call hit the check above.
    this.target = null;

    target.mLocCityTv = null;
    target.mLocDistrictTv = null;
    target.mMoreView = null;
    target.mCarPlateTv = null;
    target.mCarChangeBtn = null;
    target.mTodayMileTv = null;
    target.mTodayTimeTv = null;
    target.mTodayTimeUnitTv = null;
    target.mTodayOilTv = null;
    target.mTView = null;
    target.mRecyclerView = null;
    target.mADLayout = null;
    target.mADRecycler = null;
    target.mRecyclerIndicator = null;

    // Removing the listeners drops their references to the fragment.
    mMoreClickView.setOnClickListener(null);
    mMoreClickView = null;
    mCarChangeClickView.setOnClickListener(null);
    mCarChangeClickView = null;
    mDynamicClickView.setOnClickListener(null);
    mDynamicClickView = null;
  }
}
