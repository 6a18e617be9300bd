/*
 * Connects RescueAgreementDialog's annotated fields to views found in the dialog window, and
 * routes confirm-button clicks to onConfirmClick through a debouncing listener; unbind reverses
 * both.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class RescueAgreementDialog_ViewBinding implements Unbinder {
  private RescueAgreementDialog target;

  private View view7f0900a4;

  public RescueAgreementDialog_ViewBinding(RescueAgreementDialog target) {
    // Without an explicit root, views are looked up under the dialog window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RescueAgreementDialog_ViewBinding(final RescueAgreementDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_content_tv, "field 'mContentTv'", TextView.class);
    // The button view is kept in a field so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.alert_dialog_one_btn, "field 'mConfirmBtn' and method 'onConfirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.alert_dialog_one_btn, "field 'mConfirmBtn'", Button.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    RescueAgreementDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mConfirmBtn = null;

    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
