/*
 * Looks up AboutActivity's views in the given root, fills its two view fields and attaches
 * debounced click listeners that call toUpdate and toProtocol. It keeps the two clicked views so
 * unbind can detach their listeners, and unbind also clears the activity's fields.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131298389;

  private View view2131296278;

  /**
   * Searches the activity's whole window, starting at its decor view.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.app_name_version, "field 'mVersionName'", TextView.class);
    // A required lookup throws when the id is absent from the layout, using the given text to name
    // the field and method.
    view = Utils.findRequiredView(source, R.id.version_code_tv, "field 'mVersionCodeTv' and method 'toUpdate'");
    target.mVersionCodeTv = Utils.castView(view, R.id.version_code_tv, "field 'mVersionCodeTv'", FullHorizontalButton.class);
    view2131298389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_protocol, "method 'toProtocol'");
    view2131296278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is set to null just below, so a second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionName = null;
    target.mVersionCodeTv = null;

    view2131298389.setOnClickListener(null);
    view2131298389 = null;
    view2131296278.setOnClickListener(null);
    view2131296278 = null;
  }
}
