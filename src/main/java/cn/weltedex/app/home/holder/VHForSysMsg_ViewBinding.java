/*
 * Fills VHForSysMsg's content and time text views from its item view and clears them on unbind.
 */
package cn.weltedex.app.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForSysMsg_ViewBinding implements Unbinder {
  private VHForSysMsg target;

  @UiThread
  public VHForSysMsg_ViewBinding(VHForSysMsg target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or its view is not a TextView.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForSysMsg target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
