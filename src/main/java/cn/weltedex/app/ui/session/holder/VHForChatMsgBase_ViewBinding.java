/*
 * Binds the holder's annotated view fields to views found by id in the row, and clears them again
 * on unbind. Subclass bindings extend this one: they run its constructor first and call its unbind
 * last.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class VHForChatMsgBase_ViewBinding implements Unbinder {
  private VHForChatMsgBase target;

  public VHForChatMsgBase_ViewBinding(VHForChatMsgBase target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so every
    // id here must exist in each layout used with this holder.
    target.mLeftHeadImg = Utils.findRequiredViewAsType(source, R.id.message_item_portrait_left, "field 'mLeftHeadImg'", RoundedImageView.class);
    target.mRightHeadImg = Utils.findRequiredViewAsType(source, R.id.message_item_portrait_right, "field 'mRightHeadImg'", RoundedImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.message_item_time, "field 'mTimeTv'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'mNickName'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.message_item_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mAlertButton = Utils.findRequiredViewAsType(source, R.id.message_item_alert, "field 'mAlertButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHForChatMsgBase target = this.target;
    // The target reference is cleared before the fields, so a second unbind call fails instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftHeadImg = null;
    target.mRightHeadImg = null;
    target.mTimeTv = null;
    target.mNickName = null;
    target.mContentTv = null;
    target.mProgressBar = null;
    target.mAlertButton = null;
  }
}
