/*
 * Fills each view field of a track list row holder by looking up its id in the row view, checking
 * the class where one is given. unbind clears every field again. ButterKnife.bind in the holder's
 * constructor reaches this class by its name, so the eighteen lookups run once per inflated row
 * rather than on each reuse of that row.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class TrackListAdapter$TrackHolder_ViewBinding implements Unbinder {
  private TrackListAdapter.TrackHolder target;

  /**
   * Every lookup here is required: an id missing from the row layout, or a view of an unexpected
   * class, fails with a message naming the field.
   */
  public TrackListAdapter$TrackHolder_ViewBinding(TrackListAdapter.TrackHolder target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredViewAsType(source, R.id.item_top_view, "field 'mTopView'", LinearLayout.class);
    // The three line views are typed as plain View, since the adapter only switches their
    // visibility.
    target.mTopViewLine = Utils.findRequiredView(source, R.id.item_vertical_line_top_view, "field 'mTopViewLine'");
    target.mLineView = Utils.findRequiredView(source, R.id.item_vertical_line, "field 'mLineView'");
    target.mLineTopView = Utils.findRequiredView(source, R.id.item_vertical_line_margin_top, "field 'mLineTopView'");
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.time_day_tv, "field 'mDayTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.time_month_tv, "field 'mMonthTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.time_year_tv, "field 'mYearTv'", TextView.class);
    target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
    target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
    target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile, "field 'mMileTv'", TextView.class);
    target.mTimeMinTv = Utils.findRequiredViewAsType(source, R.id.track_time_min, "field 'mTimeMinTv'", TextView.class);
    target.mTimeMinUnitTv = Utils.findRequiredViewAsType(source, R.id.track_time_min_unit, "field 'mTimeMinUnitTv'", TextView.class);
    target.mTrackImg = Utils.findRequiredViewAsType(source, R.id.track_photo, "field 'mTrackImg'", RoundedImageView.class);
    target.mDateDot = Utils.findRequiredViewAsType(source, R.id.left_date_icon, "field 'mDateDot'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'mDateLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before the field is cleared so its view fields can still be nulled below,
    // and a second call finds null and throws.
    TrackListAdapter.TrackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no references to the row's views.
    target.mTopView = null;
    target.mTopViewLine = null;
    target.mLineView = null;
    target.mLineTopView = null;
    target.mDayTv = null;
    target.mMonthTv = null;
    target.mYearTv = null;
    target.mBeginPlaceTv = null;
    target.mBeginTimeTv = null;
    target.mEndPlaceTv = null;
    target.mEndTimeTv = null;
    target.mMileTv = null;
    target.mTimeMinTv = null;
    target.mTimeMinUnitTv = null;
    target.mTrackImg = null;
    target.mDateDot = null;
    target.progressBar = null;
    target.mDateLayout = null;
  }
}
