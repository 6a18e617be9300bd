/*
 * Connects an AddCarActivity to its views. Each activity field is filled from a view looked up by
 * id under a root view, and ten views get click listeners that call a matching activity method.
 * The constructor does every lookup and all wiring at once, so each id must exist in the layout.
 * unbind reverses this by nulling the activity's fields and detaching each listener. The view
 * fields keep the clickable views so unbind can still reach them after the activity's own
 * references are cleared.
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

public class AddCarActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private AddCarActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners; the last three of these have no
     * matching field on the activity.
     */
    private View view2131296298;
    private View view2131296295;
    private View view2131296361;
    private View view2131296360;
    private View view2131296362;
    private View view2131296377;
    private View view2131296685;
    private View view2131296791;
    private View view2131296706;
    private View view2131296291;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity content; the
     * window must already hold the layout, so setContentView has to run first.
     */
    public AddCarActivity_ViewBinding(AddCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if an id is missing, and the description string names the field or
     * method in that error. castView also checks the view's class, so a layout that puts a
     * different widget under one of these ids fails here rather than later.
     */
    public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
        this.target = target;

        View view;
        target.mDeviceCodeArea = Utils.findRequiredView(source, R.id.get_device_code_area, "field 'mDeviceCodeArea'");
        target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
        target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
        // These rows are both stored on the activity and made clickable, so one lookup serves both
        // before the cast.
        view = Utils.findRequiredView(source, R.id.add_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toEditCarType'");
        target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
        view2131296298 = view;
        // DebouncingOnClickListener drops a tap that arrives right after another debounced tap, so
        // a quick double tap calls toEditCarType only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toEditCarType();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
        target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
        view2131296295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChooseCarDisplacement();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insurance_end_time_layout, "field 'mCarInsuranceTimeTv' and method 'chooseInsureEndTime'");
        target.mCarInsuranceTimeTv = Utils.castView(view, R.id.car_insurance_end_time_layout, "field 'mCarInsuranceTimeTv'", FullHorizontalButton.class);
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseInsureEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insurance_company_layout, "field 'mCarInsuranceCompanyTv' and method 'toInsuranceCompany'");
        target.mCarInsuranceCompanyTv = Utils.castView(view, R.id.car_insurance_company_layout, "field 'mCarInsuranceCompanyTv'", FullHorizontalButton.class);
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInsuranceCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_insure_city_layout, "field 'mInsuranceCityTv' and method 'chooseCity'");
        target.mInsuranceCityTv = Utils.castView(view, R.id.car_insure_city_layout, "field 'mInsuranceCityTv'", FullHorizontalButton.class);
        view2131296362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCity();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_registered_time_layout, "field 'mCarRegisteredTimeTv' and method 'toRegisterTime'");
        target.mCarRegisteredTimeTv = Utils.castView(view, R.id.car_registered_time_layout, "field 'mCarRegisteredTimeTv'", FullHorizontalButton.class);
        view2131296377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRegisterTime();
            }
        });
        // The no-plate checkbox reacts through a click listener rather than a checked-change
        // listener, so checkPlate runs on taps but not when code calls setChecked.
        view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
        target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkPlate();
            }
        });
        // Plain lookups with no listener; plate_icon must be a CheckBox or subclass, or the typed
        // lookup throws.
        target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
        target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
        // The scan, plate panel and add buttons only need click handling, so they are kept in the
        // view fields alone and never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onScanClick'");
        view2131296791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel1'");
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPlatePanel1();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onAddClick'");
        view2131296291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the activity's views can
        // still be nulled once this binding no longer references it.
        AddCarActivity target = this.target;
        // A second call finds the field already null and throws, so unbind can run only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDeviceCodeArea = null;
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

        // Removing the listeners stops these views from holding the anonymous listeners, each of
        // which references the activity.
        view2131296298.setOnClickListener(null);
        view2131296298 = null;
        view2131296295.setOnClickListener(null);
        view2131296295 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
        view2131296362.setOnClickListener(null);
        view2131296362 = null;
        view2131296377.setOnClickListener(null);
        view2131296377 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
        view2131296291.setOnClickListener(null);
        view2131296291 = null;
    }
}
