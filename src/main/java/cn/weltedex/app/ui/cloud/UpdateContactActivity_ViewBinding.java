/*
 * Binds the contact editor's two text fields and its delete button, and wires that button's click
 * to onDeleteClick. The same view fills the mCompleteBtn field and is kept privately so unbind can
 * remove its listener. unbind throws if it is run twice.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class UpdateContactActivity_ViewBinding implements Unbinder {
  private UpdateContactActivity target;

  private View view2131296535;

  public UpdateContactActivity_ViewBinding(UpdateContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateContactActivity_ViewBinding(final UpdateContactActivity target, View source) {
    this.target = target;

    View view;
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.rescue_contact_name, "field 'mContactName'", EditText.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.rescue_contact_phone, "field 'mContactPhone'", EditText.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mCompleteBtn' and method 'onDeleteClick'");
    // castView checks that the found view is a Button and throws otherwise.
    target.mCompleteBtn = Utils.castView(view, R.id.btn_delete, "field 'mCompleteBtn'", Button.class);
    view2131296535 = view;
    // Debounced, so quick repeated taps open the confirmation dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateContactActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContactName = null;
    target.mContactPhone = null;
    target.mCompleteBtn = null;

    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
