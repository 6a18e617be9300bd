/*
 * Connects SharePosterDialog to its layout. It looks up each view by id under a root view, fills
 * the dialog's mContainer and mMainLayout fields, and gives every handler a debouncing click
 * listener that filters rapid repeat taps. unbind undoes all of it. Binding must happen after
 * setContentView, as ButterKnife.bind(this) in onCreate does, because every lookup is required and
 * throws when the id is missing.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class SharePosterDialog_ViewBinding implements Unbinder {
  private SharePosterDialog target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View containerClickView;
  private View mainLayoutClickView;
  private View shareLinkView;
  private View shareFriendView;
  private View shareFriendCircleView;

  public SharePosterDialog_ViewBinding(SharePosterDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SharePosterDialog_ViewBinding(final SharePosterDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception findRequiredView raises when the id is
    // absent. castView likewise fails if the view is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onContainerClick'");
    target.mContainer = Utils.castView(view, R.id.container, "field 'mContainer'", ViewGroup.class);
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mMainLayout' and method 'onOutsideClick'");
    target.mMainLayout = Utils.castView(view, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    mainLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOutsideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onShareLinkClick'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'onShareFriendClick'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_circle, "method 'onShareFriendCircleClick'");
    shareFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareFriendCircleClick();
      }
    });
  }

  @Override
  public void unbind() {
    SharePosterDialog target = this.target;
    // A second unbind throws. Nulling every reference lets the dialog and its views stop
    // referencing each other through the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mMainLayout = null;

    containerClickView.setOnClickListener(null);
    containerClickView = null;
    mainLayoutClickView.setOnClickListener(null);
    mainLayoutClickView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareFriendCircleView.setOnClickListener(null);
    shareFriendCircleView = null;
  }
}
