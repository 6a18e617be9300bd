/*
 * Binds the province panel of an EditCarSelectPlateView and releases it on unbind(), which may run
 * only once.
 */
package cn.weltedex.app.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class EditCarSelectPlateView_ViewBinding implements Unbinder {
  private EditCarSelectPlateView target;

  @UiThread
  public EditCarSelectPlateView_ViewBinding(EditCarSelectPlateView target) {
    this(target, target);
  }

  @UiThread
  public EditCarSelectPlateView_ViewBinding(EditCarSelectPlateView target, View source) {
    this.target = target;

    // This lookup is required: if province_panel is missing or is not a FrameLayout, the
    // constructor throws.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.province_panel, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarSelectPlateView target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
