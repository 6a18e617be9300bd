/*
 * Connects the views of CloudRescueActivity's layout to its fields and routes their clicks to its
 * handlers, then undoes both in unbind. The constructor finds each required view by id and casts
 * it to the field's type. For the five clickable views it stores the view and sets a
 * DebouncingOnClickListener, which drops rapid repeated clicks. The three switches call
 * onViewClicked with the clicked view; the add and card buttons call their own handlers. unbind
 * may run only once.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudRescueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CloudRescueActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296644;

  private View view2131296646;

  private View view2131296645;

  private View view2131296532;

  private View view2131296536;

  public CloudRescueActivity_ViewBinding(CloudRescueActivity target) {
    // Without an explicit source view, the views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CloudRescueActivity_ViewBinding(final CloudRescueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method
    // for that message.
    view = Utils.findRequiredView(source, R.id.cb_rescue_active, "field 'mActiveRescue' and method 'onViewClicked'");
    target.mActiveRescue = Utils.castView(view, R.id.cb_rescue_active, "field 'mActiveRescue'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_rescue_video_commit, "field 'mRescueVideoCommit' and method 'onViewClicked'");
    target.mRescueVideoCommit = Utils.castView(view, R.id.cb_rescue_video_commit, "field 'mRescueVideoCommit'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_rescue_notify, "field 'mRescueNotify' and method 'onViewClicked'");
    target.mRescueNotify = Utils.castView(view, R.id.cb_rescue_notify, "field 'mRescueNotify'", ImageView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step and need no stored reference.
    target.mNotifyRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_notify, "field 'mNotifyRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'mAddContactBtn' and method 'onAddContactClick'");
    target.mAddContactBtn = Utils.castView(view, R.id.btn_add_contact, "field 'mAddContactBtn'", ImageView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddContactClick();
      }
    });
    target.mRescueContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_rescue_contact, "field 'mRescueContactLayout'", ViewGroup.class);
    target.mContactRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'mContactRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_rescue_card_edit, "field 'mRescueCardBtn' and method 'onUpdateRescueCardClick'");
    target.mRescueCardBtn = Utils.castView(view, R.id.btn_rescue_card_edit, "field 'mRescueCardBtn'", TextView.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateRescueCardClick();
      }
    });
    target.mRescueCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_rescue_card, "field 'mRescueCardLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CloudRescueActivity target = this.target;
    // A second call throws instead of clearing fields of an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActiveRescue = null;
    target.mRescueVideoCommit = null;
    target.mRescueNotify = null;
    target.mNotifyRecycler = null;
    target.mAddContactBtn = null;
    target.mRescueContactLayout = null;
    target.mContactRecycler = null;
    target.mRescueCardBtn = null;
    target.mRescueCardLayout = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
