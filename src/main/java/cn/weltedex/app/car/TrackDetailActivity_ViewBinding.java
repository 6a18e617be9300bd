/*
 * Binds and unbinds the TrackDetailActivity view fields. A constructor looks up each layout id in
 * a source view and assigns the result to the matching field, and unbind clears them all. The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * layout has been set.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class TrackDetailActivity_ViewBinding implements Unbinder {
    private TrackDetailActivity target;

    /**
     * Delegates with the decor view, which holds the content installed by setContentView.
     */
    public TrackDetailActivity_ViewBinding(TrackDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrackDetailActivity_ViewBinding(TrackDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type, so a layout change breaks binding at once.
        target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
        target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
        target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mDriveMileTv = Utils.findRequiredViewAsType(source, R.id.track_drive_mile, "field 'mDriveMileTv'", FullHorizontalButton.class);
        target.mDriveTimeTv = Utils.findRequiredViewAsType(source, R.id.track_drive_time, "field 'mDriveTimeTv'", FullHorizontalButton.class);
        target.mDriveSpeedTv = Utils.findRequiredViewAsType(source, R.id.track_drive_speed, "field 'mDriveSpeedTv'", FullHorizontalButton.class);
        target.mDriveOilTv = Utils.findRequiredViewAsType(source, R.id.track_drive_oil, "field 'mDriveOilTv'", FullHorizontalButton.class);
        target.mDriveFuel100Tv = Utils.findRequiredViewAsType(source, R.id.track_drive_fuel_100, "field 'mDriveFuel100Tv'", FullHorizontalButton.class);
        target.mDriveActionView = Utils.findRequiredViewAsType(source, R.id.track_drive_action, "field 'mDriveActionView'", RelativeLayout.class);
        target.mDriveActionTv = Utils.findRequiredViewAsType(source, R.id.drive_action_des, "field 'mDriveActionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second unbind throw instead of running
        // again.
        TrackDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer references its views after unbinding.
        target.mBeginPlaceTv = null;
        target.mBeginTimeTv = null;
        target.mEndPlaceTv = null;
        target.mEndTimeTv = null;
        target.mDriveMileTv = null;
        target.mDriveTimeTv = null;
        target.mDriveSpeedTv = null;
        target.mDriveOilTv = null;
        target.mDriveFuel100Tv = null;
        target.mDriveActionView = null;
        target.mDriveActionTv = null;
    }
}
