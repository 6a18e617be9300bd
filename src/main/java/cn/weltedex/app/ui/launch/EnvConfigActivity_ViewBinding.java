/*
 * Wires the three environment buttons of EnvConfigActivity to its click methods: config_dev to
 * devClick, config_test to testIPClick and config_release to releaseClick. The constructor looks
 * each one up in the given root view and keeps it in its own field so unbind can remove the
 * listener later. unbind clears the target first, so calling it twice throws.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class EnvConfigActivity_ViewBinding implements Unbinder {
  private EnvConfigActivity target;

  private View view2131296709;

  private View view2131296711;

  private View view2131296710;

  /**
   * With no root view given, the lookups search the activity window's decor view.
   */
  public EnvConfigActivity_ViewBinding(EnvConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvConfigActivity_ViewBinding(final EnvConfigActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout has no view with that id, and the message names the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.config_dev, "method 'devClick'");
    view2131296709 = view;
    // Debounced listeners drop rapid repeat clicks, so one tap saves one environment choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test, "method 'testIPClick'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_release, "method 'releaseClick'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    EnvConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a later unbind call fail the null check above.
    this.target = null;

    // Removing each listener keeps the views from holding on to the activity after unbinding.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
