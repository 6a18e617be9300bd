/*
 * Connects a SignNotifyDialog's view fields and click handlers to views found under a source view,
 * and removes those links on unbind. The constructor looks up each required view by id and stores
 * it in the dialog's matching field. It attaches debounced listeners that pass clicks on the
 * checkbox to onSignNotifyClick and clicks on the dialog button to onSignClick. The two clickable
 * views are kept so that unbind can detach their listeners. unbind may run only once.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class SignNotifyDialog_ViewBinding implements Unbinder {
  private SignNotifyDialog target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View notifyCheckboxView;
  private View dialogBtnView;

  public SignNotifyDialog_ViewBinding(SignNotifyDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set,
    // because every lookup is required and fails when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public SignNotifyDialog_ViewBinding(final SignNotifyDialog target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mContainer'", ViewGroup.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mImageView'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIcon'", ImageView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mClose'", ImageView.class);
    // The checkbox is looked up once and used twice: cast into the field, and given the click
    // handler.
    view = Utils.findRequiredView(source, R.id.notify_checkbox, "field 'mNotifySwitchBtn' and method 'onSignNotifyClick'");
    target.mNotifySwitchBtn = Utils.castView(view, R.id.notify_checkbox, "field 'mNotifySwitchBtn'", CheckBox.class);
    notifyCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignNotifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn, "method 'onSignClick'");
    dialogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignNotifyDialog target = this.target;
    // target also serves as the bound flag, and nulling it first makes a repeated unbind throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mIcon = null;
    target.mClose = null;
    target.mNotifySwitchBtn = null;

    notifyCheckboxView.setOnClickListener(null);
    notifyCheckboxView = null;
    dialogBtnView.setOnClickListener(null);
    dialogBtnView = null;
  }
}
