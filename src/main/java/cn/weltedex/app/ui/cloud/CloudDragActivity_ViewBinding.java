/*
 * Binds CloudDragActivity's tab layout, pager and delete bar, and gives the delete bar a debounced
 * click listener that calls clickDeleteLayout. The delete bar is both the mDeleteLayout field and
 * the click target, so one field, view2131297133, holds it for unbind.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.xtablayout.XTabLayout;

public class CloudDragActivity_ViewBinding implements Unbinder {
  private CloudDragActivity target;

  private View view2131297133;

  public CloudDragActivity_ViewBinding(CloudDragActivity target) {
    // The one-argument form looks views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CloudDragActivity_ViewBinding(final CloudDragActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_drag, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.lin_delete, "field 'mDeleteLayout' and method 'clickDeleteLayout'");
    target.mDeleteLayout = view;
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteLayout();
      }
    });
  }

  @Override
  public void unbind() {
    CloudDragActivity target = this.target;
    // A second unbind throws. The first clears target, the three activity fields and the listener,
    // so this binding no longer holds the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mDeleteLayout = null;

    view2131297133.setOnClickListener(null);
    view2131297133 = null;
  }
}
