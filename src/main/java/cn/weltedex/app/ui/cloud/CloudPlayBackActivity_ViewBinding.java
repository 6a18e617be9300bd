/*
 * Binds CloudPlayBackActivity's tab layout and view pager from its layout. unbind nulls both and
 * throws if called twice; no listeners are attached, so nothing else needs clearing.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.xtablayout.XTabLayout;

public class CloudPlayBackActivity_ViewBinding implements Unbinder {
  private CloudPlayBackActivity target;

  public CloudPlayBackActivity_ViewBinding(CloudPlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudPlayBackActivity_ViewBinding(CloudPlayBackActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_drag, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CloudPlayBackActivity target = this.target;
    // A null target means unbind already ran, so the activity's fields are cleared only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
