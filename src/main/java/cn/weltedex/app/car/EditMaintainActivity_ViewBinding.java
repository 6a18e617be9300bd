/*
 * Binds EditMaintainActivity's views and click handlers from an inflated view tree, and undoes the
 * binding in unbind. The constructor looks up each view by id and assigns the activity's fields.
 * It attaches a debouncing click listener that forwards to an activity method, and keeps each
 * clicked view in its own field so unbind can detach that listener later. unbind may run only once
 * per instance, because a second call throws.
 */
package cn.weltedex.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditMaintainActivity_ViewBinding implements Unbinder {
  private EditMaintainActivity target;

  private View view2131296644;

  private View view2131296642;

  private View view2131296646;

  private View view2131296787;

  @UiThread
  public EditMaintainActivity_ViewBinding(EditMaintainActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMaintainActivity_ViewBinding(final EditMaintainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception ButterKnife raises when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.maintain_info_total_mileage_layout, "field 'mTotalMileageLayout' and method 'clickTotalMileLayout'");
    target.mTotalMileageLayout = view;
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTotalMileLayout();
      }
    });
    target.mTotalMileageText = Utils.findRequiredViewAsType(source, R.id.maintain_info_total_mileage_tv, "field 'mTotalMileageText'", EditText.class);
    target.mLastMileageText = Utils.findRequiredViewAsType(source, R.id.maintain_info_last_maintain_tv, "field 'mLastMileageText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.maintain_info_maintain_interval_layout, "field 'mMaintainIntervalTv' and method 'setIntervalMileage'");
    // castView fails with an exception unless the view is a FullHorizontalButton; the same view
    // object also receives the click listener below.
    target.mMaintainIntervalTv = Utils.castView(view, R.id.maintain_info_maintain_interval_layout, "field 'mMaintainIntervalTv'", FullHorizontalButton.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntervalMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_last_time_layout, "field 'mLastTimeTv' and method 'setTime'");
    target.mLastTimeTv = Utils.castView(view, R.id.maintain_last_time_layout, "field 'mLastTimeTv'", FullHorizontalButton.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    // The save button is not stored on the activity; this binding keeps it only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMaintainActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here, since every later
    // step would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalMileageLayout = null;
    target.mTotalMileageText = null;
    target.mLastMileageText = null;
    target.mMaintainIntervalTv = null;
    target.mLastTimeTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
