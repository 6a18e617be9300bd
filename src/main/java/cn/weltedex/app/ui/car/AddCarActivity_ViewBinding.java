/*
 * Connects the add-car screen's layout to an AddCarActivity, so the activity's fields point at its
 * views and taps on the rows and buttons call its handler methods. Construction finds every view
 * by id, casts it into the matching activity field where there is one, and attaches a debounced
 * click listener that forwards to the activity. Each clickable view is also kept in a private
 * field, because unbind needs it to detach the listener. unbind clears the activity's fields and
 * every listener, and it may be called only once per binding.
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

public class AddCarActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a later unbind call checks it for null
     * to detect that the bindings were already cleared.
     */
    private AddCarActivity target;

    /**
     * The eleven View fields below each hold a view that received a click listener, so unbind can
     * remove that listener. Views bound only to an activity field, such as the plate text or plate
     * icon, have no such field here.
     */
    private View viewAddCarType;

    private View viewDisplacement;

    private View viewInsuranceEndTime;

    private View viewInsuranceCompany;

    private View viewInsureCity;

    private View viewRegisteredTime;

    private View viewNoPlateCheck;

    private View viewScan;

    private View viewScanCloud;

    private View viewPlate;

    private View viewAdd;

    public AddCarActivity_ViewBinding(AddCarActivity target) {
        // Using the window's decor view as the source means every lookup searches the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing from the tree or the
        // view is not the given class. The quoted text names the field in that error message.
        target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
        target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
        // This view is both stored in an activity field and given a click handler, so it is found
        // once, then cast for the field, remembered for unbind, and given its listener. The other
        // row buttons down to the checkbox follow the same four steps.
        view = Utils.findRequiredView(source, R.id.add_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toEditCarType'");
        target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
        viewAddCarType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEditCarType();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
        target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
        viewDisplacement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChooseCarDisplacement();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insurance_end_time_layout, "field 'mCarInsuranceTimeTv' and method 'chooseInsureEndTime'");
        target.mCarInsuranceTimeTv = Utils.castView(view, R.id.car_insurance_end_time_layout, "field 'mCarInsuranceTimeTv'", FullHorizontalButton.class);
        viewInsuranceEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseInsureEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insurance_company_layout, "field 'mCarInsuranceCompanyTv' and method 'toInsuranceCompany'");
        target.mCarInsuranceCompanyTv = Utils.castView(view, R.id.car_insurance_company_layout, "field 'mCarInsuranceCompanyTv'", FullHorizontalButton.class);
        viewInsuranceCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInsuranceCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insure_city_layout, "field 'mInsuranceCityTv' and method 'chooseCity'");
        target.mInsuranceCityTv = Utils.castView(view, R.id.car_insure_city_layout, "field 'mInsuranceCityTv'", FullHorizontalButton.class);
        viewInsureCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCity();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_registered_time_layout, "field 'mCarRegisteredTimeTv' and method 'toRegisterTime'");
        target.mCarRegisteredTimeTv = Utils.castView(view, R.id.car_registered_time_layout, "field 'mCarRegisteredTimeTv'", FullHorizontalButton.class);
        viewRegisteredTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegisterTime();
            }
        });
        // The no-plate checkbox gets a click listener that calls checkPlate, as well as being
        // exposed to the activity as mCheckBox.
        view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
        target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
        viewNoPlateCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkPlate();
            }
        });
        // edit_car_plate_layout is bound here only as a field. The separate plate_layout id
        // further down gets only a click handler and no field, so the two are distinct views.
        target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
        target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
        target.mCloudMirrorId = Utils.findRequiredViewAsType(source, R.id.cloud_mirror_device_id, "field 'mCloudMirrorId'", EditText.class);
        // scan_btn and scan_cloud_btn both forward to the same onScanClick and pass the clicked
        // view as its argument. Every other handler here is called without arguments.
        view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onScanClick'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_cloud_btn, "method 'onScanClick'");
        viewScanCloud = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick(p0);
            }
        });
        // Tapping plate_layout calls showPlatePanel1. No activity field refers to this view, so
        // only viewPlate keeps it.
        view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel1'");
        viewPlate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPlatePanel1();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onAddClick'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the activity's fields
        // can still be reset after this.target becomes null.
        AddCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so a second unbind call hits the null check
        // above and throws.
        this.target = null;

        target.plateProvinceTv = null;
        target.mEditCarPlateText = null;
        target.mAddCarCarTypeTv = null;
        target.mAddCarCarDpmTv = null;
        target.mCarInsuranceTimeTv = null;
        target.mCarInsuranceCompanyTv = null;
        target.mInsuranceCityTv = null;
        target.mCarRegisteredTimeTv = null;
        target.mCheckBox = null;
        target.plateLayout = null;
        target.mPlateIcon = null;
        target.mCloudMirrorId = null;

        // Each listener is removed before its view reference is dropped. This keeps the views from
        // holding the anonymous listeners, which in turn reference the activity.
        viewAddCarType.setOnClickListener(null);
        viewAddCarType = null;
        viewDisplacement.setOnClickListener(null);
        viewDisplacement = null;
        viewInsuranceEndTime.setOnClickListener(null);
        viewInsuranceEndTime = null;
        viewInsuranceCompany.setOnClickListener(null);
        viewInsuranceCompany = null;
        viewInsureCity.setOnClickListener(null);
        viewInsureCity = null;
        viewRegisteredTime.setOnClickListener(null);
        viewRegisteredTime = null;
        viewNoPlateCheck.setOnClickListener(null);
        viewNoPlateCheck = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewScanCloud.setOnClickListener(null);
        viewScanCloud = null;
        viewPlate.setOnClickListener(null);
        viewPlate = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
