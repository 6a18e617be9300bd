/*
 * Binds the rescue-card screen's views onto fields of UpdateRescueCardActivity and routes taps on
 * the birthday, blood-type and sex buttons to its handler methods. The constructor looks up every
 * view by id under a root view and keeps the three clickable views in its own fields. unbind later
 * nulls the activity's fields and detaches those three listeners, using the views it kept. A
 * binding can be cleared only once.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class UpdateRescueCardActivity_ViewBinding implements Unbinder {
  private UpdateRescueCardActivity target;

  private View birthdayView;

  private View bloodTypeView;

  private View sexView;

  public UpdateRescueCardActivity_ViewBinding(UpdateRescueCardActivity target) {
    // The window's decor view is used as the root, so the activity's layout must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateRescueCardActivity_ViewBinding(final UpdateRescueCardActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.rescue_card_name, "field 'mName'", EditText.class);
    // A required lookup throws if the id is absent, and the quoted text names the field and method
    // in that error. The same view is then cast and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rescue_card_birthday, "field 'mBirthday' and method 'onBirthdayClick'");
    target.mBirthday = Utils.castView(view, R.id.rescue_card_birthday, "field 'mBirthday'", FullHorizontalButton.class);
    birthdayView = view;
    // A debouncing listener drops a repeat tap that arrives before the previous one is handled, so
    // the handler is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthdayClick();
      }
    });
    target.mMedicalStatus = Utils.findRequiredViewAsType(source, R.id.rescue_card_medical_status, "field 'mMedicalStatus'", EditText.class);
    target.mCurrentMedication = Utils.findRequiredViewAsType(source, R.id.rescue_card_current_medication, "field 'mCurrentMedication'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rescue_card_blood_type, "field 'mBloodType' and method 'onBloodTypeClick'");
    target.mBloodType = Utils.castView(view, R.id.rescue_card_blood_type, "field 'mBloodType'", FullHorizontalButton.class);
    bloodTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBloodTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rescue_card_sex, "field 'mSex' and method 'onSexClick'");
    target.mSex = Utils.castView(view, R.id.rescue_card_sex, "field 'mSex'", FullHorizontalButton.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexClick();
      }
    });
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.rescue_card_height, "field 'mHeight'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.rescue_card_weight, "field 'mWeight'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateRescueCardActivity target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mBirthday = null;
    target.mMedicalStatus = null;
    target.mCurrentMedication = null;
    target.mBloodType = null;
    target.mSex = null;
    target.mHeight = null;
    target.mWeight = null;

    // The anonymous listeners capture the activity, so they are removed before the views are
    // released, or the views would keep the activity reachable.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    bloodTypeView.setOnClickListener(null);
    bloodTypeView = null;
    sexView.setOnClickListener(null);
    sexView = null;
  }
}
