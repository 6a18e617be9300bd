/*
 * Fills the view fields of a TrackListAdapter.TrackHolder from one inflated list row, finding each
 * by id under the row view. The fields are eight TextViews, a RoundedImageView, a ProgressBar and
 * a plain divider View. unbind nulls all eleven fields and the holder reference, and a second call
 * throws.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class TrackListAdapter$TrackHolder_ViewBinding implements Unbinder {
    private TrackListAdapter.TrackHolder target;

    /**
     * There is no single-argument constructor here; the caller must pass the row's root view,
     * because a holder has no window to search.
     */
    public TrackListAdapter$TrackHolder_ViewBinding(TrackListAdapter.TrackHolder target, View source) {
        this.target = target;

        // Each typed lookup throws, naming the field, if the row layout lacks the id or holds a
        // view of another type.
        target.mTrackTime = Utils.findRequiredViewAsType(source, R.id.track_item_time, "field 'mTrackTime'", TextView.class);
        target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
        target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
        target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile, "field 'mMileTv'", TextView.class);
        target.mTimeMinTv = Utils.findRequiredViewAsType(source, R.id.track_time_min, "field 'mTimeMinTv'", TextView.class);
        target.mTimeMinUnitTv = Utils.findRequiredViewAsType(source, R.id.track_time_min_unit, "field 'mTimeMinUnitTv'", TextView.class);
        target.mTrackImg = Utils.findRequiredViewAsType(source, R.id.track_photo, "field 'mTrackImg'", RoundedImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
        // The divider is looked up without a type check, so any View with that id is accepted.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    @Override
    public void unbind() {
        TrackListAdapter.TrackHolder target = this.target;
        // target is nulled on the first call, so this check is what makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTrackTime = null;
        target.mBeginPlaceTv = null;
        target.mBeginTimeTv = null;
        target.mEndPlaceTv = null;
        target.mEndTimeTv = null;
        target.mMileTv = null;
        target.mTimeMinTv = null;
        target.mTimeMinUnitTv = null;
        target.mTrackImg = null;
        target.progressBar = null;
        target.mViewDivider = null;
    }
}
