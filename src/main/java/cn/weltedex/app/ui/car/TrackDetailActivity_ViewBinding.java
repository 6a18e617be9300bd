/*
 * Connects the view fields of TrackDetailActivity to the widgets in its layout and releases them
 * again. The constructor finds eleven TextViews by resource id under a root view and stores each
 * in the matching activity field. unbind sets those fields back to null and drops the activity
 * reference, so it can run only once per binding.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class TrackDetailActivity_ViewBinding implements Unbinder {
    private TrackDetailActivity target;

    public TrackDetailActivity_ViewBinding(TrackDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TrackDetailActivity_ViewBinding(TrackDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // a TextView, so a layout that drops any of these ids fails here at bind time.
        target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
        target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
        target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mTrackPrice = Utils.findRequiredViewAsType(source, R.id.track_price, "field 'mTrackPrice'", TextView.class);
        target.mDriveMileTv = Utils.findRequiredViewAsType(source, R.id.track_drive_mile, "field 'mDriveMileTv'", TextView.class);
        target.mDriveTimeTv = Utils.findRequiredViewAsType(source, R.id.track_drive_time, "field 'mDriveTimeTv'", TextView.class);
        target.mDriveSpeedTv = Utils.findRequiredViewAsType(source, R.id.track_drive_speed, "field 'mDriveSpeedTv'", TextView.class);
        target.mDriveOilTv = Utils.findRequiredViewAsType(source, R.id.track_drive_oil, "field 'mDriveOilTv'", TextView.class);
        target.mDriveFuel100Tv = Utils.findRequiredViewAsType(source, R.id.track_drive_fuel_100, "field 'mDriveFuel100Tv'", TextView.class);
        target.mDriveActionTv = Utils.findRequiredViewAsType(source, R.id.drive_action_des, "field 'mDriveActionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TrackDetailActivity target = this.target;
        // target was nulled by the first call, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBeginPlaceTv = null;
        target.mBeginTimeTv = null;
        target.mEndPlaceTv = null;
        target.mEndTimeTv = null;
        target.mTrackPrice = null;
        target.mDriveMileTv = null;
        target.mDriveTimeTv = null;
        target.mDriveSpeedTv = null;
        target.mDriveOilTv = null;
        target.mDriveFuel100Tv = null;
        target.mDriveActionTv = null;
    }
}
