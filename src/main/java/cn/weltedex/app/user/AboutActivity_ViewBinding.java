/*
 * Connects AboutActivity's views to its fields and click handlers, and undoes that on unbind. The
 * constructor looks up each required view by id and assigns the version text and the version row.
 * It attaches debouncing click listeners that call toUpdate and toProtocol, and keeps the two
 * clicked views so unbind can detach their listeners.
 */
package cn.weltedex.app.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f0802f8;

  private View view7f0801b1;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without a source view, the activity's decor view is searched, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.app_name_version, "field 'mVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version_code_tv, "field 'mVersionCodeTv' and method 'toUpdate'");
    target.mVersionCodeTv = Utils.castView(view, R.id.version_code_tv, "field 'mVersionCodeTv'", FullHorizontalButton.class);
    view7f0802f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_protocol, "method 'toProtocol'");
    view7f0801b1 = view;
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
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionName = null;
    target.mVersionCodeTv = null;

    view7f0802f8.setOnClickListener(null);
    view7f0802f8 = null;
    view7f0801b1.setOnClickListener(null);
    view7f0801b1 = null;
  }
}
