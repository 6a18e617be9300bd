/*
 * Connects EditCarLicenseActivity to its layout: it finds each required view by id, stores it in
 * the matching activity field, and wires the upload image, plate row and save button to
 * onUploadClick, showPlatePanel and onSaveClick. Clicks go through DebouncingOnClickListener.
 * unbind clears every field and listener again and may run only once.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class EditCarLicenseActivity_ViewBinding implements Unbinder {
  private EditCarLicenseActivity target;

  /**
   * Kept so unbind can detach the click listeners from these three views.
   */
  private View licenseUploadImgView;
  private View plateLayoutView;
  private View saveBtnView;

  public EditCarLicenseActivity_ViewBinding(EditCarLicenseActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditCarLicenseActivity_ViewBinding(final EditCarLicenseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is missing, and
    // castView checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.license_upload_img, "field 'mLicenseImg' and method 'onUploadClick'");
    target.mLicenseImg = Utils.castView(view, R.id.license_upload_img, "field 'mLicenseImg'", ImageView.class);
    licenseUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    target.mCarFrameNo = Utils.findRequiredViewAsType(source, R.id.car_frame_no_text, "field 'mCarFrameNo'", EditText.class);
    target.mCarEnginesNo = Utils.findRequiredViewAsType(source, R.id.car_engines_text, "field 'mCarEnginesNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    plateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditCarLicenseActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicenseImg = null;
    target.plateProvinceTv = null;
    target.mPlateIcon = null;
    target.mEditCarPlateText = null;
    target.mCarFrameNo = null;
    target.mCarEnginesNo = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    licenseUploadImgView.setOnClickListener(null);
    licenseUploadImgView = null;
    plateLayoutView.setOnClickListener(null);
    plateLayoutView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
