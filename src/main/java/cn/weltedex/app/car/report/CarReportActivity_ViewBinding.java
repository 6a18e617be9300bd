/*
 * Connects CarReportActivity's view fields to views in its layout by id, and routes clicks on the
 * track label to onTrackClick. The one-argument constructor searches the window's decor view, so
 * it needs the content view already set. Each lookup is required: a missing id or a wrong view
 * type fails at bind time with a message naming the field. unbind clears every field and the click
 * listener and may run once.
 */
package cn.weltedex.app.car.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarReportActivity_ViewBinding implements Unbinder {
  private CarReportActivity target;

  /**
   * Kept so unbind can remove the click listener from the track label.
   */
  private View view2131296488;

  public CarReportActivity_ViewBinding(CarReportActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public CarReportActivity_ViewBinding(final CarReportActivity target, View source) {
    this.target = target;

    View view;
    target.textTime = Utils.findRequiredViewAsType(source, R.id.report_value_time, "field 'textTime'", TextView.class);
    target.textMile = Utils.findRequiredViewAsType(source, R.id.report_value_mile, "field 'textMile'", TextView.class);
    target.textSpeed = Utils.findRequiredViewAsType(source, R.id.report_value_speed, "field 'textSpeed'", TextView.class);
    target.textOil = Utils.findRequiredViewAsType(source, R.id.report_value_oil, "field 'textOil'", TextView.class);
    target.textOil100 = Utils.findRequiredViewAsType(source, R.id.report_value_100, "field 'textOil100'", TextView.class);
    target.dayDataView = Utils.findRequiredViewAsType(source, R.id.day_view_data, "field 'dayDataView'", RelativeLayout.class);
    target.drivingDataLayout = Utils.findRequiredViewAsType(source, R.id.day_view_driving_data, "field 'drivingDataLayout'", RelativeLayout.class);
    target.emptyDrivingDataLayout = Utils.findRequiredViewAsType(source, R.id.day_view_no_driving_data, "field 'emptyDrivingDataLayout'", LinearLayout.class);
    target.emptyDrivingDataDescription = Utils.findRequiredViewAsType(source, R.id.no_driving_data_description, "field 'emptyDrivingDataDescription'", TextView.class);
    target.textTimeUnit = Utils.findRequiredViewAsType(source, R.id.report_value_time_unit, "field 'textTimeUnit'", TextView.class);
    // Looked up as a plain View first because it both fills a field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.driving_track_tv, "field 'mDrivingTrackTv' and method 'onTrackClick'");
    target.mDrivingTrackTv = Utils.castView(view, R.id.driving_track_tv, "field 'mDrivingTrackTv'", TextView.class);
    view2131296488 = view;
    // The debouncing listener drops clicks that follow too closely after one just handled, so a
    // double tap opens the track screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackClick();
      }
    });
    target.mMonthMileTv = Utils.findRequiredViewAsType(source, R.id.report_month_mile, "field 'mMonthMileTv'", TextView.class);
    target.mMonthOilTv = Utils.findRequiredViewAsType(source, R.id.report_month_oil, "field 'mMonthOilTv'", TextView.class);
    target.mMonthTimeTv = Utils.findRequiredViewAsType(source, R.id.report_month_time, "field 'mMonthTimeTv'", TextView.class);
    target.mMonthTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.report_month_time_unit, "field 'mMonthTimeUnitTv'", TextView.class);
    target.mMonthRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'mMonthRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarReportActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textMile = null;
    target.textSpeed = null;
    target.textOil = null;
    target.textOil100 = null;
    target.dayDataView = null;
    target.drivingDataLayout = null;
    target.emptyDrivingDataLayout = null;
    target.emptyDrivingDataDescription = null;
    target.textTimeUnit = null;
    target.mDrivingTrackTv = null;
    target.mMonthMileTv = null;
    target.mMonthOilTv = null;
    target.mMonthTimeTv = null;
    target.mMonthTimeUnitTv = null;
    target.mMonthRecyclerView = null;

    // Removing the listener drops the label's reference back to the activity.
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
