/*
 * Connects InviteFriendActivity to its layout. It looks up the main layout and the pager into the
 * activity's fields. It also attaches debouncing click listeners on the introduce, share-link,
 * share-friend and share-friend-circle views, each calling the matching activity method. The four
 * clickable views are stored so unbind can remove their listeners; unbind clears the fields and
 * throws IllegalStateException if called a second time.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * This and the next three fields are the click targets, held only so unbind can detach their
   * listeners.
   */
  private View view2131297031;

  private View view2131297738;

  private View view2131297734;

  private View view2131297735;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Utils throws when an id is not found under source, so the layout must
   * contain all six views.
   */
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_introduce, "method 'onIntroduceClick'");
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onShareLinkClick'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'onShareFriendClick'");
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_circle, "method 'onShareFriendCircleClick'");
    view2131297735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriendCircleClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    // target is nulled next, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mViewPager = null;

    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
  }
}
