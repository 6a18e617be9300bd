/*
 * Fills VHForUnKnown's time and content text views from its item view and nulls them on unbind.
 */
package cn.weltedex.app.home.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForUnKnown_ViewBinding implements Unbinder {
  private VHForUnKnown target;

  @UiThread
  public VHForUnKnown_ViewBinding(VHForUnKnown target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is not a TextView.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForUnKnown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail here.
    this.target = null;

    target.mTimeTv = null;
    target.mContentTv = null;
  }
}
