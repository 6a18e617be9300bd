/*
 * Binds the three trip statistic TextViews of CarDynamicActivity and attaches click handlers for
 * share, traffic, locate car and locate user, each calling the matching activity method. The
 * constructors look views up under a root view, defaulting to the window's decor view. unbind
 * nulls the fields and removes all four listeners, and is allowed only once.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarDynamicActivity_ViewBinding implements Unbinder {
  private CarDynamicActivity target;

  /**
   * Each clickable view keeps its own field so unbind can remove that view's listener.
   */
  private View view13d5;
  private View view11f2;
  private View view11f1;
  private View view11f3;

  public CarDynamicActivity_ViewBinding(CarDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDynamicActivity_ViewBinding(final CarDynamicActivity target, View source) {
    this.target = target;

    // view is reused for each button in turn, and its value is copied to the dedicated field
    // before the listener is set.
    View view;
    target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
    target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
    target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
    // Like every lookup here, this throws if the id is missing under source, and the quoted text
    // names onShareClick in the error.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onShareClick'");
    view13d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.traffic_btn, "method 'onTrafficClick'");
    view11f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrafficClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_car_btn, "method 'onLocationCarClick'");
    view11f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationCarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_user_btn, "method 'onLocationUserClick'");
    view11f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationUserClick();
      }
    });
  }

  @Override
  public void unbind() {
    CarDynamicActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrackMileTv = null;
    target.mTrackTimeTv = null;
    target.mTrackOilTv = null;

    // Detaching each listener drops the view's reference to the activity through the anonymous
    // class.
    view13d5.setOnClickListener(null);
    view13d5 = null;
    view11f2.setOnClickListener(null);
    view11f2 = null;
    view11f1.setOnClickListener(null);
    view11f1 = null;
    view11f3.setOnClickListener(null);
    view11f3 = null;
  }
}
