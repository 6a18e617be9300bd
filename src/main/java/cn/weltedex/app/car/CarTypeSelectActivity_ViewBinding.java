/*
 * Connects a car type selection screen to its layout with ButterKnife. Two required
 * FullHorizontalButton rows are stored on the activity, and their clicks call toChooseCarType and
 * toChooseCarDisplacement. The save button only gets a click handler, which calls saveData. Each
 * clicked view is also kept in its own field so unbind can remove its listener later.
 */
package cn.weltedex.app.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class CarTypeSelectActivity_ViewBinding implements Unbinder {
  private CarTypeSelectActivity target;

  private View view2131296297;

  private View view2131296296;

  private View view2131296787;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs.
   */
  public CarTypeSelectActivity_ViewBinding(CarTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarTypeSelectActivity_ViewBinding(final CarTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toChooseCarType'");
    // findRequiredView fails when the id is absent, and castView fails when the view is not a
    // FullHorizontalButton, so a layout mismatch shows up at bind time rather than as a null
    // field.
    target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarType();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
    target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarDisplacement();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'saveData'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  public void unbind() {
    CarTypeSelectActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddCarCarTypeTv = null;
    target.mAddCarCarDpmTv = null;

    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
