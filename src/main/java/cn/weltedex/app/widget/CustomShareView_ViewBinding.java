/*
 * Binds the views of a share card layout into the fields of a CustomShareView and clears them
 * again, following Butter Knife's Unbinder contract. The two-argument constructor looks up each id
 * under the given source view and stores it in the matching package-visible field of the target.
 * The one-argument form uses the target itself as the source. unbind() may run once: it drops the
 * held target first and then nulls every field it set, so a second call fails fast instead of
 * clearing twice.
 */
package cn.weltedex.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class CustomShareView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(). A null value afterwards marks the bindings as
   * cleared.
   */
  private CustomShareView target;

  @UiThread
  public CustomShareView_ViewBinding(CustomShareView target) {
    // Uses the target as its own view tree, so every id must be found inside the target.
    this(target, target);
  }

  @UiThread
  public CustomShareView_ViewBinding(CustomShareView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, naming the field in its message. The constructor then fails as a whole rather than
    // leaving some fields null.
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mShareContent'", TextView.class);
    target.mBgImage = Utils.findRequiredViewAsType(source, R.id.share_bg_img, "field 'mBgImage'", RoundedImageView.class);
    target.mQRCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'mQRCodeLayout'", ViewGroup.class);
    target.mQRCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code_img, "field 'mQRCodeImg'", ImageView.class);
    target.mQRCodeTv = Utils.findRequiredViewAsType(source, R.id.qr_code_tv, "field 'mQRCodeTv'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mDescribeTitleTv = Utils.findRequiredViewAsType(source, R.id.describe_title_tv, "field 'mDescribeTitleTv'", TextView.class);
    target.mDescribeContentTv = Utils.findRequiredViewAsType(source, R.id.describe_content_tv, "field 'mDescribeContentTv'", TextView.class);
    target.mDescribeLayout = Utils.findRequiredViewAsType(source, R.id.describe_layout, "field 'mDescribeLayout'", ViewGroup.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.invitation_code_layout, "field 'mCodeLayout'", ViewGroup.class);
    target.mCodeDrawable = Utils.findRequiredViewAsType(source, R.id.ic_code_drawable, "field 'mCodeDrawable'", ImageView.class);
    target.mInvitationCodeTv = Utils.findRequiredViewAsType(source, R.id.invitation_code_tv, "field 'mInvitationCodeTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
    target.mWeeklyLayout = Utils.findRequiredViewAsType(source, R.id.weekly_layout, "field 'mWeeklyLayout'", ViewGroup.class);
    target.mSlantLineLeft = Utils.findRequiredViewAsType(source, R.id.slant_line_left, "field 'mSlantLineLeft'", TextView.class);
    target.mSlantLineRight = Utils.findRequiredViewAsType(source, R.id.slant_line_right, "field 'mSlantLineRight'", TextView.class);
    target.mWeeklyNum = Utils.findRequiredViewAsType(source, R.id.weekly_num, "field 'mWeeklyNum'", TextView.class);
    target.mWeeklyContent = Utils.findRequiredViewAsType(source, R.id.weekly_content, "field 'mWeeklyContent'", TextView.class);
    target.mDashLine = Utils.findRequiredViewAsType(source, R.id.share_dash_line, "field 'mDashLine'", ImageView.class);
    target.mIncomeSourceTv = Utils.findRequiredViewAsType(source, R.id.income_source_tv, "field 'mIncomeSourceTv'", TextView.class);
    // This id comes from the com.quabetec.app.android R class, not cn.weltedex.app.R. The inflated layout
    // must contain a view with that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.quabetec.app.android.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomShareView target = this.target;
    // A second unbind() ends here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including mRecyclerView. The released
    // views can then be garbage collected while the target itself lives on, so the target's own
    // code must not touch these fields after unbind().
    target.mShareContent = null;
    target.mBgImage = null;
    target.mQRCodeLayout = null;
    target.mQRCodeImg = null;
    target.mQRCodeTv = null;
    target.mDescribeTv = null;
    target.mDescribeTitleTv = null;
    target.mDescribeContentTv = null;
    target.mDescribeLayout = null;
    target.mCodeLayout = null;
    target.mCodeDrawable = null;
    target.mInvitationCodeTv = null;
    target.mBottomLayout = null;
    target.mWeeklyLayout = null;
    target.mSlantLineLeft = null;
    target.mSlantLineRight = null;
    target.mWeeklyNum = null;
    target.mWeeklyContent = null;
    target.mDashLine = null;
    target.mIncomeSourceTv = null;
    target.mRecyclerView = null;
  }
}
