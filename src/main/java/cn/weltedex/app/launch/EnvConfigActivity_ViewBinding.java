/*
 * Connects the three environment buttons in EnvConfigActivity's layout to its click methods, and
 * later disconnects them. The constructor looks up each view by id, keeps it in a field and
 * attaches a debouncing listener that calls the matching method on the target. unbind detaches
 * those listeners, drops every reference and may run only once.
 */
package cn.weltedex.app.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class EnvConfigActivity_ViewBinding implements Unbinder {
  private EnvConfigActivity target;

  private View configDevView;
  private View configTestView;
  private View configReleaseView;

  public EnvConfigActivity_ViewBinding(EnvConfigActivity target) {
    // The window's decor view is used as the root, so the lookup covers the whole activity layout.
    // setContentView must therefore have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public EnvConfigActivity_ViewBinding(final EnvConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // this binding in that failure message.
    view = Utils.findRequiredView(source, R.id.config_dev, "method 'devClick'");
    configDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test, "method 'testIPClick'");
    configTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_release, "method 'releaseClick'");
    configReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners releases the anonymous classes, which capture the activity.
    configDevView.setOnClickListener(null);
    configDevView = null;
    configTestView.setOnClickListener(null);
    configTestView = null;
    configReleaseView.setOnClickListener(null);
    configReleaseView = null;
  }
}
