/*
 * Binds three views of a CarTypeSelectActivity under a root view. The car type and displacement
 * views are stored as FullHorizontalButton fields on the activity, and all three views get
 * debounced click listeners that call toChooseCarType, toChooseCarDisplacement and saveData on the
 * activity. The views are also kept here so unbind can remove their listeners later; unbind works
 * once and throws IllegalStateException on a second call.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class CarTypeSelectActivity_ViewBinding implements Unbinder {
  private CarTypeSelectActivity target;

  private View mCarTypeView;

  private View mCarDisplacementView;

  private View mSaveView;

  public CarTypeSelectActivity_ViewBinding(CarTypeSelectActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CarTypeSelectActivity_ViewBinding(final CarTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toChooseCarType'");
    target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
    mCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarType();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
    target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
    mCarDisplacementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarDisplacement();
      }
    });
    // The save button gets only a click listener and no activity field, so unbind has no field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'saveData'");
    mSaveView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mAddCarCarTypeTv = null;
    target.mAddCarCarDpmTv = null;

    mCarTypeView.setOnClickListener(null);
    mCarTypeView = null;
    mCarDisplacementView.setOnClickListener(null);
    mCarDisplacementView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
