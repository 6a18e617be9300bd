/*
 * Links EditInsuranceActivity to its layout. It finds the four insurance rows and the save button
 * under the given root view, stores the rows in the activity's fields and sends each click to the
 * matching activity method. It keeps the view references so that unbind can detach every listener
 * and clear the activity's fields. unbind can run only once, because it clears target, and a
 * second call throws.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditInsuranceActivity_ViewBinding implements Unbinder {
    private EditInsuranceActivity target;

    /**
     * These references are kept only so that unbind can remove their click listeners.
     */
    private View endInsureLayoutView;
    private View insuranceCompanyLayoutView;
    private View insuranceCityLayoutView;
    private View insuranceLastLayoutView;
    private View saveBtnView;

    public EditInsuranceActivity_ViewBinding(EditInsuranceActivity target) {
        // With no root view given, the window's decor view is searched, and it holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public EditInsuranceActivity_ViewBinding(final EditInsuranceActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView fails, giving this description, when the id is missing from the layout.
        // castView checks that the row really is a FullHorizontalButton.
        view = Utils.findRequiredView(source, R.id.edit_car_end_insure_layout, "field 'mInsuranceEndTv' and method 'toInsureEndTime'");
        target.mInsuranceEndTv = Utils.castView(view, R.id.edit_car_end_insure_layout, "field 'mInsuranceEndTv'", FullHorizontalButton.class);
        endInsureLayoutView = view;
        // DebouncingOnClickListener drops a click that follows too closely after the previous one,
        // so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInsureEndTime();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_car_insurance_company_layout, "field 'mInsuranceCompanyTv' and method 'toInsuranceCompany'");
        target.mInsuranceCompanyTv = Utils.castView(view, R.id.edit_car_insurance_company_layout, "field 'mInsuranceCompanyTv'", FullHorizontalButton.class);
        insuranceCompanyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInsuranceCompany();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_car_insurance_city_layout, "field 'mInsuranceCityTv' and method 'toSelectCity'");
        target.mInsuranceCityTv = Utils.castView(view, R.id.edit_car_insurance_city_layout, "field 'mInsuranceCityTv'", FullHorizontalButton.class);
        insuranceCityLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectCity();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_car_insurance_last_layout, "field 'mInsuranceLastTv' and method 'toInsureLastTime'");
        target.mInsuranceLastTv = Utils.castView(view, R.id.edit_car_insurance_last_layout, "field 'mInsuranceLastTv'", FullHorizontalButton.class);
        insuranceLastLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInsureLastTime();
            }
        });

        // The save button gets only a click handler, because the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        EditInsuranceActivity target = this.target;
        // Guards against a second unbind, since the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInsuranceEndTv = null;
        target.mInsuranceCompanyTv = null;
        target.mInsuranceCityTv = null;
        target.mInsuranceLastTv = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous click classes.
        endInsureLayoutView.setOnClickListener(null);
        endInsureLayoutView = null;
        insuranceCompanyLayoutView.setOnClickListener(null);
        insuranceCompanyLayoutView = null;
        insuranceCityLayoutView.setOnClickListener(null);
        insuranceCityLayoutView = null;
        insuranceLastLayoutView.setOnClickListener(null);
        insuranceLastLayoutView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
