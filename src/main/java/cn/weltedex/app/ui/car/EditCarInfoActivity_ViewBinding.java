/*
 * Binds EditCarInfoActivity's views and click methods. It looks up each view the activity uses by
 * id, casts and stores it in the activity's field, and gives six views a debouncing click listener
 * that calls the matching activity method. Those clickable views are also kept here so unbind can
 * remove their listeners after clearing the activity's fields; unbind may run only once.
 */
package cn.weltedex.app.ui.car;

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
  private EditCarInfoActivity target;

  private View nicknameView;
  private View noPlateCheckView;
  private View carTypeView;
  private View gasnoView;
  private View plateLayoutView;
  private View saveView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must be set first.
   */
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public EditCarInfoActivity_ViewBinding(final EditCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming the field and method in the message; a
    // view of the wrong type makes castView throw.
    view = Utils.findRequiredView(source, R.id.car_nickname_layout, "field 'mCarNickNameTv' and method 'editName'");
    target.mCarNickNameTv = Utils.castView(view, R.id.car_nickname_layout, "field 'mCarNickNameTv'", FullHorizontalButton.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    // These views are only assigned to fields; they get no click handler here.
    target.noPlateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_no_plate, "field 'noPlateLayout'", LinearLayout.class);
    target.mDivideLine = Utils.findRequiredView(source, R.id.car_plate_divide_line, "field 'mDivideLine'");
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    noPlateCheckView = view;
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
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtType();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_gasno_layout, "field 'mCarGasNoTv' and method 'toGasno'");
    target.mCarGasNoTv = Utils.castView(view, R.id.car_gasno_layout, "field 'mCarGasNoTv'", FullHorizontalButton.class);
    gasnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGasno();
      }
    });
    // plate_layout and save_btn have no field on the activity; only their clicks are bound, so
    // they are kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    plateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel();
      }
    });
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
    EditCarInfoActivity target = this.target;
    // Because target is set to null just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed after the fields are cleared; each stored view is then dropped so this
    // binding holds no views.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    noPlateCheckView.setOnClickListener(null);
    noPlateCheckView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    gasnoView.setOnClickListener(null);
    gasnoView = null;
    plateLayoutView.setOnClickListener(null);
    plateLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
