/*
 * Attaches a CarReportActivity's view fields to views in its layout and later detaches them. The
 * constructor looks up each required view by id, assigns it to a field of the activity, and wires
 * the driving-track text view to call onTrackClick through a click listener. That view is also
 * kept in a field so unbind can remove the listener. unbind must follow construction and may run
 * only once: it clears the target reference, nulls every bound field and drops the listener.
 */
package cn.weltedex.app.ui.car.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarReportActivity_ViewBinding implements Unbinder {
    private CarReportActivity target;

    private View view7f09024f;

    public CarReportActivity_ViewBinding(CarReportActivity target) {
        // The one-argument form uses the activity's decor view as the search root, so the lookups
        // below see every view in the window.
        this(target, target.getWindow().getDecorView());
    }

    public CarReportActivity_ViewBinding(final CarReportActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws, naming the field, if the id is missing from
        // source or the view has another type. A layout that drops or retypes one of these ids
        // therefore fails here instead of leaving a null field.
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
        target.leftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.report_value_time, "field 'textTime'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.report_value_expend, "field 'textPrice'", TextView.class);
        target.textMile = Utils.findRequiredViewAsType(source, R.id.report_value_mile, "field 'textMile'", TextView.class);
        target.textSpeed = Utils.findRequiredViewAsType(source, R.id.report_value_speed, "field 'textSpeed'", TextView.class);
        target.textOil = Utils.findRequiredViewAsType(source, R.id.report_value_oil, "field 'textOil'", TextView.class);
        target.textOil100 = Utils.findRequiredViewAsType(source, R.id.report_value_100, "field 'textOil100'", TextView.class);
        target.dayDataView = Utils.findRequiredViewAsType(source, R.id.day_view_data, "field 'dayDataView'", RelativeLayout.class);
        target.drivingDataLayout = Utils.findRequiredViewAsType(source, R.id.day_view_driving_data, "field 'drivingDataLayout'", RelativeLayout.class);
        target.emptyDrivingDataLayout = Utils.findRequiredViewAsType(source, R.id.day_view_no_driving_data, "field 'emptyDrivingDataLayout'", LinearLayout.class);
        target.emptyDrivingDataDescription = Utils.findRequiredViewAsType(source, R.id.no_driving_data_description, "field 'emptyDrivingDataDescription'", TextView.class);
        target.textTimeUnit = Utils.findRequiredViewAsType(source, R.id.report_value_time_unit, "field 'textTimeUnit'", TextView.class);
        // This view is fetched untyped because it serves both a field and a click handler, and the
        // message names both uses.
        view = Utils.findRequiredView(source, R.id.driving_track_tv, "field 'mDrivingTrackTv' and method 'onTrackClick'");
        target.mDrivingTrackTv = Utils.castView(view, R.id.driving_track_tv, "field 'mDrivingTrackTv'", TextView.class);
        // Kept so unbind can detach the listener, which captures target and would otherwise stay
        // on the view.
        view7f09024f = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs onTrackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTrackClick();
            }
        });
        target.mMonthMileTv = Utils.findRequiredViewAsType(source, R.id.report_month_mile, "field 'mMonthMileTv'", TextView.class);
        target.mMonthOilTv = Utils.findRequiredViewAsType(source, R.id.report_month_oil, "field 'mMonthOilTv'", TextView.class);
        target.mMonthPriceTv = Utils.findRequiredViewAsType(source, R.id.report_month_price, "field 'mMonthPriceTv'", TextView.class);
        target.mMonthRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'mMonthRecyclerView'", RecyclerView.class);
        target.mADLayout = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mADLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CarReportActivity target = this.target;
        // A null target means unbind already ran, so a second call fails fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightArrow = null;
        target.leftArrow = null;
        target.textTime = null;
        target.textPrice = null;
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
        target.mMonthPriceTv = null;
        target.mMonthRecyclerView = null;
        target.mADLayout = null;

        // The listener is removed after the fields because it is the view-side link back to the
        // activity.
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
    }
}
