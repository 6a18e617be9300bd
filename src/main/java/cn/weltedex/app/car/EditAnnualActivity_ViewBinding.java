/*
 * Binds the annual inspection screen to its layout with ButterKnife. The registration, expiry and
 * last inspection rows are stored as FullHorizontalButton fields, and their clicks call
 * setRegisterTime, setExpireTime and setLastExpireTime. The save button only gets a click handler,
 * which calls save. Each clicked view is also kept in a field so unbind can detach its listener.
 */
package cn.weltedex.app.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditAnnualActivity_ViewBinding implements Unbinder {
  private EditAnnualActivity target;

  private View view2131296376;

  private View view2131296311;

  private View view2131296312;

  private View view2131296787;

  /**
   * Searches from the window's decor view, so the content view must be set before binding, as
   * onCreate does.
   */
  public EditAnnualActivity_ViewBinding(EditAnnualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAnnualActivity_ViewBinding(final EditAnnualActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.car_register_time_layout, "field 'mCarRegisterTimeTv' and method 'setRegisterTime'");
    // If the id is missing or the view is not a FullHorizontalButton, binding fails at once
    // instead of leaving a null field.
    target.mCarRegisterTimeTv = Utils.castView(view, R.id.car_register_time_layout, "field 'mCarRegisterTimeTv'", FullHorizontalButton.class);
    view2131296376 = view;
    // The debouncing listener drops a repeat click that arrives right after one has just been
    // handled, so a quick double tap does not open the date sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.annual_expire_time_layout, "field 'mAnnualExpireTimeTv' and method 'setExpireTime'");
    target.mAnnualExpireTimeTv = Utils.castView(view, R.id.annual_expire_time_layout, "field 'mAnnualExpireTimeTv'", FullHorizontalButton.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.annual_last_time_layout, "field 'mAnnualLastTimeTv' and method 'setLastExpireTime'");
    target.mAnnualLastTimeTv = Utils.castView(view, R.id.annual_last_time_layout, "field 'mAnnualLastTimeTv'", FullHorizontalButton.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLastExpireTime();
      }
    });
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
  public void unbind() {
    EditAnnualActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarRegisterTimeTv = null;
    target.mAnnualExpireTimeTv = null;
    target.mAnnualLastTimeTv = null;

    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
