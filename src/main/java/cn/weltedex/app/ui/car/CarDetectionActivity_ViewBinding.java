/*
 * Looks up each required view of the CarDetectionActivity layout inside a source view and stores
 * it in the activity's fields. It also sends the detail button's clicks to onDetailClick through a
 * debouncing listener. The constructor must run before unbind. unbind clears every field the
 * constructor set, detaches the listener and drops the target, so a second unbind call fails with
 * IllegalStateException.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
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
   * Keeps the detail button so unbind can still remove its click listener after the activity's own
   * field has been nulled.
   */
  private View view2131297099;

  /**
   * Uses the window's decor view as the source, so the lookups search the whole activity layout.
   */
  public CarDetectionActivity_ViewBinding(CarDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDetectionActivity_ViewBinding(final CarDetectionActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.detect_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mDealLayout = Utils.findRequiredViewAsType(source, R.id.detect_deal_layout, "field 'mDealLayout'", LinearLayout.class);
    target.mDealSizeTv = Utils.findRequiredViewAsType(source, R.id.detect_deal_size_tv, "field 'mDealSizeTv'", TextView.class);
    target.mDealRecycler = Utils.findRequiredViewAsType(source, R.id.detect_deal_recycle_view, "field 'mDealRecycler'", RecyclerViewNoVScroll.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.detect_notice_layout, "field 'mNoticeLayout'", LinearLayout.class);
    target.mNoticeSizeTv = Utils.findRequiredViewAsType(source, R.id.detect_notice_size_tv, "field 'mNoticeSizeTv'", TextView.class);
    target.mZanLayout = Utils.findRequiredViewAsType(source, R.id.detect_zan_layout, "field 'mZanLayout'", LinearLayout.class);
    target.mNoticeRecycler = Utils.findRequiredViewAsType(source, R.id.detect_notice_recycle_view, "field 'mNoticeRecycler'", RecyclerViewNoVScroll.class);
    target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", TextView.class);
    target.mItemResult = Utils.findRequiredViewAsType(source, R.id.item_result, "field 'mItemResult'", TextView.class);
    target.empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    // This view is both a field and a click target, so the error text names both the field and the
    // method.
    view2131297099 = Utils.findRequiredView(source, R.id.enter_detail_btn, "field 'enter_detail_btn' and method 'onDetailClick'");
    target.enter_detail_btn = view2131297099;
    ((View) view2131297099).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick();
      }
    });
    // Kept as a plain View, so no type check is made here.
    target.item_icon = Utils.findRequiredView(source, R.id.item_icon, "field 'item_icon'");
  }

  @Override
  public void unbind() {
    CarDetectionActivity target = this.target;
    // Because target is nulled just below, this check rejects every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataLayout = null;
    target.mDealLayout = null;
    target.mDealSizeTv = null;
    target.mDealRecycler = null;
    target.mNoticeLayout = null;
    target.mNoticeSizeTv = null;
    target.mZanLayout = null;
    target.mNoticeRecycler = null;
    target.mItemStatus = null;
    target.mItemResult = null;
    target.empty_tip = null;
    target.item_name = null;
    target.enter_detail_btn = null;
    target.item_icon = null;

    // Removing the listener releases the anonymous class's hold on the old target.
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
  }
}
