/*
 * Looks up ShareDynamicPosterDialog's container, pager and main layout under the dialog window. It
 * also wires four clickable views to handlers through debouncing listeners: the main layout to
 * onOutsideClick, and the link, friend and friend-circle buttons to their share methods. Each
 * clickable view is kept in its own field so unbind can detach its listener, and unbind also nulls
 * the dialog's bound fields.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ShareDynamicPosterDialog_ViewBinding implements Unbinder {
  private ShareDynamicPosterDialog target;

  private View view7f0903ca;

  private View view7f0905ca;

  private View view7f0905c6;

  private View view7f0905c7;

  public ShareDynamicPosterDialog_ViewBinding(ShareDynamicPosterDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDynamicPosterDialog_ViewBinding(final ShareDynamicPosterDialog target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The main layout is both a bound field and a click target, so one lookup feeds both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mMainLayout' and method 'onOutsideClick'");
    target.mMainLayout = Utils.castView(view, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
    // The three share buttons are click targets only; no dialog field receives them.
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onShareLinkClick'");
    view7f0905ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'onShareFriendClick'");
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_circle, "method 'onShareFriendCircleClick'");
    view7f0905c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriendCircleClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareDynamicPosterDialog target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mViewPager = null;
    target.mMainLayout = null;

    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f0905ca.setOnClickListener(null);
    view7f0905ca = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0905c7.setOnClickListener(null);
    view7f0905c7 = null;
  }
}
