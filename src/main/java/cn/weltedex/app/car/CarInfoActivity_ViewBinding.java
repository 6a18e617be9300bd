/*
 * Connects CarInfoActivity's nine view fields and seven click handlers to the views of its layout,
 * and unbind undoes both. The one-argument constructor uses the window's decor view as the search
 * root and delegates to the two-argument one. That constructor looks up every view by id and sets
 * a DebouncingOnClickListener forwarding to the matching activity method. Each clickable view is
 * kept in its own field only so unbind can detach its listener. ButterKnife.bind in the activity's
 * onCreate runs this lookup, so the layout must already be set.
 */
package cn.weltedex.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class CarInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private CarInfoActivity target;

  /**
   * Holds the add_car_base_info_layout view so unbind can remove its click listener; the other six
   * View fields do the same for their own ids.
   */
  private View view2131296293;

  private View view2131296544;

  private View view2131296355;

  private View view2131296607;

  private View view2131296577;

  private View view2131296647;

  private View view2131296574;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type. A layout change therefore surfaces at bind time rather than as a null
    // later.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.car_avatar_iv, "field 'mAvatarView'", RoundedImageView.class);
    target.mCarNameTv = Utils.findRequiredViewAsType(source, R.id.car_nickname_tv, "field 'mCarNameTv'", TextView.class);
    target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_tv, "field 'mCarPlateTv'", TextView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    target.mCarBindStatusTv = Utils.findRequiredViewAsType(source, R.id.car_device_bind_status_tv, "field 'mCarBindStatusTv'", TextView.class);
    target.mCarLicenseStatusTv = Utils.findRequiredViewAsType(source, R.id.car_license_status_tv, "field 'mCarLicenseStatusTv'", TextView.class);
    target.mInsuranceStatusTv = Utils.findRequiredViewAsType(source, R.id.insurance_info_status_tv, "field 'mInsuranceStatusTv'", TextView.class);
    target.mMaintainStatusTv = Utils.findRequiredViewAsType(source, R.id.maintain_info_status_tv, "field 'mMaintainStatusTv'", TextView.class);
    target.mAnnuallyStatusTv = Utils.findRequiredViewAsType(source, R.id.annually_info_status_tv, "field 'mAnnuallyStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_car_base_info_layout, "method 'onEditCarInfoClick'");
    view2131296293 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a double tap does not,
    // for example, open two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCarInfoClick();
      }
    });
    // The header's right icon triggers showDialog, the entry to the delete flow.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showDialog'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_device_layout, "method 'onDeviceClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.license_layout, "method 'onLicenseClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLicenseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_layout, "method 'onInsuranceClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_layout, "method 'onMaintainClick'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaintainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.inspect_annually_layout, "method 'onInspectClick'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInspectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.mAvatarView = null;
    target.mCarNameTv = null;
    target.mCarPlateTv = null;
    target.mCarTypeTv = null;
    target.mCarBindStatusTv = null;
    target.mCarLicenseStatusTv = null;
    target.mInsuranceStatusTv = null;
    target.mMaintainStatusTv = null;
    target.mAnnuallyStatusTv = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
