/*
 * Wires views of a car detection screen into fields of CarDetectionActivity and routes clicks on
 * the detail button to its onDetailClick. The two-argument constructor does every lookup under a
 * given root view, and the one-argument form uses the activity window's decor view as that root.
 * Every lookup is required, so a layout missing any of these ids fails at binding time instead of
 * leaving a null field. unbind undoes the work once: it nulls each bound field and detaches the
 * click listener, and a second call throws.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;

public class CarDetectionActivity_ViewBinding implements Unbinder {
  private CarDetectionActivity target;

  /**
   * Kept only so unbind can remove the listener it set on the detail button.
   */
  private View view1259;

  /**
   * Searching from the decor view covers the whole window, so the activity's content view must
   * already be set before this runs.
   */
  public CarDetectionActivity_ViewBinding(CarDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDetectionActivity_ViewBinding(final CarDetectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.detect_progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.detect_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.detect_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_tv, "field 'mCarPlateTv'", TextView.class);
    target.mDetectTimeTv = Utils.findRequiredViewAsType(source, R.id.detect_time_tv, "field 'mDetectTimeTv'", TextView.class);
    target.mDetectImg = Utils.findRequiredViewAsType(source, R.id.detect_comment_img, "field 'mDetectImg'", ImageView.class);
    target.mTotalMileTv = Utils.findRequiredViewAsType(source, R.id.detect_total_mile, "field 'mTotalMileTv'", TextView.class);
    target.mOilLayout = Utils.findRequiredViewAsType(source, R.id.detect_oil_layout, "field 'mOilLayout'", LinearLayout.class);
    target.mDetectOilTv = Utils.findRequiredViewAsType(source, R.id.detect_oil_tv, "field 'mDetectOilTv'", TextView.class);
    target.mDealLayout = Utils.findRequiredViewAsType(source, R.id.detect_deal_layout, "field 'mDealLayout'", LinearLayout.class);
    target.mDealSizeTv = Utils.findRequiredViewAsType(source, R.id.detect_deal_size_tv, "field 'mDealSizeTv'", TextView.class);
    target.mDealRecycler = Utils.findRequiredViewAsType(source, R.id.detect_deal_recycle_view, "field 'mDealRecycler'", RecyclerViewNoVScroll.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.detect_notice_layout, "field 'mNoticeLayout'", LinearLayout.class);
    target.mNoticeSizeTv = Utils.findRequiredViewAsType(source, R.id.detect_notice_size_tv, "field 'mNoticeSizeTv'", TextView.class);
    target.mZanLayout = Utils.findRequiredViewAsType(source, R.id.detect_zan_layout, "field 'mZanLayout'", LinearLayout.class);
    target.mNoticeRecycler = Utils.findRequiredViewAsType(source, R.id.detect_notice_recycle_view, "field 'mNoticeRecycler'", RecyclerViewNoVScroll.class);
    view = Utils.findRequiredView(source, R.id.enter_detail_btn, "method 'onDetailClick'");
    view1259 = view;
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
    // double tap does not run onDetailClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    CarDetectionActivity target = this.target;
    // Clearing target right after this check makes unbind a one-shot call; a repeat call throws
    // instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mProgressTv = null;
    target.mDataLayout = null;
    target.mCarPlateTv = null;
    target.mDetectTimeTv = null;
    target.mDetectImg = null;
    target.mTotalMileTv = null;
    target.mOilLayout = null;
    target.mDetectOilTv = null;
    target.mDealLayout = null;
    target.mDealSizeTv = null;
    target.mDealRecycler = null;
    target.mNoticeLayout = null;
    target.mNoticeSizeTv = null;
    target.mZanLayout = null;
    target.mNoticeRecycler = null;

    // Removing the listener drops the view's reference to the anonymous class, which in turn holds
    // the activity.
    view1259.setOnClickListener(null);
    view1259 = null;
  }
}
