/*
 * Binds EditMaintainActivity's annotated fields to views in its layout, routes four clicks to its
 * handler methods, and undoes both in unbind. The one-argument constructor searches the activity's
 * decor view. A required lookup throws if the id is missing, and the message names the field or
 * method it was for. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditMaintainActivity_ViewBinding implements Unbinder {
  private EditMaintainActivity target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View totalMileageLayoutView;
  private View maintainIntervalView;
  private View lastTimeView;
  private View saveBtnView;

  public EditMaintainActivity_ViewBinding(EditMaintainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMaintainActivity_ViewBinding(final EditMaintainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.maintain_info_total_mileage_layout, "field 'mTotalMileageLayout' and method 'clickTotalMileLayout'");
    target.mTotalMileageLayout = view;
    totalMileageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTotalMileLayout();
      }
    });
    target.mTotalMileageText = Utils.findRequiredViewAsType(source, R.id.maintain_info_total_mileage_tv, "field 'mTotalMileageText'", EditText.class);
    target.mLastMileageText = Utils.findRequiredViewAsType(source, R.id.maintain_info_last_maintain_tv, "field 'mLastMileageText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.maintain_info_maintain_interval_layout, "field 'mMaintainIntervalTv' and method 'setIntervalMileage'");
    // castView checks that the found view really is a FullHorizontalButton before assigning it.
    target.mMaintainIntervalTv = Utils.castView(view, R.id.maintain_info_maintain_interval_layout, "field 'mMaintainIntervalTv'", FullHorizontalButton.class);
    maintainIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntervalMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_last_time_layout, "field 'mLastTimeTv' and method 'setTime'");
    target.mLastTimeTv = Utils.castView(view, R.id.maintain_last_time_layout, "field 'mLastTimeTv'", FullHorizontalButton.class);
    lastTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    // The save button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    EditMaintainActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalMileageLayout = null;
    target.mTotalMileageText = null;
    target.mLastMileageText = null;
    target.mMaintainIntervalTv = null;
    target.mLastTimeTv = null;

    // Detaching the listeners stops the views from reaching the activity through the click
    // handlers.
    totalMileageLayoutView.setOnClickListener(null);
    totalMileageLayoutView = null;
    maintainIntervalView.setOnClickListener(null);
    maintainIntervalView = null;
    lastTimeView.setOnClickListener(null);
    lastTimeView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
