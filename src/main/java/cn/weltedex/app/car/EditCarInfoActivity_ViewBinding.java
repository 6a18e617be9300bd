/*
 * Connects the activity's view fields and click methods to its layout. The constructor looks up
 * each required view by id, stores it in the activity's field and attaches a debounced click
 * listener that calls editName, checkPlate, toEidtType, toGasno, showPlatePanel or save. unbind
 * undoes all of this once: it clears the fields, detaches the listeners and throws if called a
 * second time.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditCarInfoActivity target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  private View view2131296370;

  private View view2131296685;

  private View view2131296386;

  private View view2131296359;

  private View view2131296706;

  private View view2131296787;

  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditCarInfoActivity_ViewBinding(final EditCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout. castView then checks
    // that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.car_nickname_layout, "field 'mCarNickNameTv' and method 'editName'");
    target.mCarNickNameTv = Utils.castView(view, R.id.car_nickname_layout, "field 'mCarNickNameTv'", FullHorizontalButton.class);
    view2131296370 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    target.noPlateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_no_plate, "field 'noPlateLayout'", LinearLayout.class);
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPlate();
      }
    });
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_type_layout, "field 'mCarTypeTv' and method 'toEidtType'");
    target.mCarTypeTv = Utils.castView(view, R.id.car_type_layout, "field 'mCarTypeTv'", FullHorizontalButton.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtType();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_gasno_layout, "field 'mCarGasNoTv' and method 'toGasno'");
    target.mCarGasNoTv = Utils.castView(view, R.id.car_gasno_layout, "field 'mCarGasNoTv'", FullHorizontalButton.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGasno();
      }
    });
    // This view has no field in the activity; it is looked up only to attach the showPlatePanel
    // click.
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel();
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
    EditCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mCarNickNameTv = null;
    target.noPlateLayout = null;
    target.mDivideLine = null;
    target.plateProvinceTv = null;
    target.mPlateIcon = null;
    target.mCheckBox = null;
    target.plateLayout = null;
    target.mEditCarPlateText = null;
    target.mCarTypeTv = null;
    target.mCarGasNoTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
