/*
 * Connects EditInsuranceActivity to its layout. For each of four rows it finds the view by id,
 * casts it to FullHorizontalButton, stores it in the activity's field and attaches a debounced
 * click listener that calls the matching activity method; the save button gets a listener only.
 * Every view is also kept here so unbind can remove its listener. unbind may run once: it clears
 * the target, the four fields and all five listeners, and a second call throws
 * IllegalStateException.
 */
package cn.weltedex.app.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class EditInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so a second unbind is detected.
   */
  private EditInsuranceActivity target;

  private View view2131296490;

  private View view2131296492;

  private View view2131296491;

  private View view2131296493;

  private View view2131296787;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  public EditInsuranceActivity_ViewBinding(EditInsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditInsuranceActivity_ViewBinding(final EditInsuranceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent, so a renamed layout id is reported by field and method name.
    view = Utils.findRequiredView(source, R.id.edit_car_end_insure_layout, "field 'mInsuranceEndTv' and method 'toInsureEndTime'");
    target.mInsuranceEndTv = Utils.castView(view, R.id.edit_car_end_insure_layout, "field 'mInsuranceEndTv'", FullHorizontalButton.class);
    view2131296490 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not open the
    // date sheet or start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsureEndTime();
      }
    });
    // Company row: opens the company picker through toInsuranceCompany.
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_company_layout, "field 'mInsuranceCompanyTv' and method 'toInsuranceCompany'");
    target.mInsuranceCompanyTv = Utils.castView(view, R.id.edit_car_insurance_company_layout, "field 'mInsuranceCompanyTv'", FullHorizontalButton.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsuranceCompany();
      }
    });
    // City row: opens the city picker through toSelectCity.
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_city_layout, "field 'mInsuranceCityTv' and method 'toSelectCity'");
    target.mInsuranceCityTv = Utils.castView(view, R.id.edit_car_insurance_city_layout, "field 'mInsuranceCityTv'", FullHorizontalButton.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_last_layout, "field 'mInsuranceLastTv' and method 'toInsureLastTime'");
    target.mInsuranceLastTv = Utils.castView(view, R.id.edit_car_insurance_last_layout, "field 'mInsuranceLastTv'", FullHorizontalButton.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsureLastTime();
      }
    });
    // The save button is not stored in the activity; it is kept only here so unbind can remove its
    // listener.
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
    EditInsuranceActivity target = this.target;
    // Nulling target first makes a second unbind fail at once instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInsuranceEndTv = null;
    target.mInsuranceCompanyTv = null;
    target.mInsuranceCityTv = null;
    target.mInsuranceLastTv = null;

    // Removing each listener drops its reference to the activity held through the view.
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
