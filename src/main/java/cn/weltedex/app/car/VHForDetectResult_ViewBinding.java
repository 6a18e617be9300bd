/*
 * Looks up the five row views of a VHForDetectResult holder by id and stores them in its
 * package-visible fields, failing through findRequiredView when an id is absent or has the wrong
 * type; unbind later clears them.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForDetectResult_ViewBinding implements Unbinder {
  private VHForDetectResult target;

  public VHForDetectResult_ViewBinding(VHForDetectResult target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mContentTv'", TextView.class);
    target.mContentDescribeTv = Utils.findRequiredViewAsType(source, R.id.item_content_describe, "field 'mContentDescribeTv'", TextView.class);
    target.mArrowRight = Utils.findRequiredView(source, R.id.arrow_right, "field 'mArrowRight'");
    target.mLine = Utils.findRequiredView(source, R.id.item_line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    VHForDetectResult target = this.target;
    // A second unbind throws, because target is already null. Nulling target before the fields
    // makes every later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mContentDescribeTv = null;
    target.mArrowRight = null;
    target.mLine = null;
  }
}
