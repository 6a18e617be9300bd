/*
 * Fills the four view fields of VHForCarMsg (an avatar image plus title, content and time texts)
 * from its item view, and nulls them on unbind.
 */
package cn.weltedex.app.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class VHForCarMsg_ViewBinding implements Unbinder {
  private VHForCarMsg target;

  @UiThread
  public VHForCarMsg_ViewBinding(VHForCarMsg target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view is not of the given class, naming the
    // field in the message.
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.car_avatar_iv, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForCarMsg target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoundedImageView = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
