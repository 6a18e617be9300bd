/*
 * Connects WithdrawalActivity to its layout by looking up each view id in a root view and
 * assigning the result to the matching field. It also attaches click listeners to the confirm
 * button and the payment-account row. unbind reverses all of this by clearing the fields and
 * listeners, and it can run only once per binding.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  private View applyBtnView;
  private View payAccountLayoutView;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, so a layout
    // mismatch fails during binding rather than later.
    target.mSecurityMoneyTv = Utils.findRequiredViewAsType(source, R.id.security_money_tv, "field 'mSecurityMoneyTv'", TextView.class);
    target.mSecurityMoneyRMB = Utils.findRequiredViewAsType(source, R.id.security_money_rmb, "field 'mSecurityMoneyRMB'", TextView.class);
    target.mAddAccountTv = Utils.findRequiredViewAsType(source, R.id.add_pay_account, "field 'mAddAccountTv'", TextView.class);
    target.mAccountDescribeTv = Utils.findRequiredViewAsType(source, R.id.account_describe, "field 'mAccountDescribeTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'mAccountTv'", TextView.class);
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrowImage'", ImageView.class);
    target.mNoticeDescribe = Utils.findRequiredViewAsType(source, R.id.notice_describe, "field 'mNoticeDescribe'", TextView.class);
    target.mNoticeItem = Utils.findRequiredViewAsType(source, R.id.notice_item, "field 'mNoticeItem'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.quabetec.app.android.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the onApplyClick listener. The reference is kept
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mApplyBtn' and method 'onApplyClick'");
    target.mApplyBtn = Utils.castView(view, R.id.confirm_btn, "field 'mApplyBtn'", Button.class);
    applyBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending two
    // withdrawal requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_account_layout, "method 'onAddOrEditAccountClick'");
    payAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOrEditAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecurityMoneyTv = null;
    target.mSecurityMoneyRMB = null;
    target.mAddAccountTv = null;
    target.mAccountDescribeTv = null;
    target.mAccountTv = null;
    target.mArrowImage = null;
    target.mNoticeDescribe = null;
    target.mNoticeItem = null;
    target.mRecyclerView = null;
    target.mApplyBtn = null;

    // Detaching the listeners releases their references to the activity.
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
    payAccountLayoutView.setOnClickListener(null);
    payAccountLayoutView = null;
  }
}
