/*
 * Wires the views of a PerfectMutualAidInfoActivity layout into the activity's fields and routes
 * clicks and checkbox changes to its handler methods. The constructor finds each view by resource
 * id under a root view and casts it to the field's type. For interactive views it also installs a
 * listener that calls back into the target, and unbind reverses all of this. The binding keeps the
 * target and every view that received a listener, so unbind can detach each listener. unbind must
 * run at most once, since a second call finds the target cleared and throws.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PerfectMutualAidInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PerfectMutualAidInfoActivity target;

  /**
   * Views that received listeners are kept here so unbind can detach them later.
   */
  private View commitBtnView;

  private View agreementTvView;

  /**
   * The checkbox and the two licence layouts have no field on the activity, so these references
   * are the only handles to them for unbind.
   */
  private View agreementCheckboxView;

  private View drivingLicenseLayoutView;

  private View driverLicenseLayoutView;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist
   * somewhere in the activity's content.
   */
  public PerfectMutualAidInfoActivity_ViewBinding(PerfectMutualAidInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectMutualAidInfoActivity_ViewBinding(PerfectMutualAidInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field when the id is missing or the
    // view has another type, so a layout change fails here rather than as a later null.
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", TextView.class);
    target.mFirstTxt = Utils.findRequiredViewAsType(source, R.id.first_txt, "field 'mFirstTxt'", TextView.class);
    target.mTwo = Utils.findRequiredViewAsType(source, R.id.two, "field 'mTwo'", TextView.class);
    target.mTwoTxt = Utils.findRequiredViewAsType(source, R.id.two_txt, "field 'mTwoTxt'", TextView.class);
    target.mThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'mThree'", TextView.class);
    target.mThreeTxt = Utils.findRequiredViewAsType(source, R.id.three_txt, "field 'mThreeTxt'", TextView.class);
    target.mLeftLine = Utils.findRequiredView(source, R.id.left_line, "field 'mLeftLine'");
    target.mRightLine = Utils.findRequiredView(source, R.id.right_line, "field 'mRightLine'");
    target.mAuditFailedLayout = Utils.findRequiredViewAsType(source, R.id.audit_failed_layout, "field 'mAuditFailedLayout'", ViewGroup.class);
    target.mFailedTv = Utils.findRequiredViewAsType(source, R.id.audit_failed_tv, "field 'mFailedTv'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    target.mDrivingLicenseIv = Utils.findRequiredViewAsType(source, R.id.driving_license_iv, "field 'mDrivingLicenseIv'", ImageView.class);
    target.mDrivingLicenseUpload = Utils.findRequiredViewAsType(source, R.id.driving_license_upload, "field 'mDrivingLicenseUpload'", TextView.class);
    target.mDrivingLicenseReUpload = Utils.findRequiredViewAsType(source, R.id.driving_license_reupload, "field 'mDrivingLicenseReUpload'", ViewGroup.class);
    target.mDriverLicenseIv = Utils.findRequiredViewAsType(source, R.id.driver_license_iv, "field 'mDriverLicenseIv'", ImageView.class);
    target.mDriverLicenseUpload = Utils.findRequiredViewAsType(source, R.id.driver_license_upload, "field 'mDriverLicenseUpload'", TextView.class);
    target.mDriverLicenseReUpload = Utils.findRequiredViewAsType(source, R.id.driver_license_reupload, "field 'mDriverLicenseReUpload'", ViewGroup.class);
    // The commit button is both a field and a click target: it is found once, cast for the field,
    // kept for unbind, then given a debounced listener that drops closely spaced repeat taps.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onCommitClick'");
    target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
    target.mAgreementLayout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'mAgreementLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'mAgreementTv' and method 'onAgreementClick'");
    target.mAgreementTv = Utils.castView(view, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    // The checkbox uses a checked-change listener rather than a click listener, so it fires on any
    // change of state, including ones made in code, and passes the new state to the activity.
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "method 'onCheckBoxClick'");
    agreementCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(p0, p1);
        // The analytics call runs after the activity's handler and records the change as a view
        // click.
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // The two licence layouts are click targets only; a tap anywhere in them starts the matching
    // upload handler.
    view = Utils.findRequiredView(source, R.id.driving_license_layout, "method 'onUploadDrivingLicenseClick'");
    drivingLicenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDrivingLicenseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_license_layout, "method 'onUploadDriverLicenseClick'");
    driverLicenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDriverLicenseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PerfectMutualAidInfoActivity target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references so the views are not used after
    // release.
    target.mFirst = null;
    target.mFirstTxt = null;
    target.mTwo = null;
    target.mTwoTxt = null;
    target.mThree = null;
    target.mThreeTxt = null;
    target.mLeftLine = null;
    target.mRightLine = null;
    target.mAuditFailedLayout = null;
    target.mFailedTv = null;
    target.mEditName = null;
    target.mEditMobile = null;
    target.mDrivingLicenseIv = null;
    target.mDrivingLicenseUpload = null;
    target.mDrivingLicenseReUpload = null;
    target.mDriverLicenseIv = null;
    target.mDriverLicenseUpload = null;
    target.mDriverLicenseReUpload = null;
    target.mCommitBtn = null;
    target.mAgreementLayout = null;
    target.mAgreementTv = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    ((CompoundButton) agreementCheckboxView).setOnCheckedChangeListener(null);
    agreementCheckboxView = null;
    drivingLicenseLayoutView.setOnClickListener(null);
    drivingLicenseLayoutView = null;
    driverLicenseLayoutView.setOnClickListener(null);
    driverLicenseLayoutView = null;
  }
}
