/*
 * Binds CloudMessageActivity's tab layout and view pager from its layout, searching the window's
 * decor view by default. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.xtablayout.XTabLayout;

public class CloudMessageActivity_ViewBinding implements Unbinder {
  private CloudMessageActivity target;

  @UiThread
  public CloudMessageActivity_ViewBinding(CloudMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudMessageActivity_ViewBinding(CloudMessageActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_drag, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CloudMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
