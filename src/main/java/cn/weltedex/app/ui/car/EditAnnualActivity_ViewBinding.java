/*
 * Binds EditAnnualActivity's three date rows and save button to its fields and click methods, and
 * undoes that in unbind. The constructor looks up each view by id, casts the three row views to
 * FullHorizontalButton and stores them on the target. It then attaches a debouncing click listener
 * to each view that calls the matching target method, and keeps each view here so unbind can
 * detach its listener. unbind clears the target's fields and all four listeners, and may run only
 * once.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditAnnualActivity_ViewBinding implements Unbinder {
  private EditAnnualActivity target;

  private View registerTimeView;
  private View expireTimeView;
  private View lastTimeView;
  private View saveView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public EditAnnualActivity_ViewBinding(EditAnnualActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public EditAnnualActivity_ViewBinding(final EditAnnualActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.car_register_time_layout, "field 'mCarRegisterTimeTv' and method 'setRegisterTime'");
    target.mCarRegisterTimeTv = Utils.castView(view, R.id.car_register_time_layout, "field 'mCarRegisterTimeTv'", FullHorizontalButton.class);
    registerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.annual_expire_time_layout, "field 'mAnnualExpireTimeTv' and method 'setExpireTime'");
    target.mAnnualExpireTimeTv = Utils.castView(view, R.id.annual_expire_time_layout, "field 'mAnnualExpireTimeTv'", FullHorizontalButton.class);
    expireTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.annual_last_time_layout, "field 'mAnnualLastTimeTv' and method 'setLastExpireTime'");
    target.mAnnualLastTimeTv = Utils.castView(view, R.id.annual_last_time_layout, "field 'mAnnualLastTimeTv'", FullHorizontalButton.class);
    lastTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLastExpireTime();
      }
    });
    // The save button has no field on the target; only its click is bound, so only its listener
    // needs clearing later.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
    saveView = view;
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
    // A second call throws here because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarRegisterTimeTv = null;
    target.mAnnualExpireTimeTv = null;
    target.mAnnualLastTimeTv = null;

    registerTimeView.setOnClickListener(null);
    registerTimeView = null;
    expireTimeView.setOnClickListener(null);
    expireTimeView = null;
    lastTimeView.setOnClickListener(null);
    lastTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
