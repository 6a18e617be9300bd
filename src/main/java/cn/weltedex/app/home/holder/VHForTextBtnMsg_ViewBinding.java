/*
 * Fills VHForTextBtnMsg's time and content text views and its button container from the item view,
 * and nulls them on unbind.
 */
package cn.weltedex.app.home.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForTextBtnMsg_ViewBinding implements Unbinder {
  private VHForTextBtnMsg target;

  @UiThread
  public VHForTextBtnMsg_ViewBinding(VHForTextBtnMsg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another class, so the
    // layout needs all three ids.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.msg_btn_layout, "field 'mBtnLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForTextBtnMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, which makes a repeated unbind throw here.
    this.target = null;

    target.mTimeTv = null;
    target.mContentTv = null;
    target.mBtnLayout = null;
  }
}
