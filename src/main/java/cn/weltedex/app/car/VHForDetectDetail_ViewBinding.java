/*
 * Looks up the four text views of a check result row by id and writes them into the holder's
 * fields. It fails on a missing id or on a view that is not a TextView. unbind nulls those fields
 * and rejects a second call.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForDetectDetail_ViewBinding implements Unbinder {
  private VHForDetectDetail target;

  public VHForDetectDetail_ViewBinding(VHForDetectDetail target, View source) {
    this.target = target;

    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.item_describe, "field 'mDescribeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mContentTv'", TextView.class);
    target.mContentDescribeTv = Utils.findRequiredViewAsType(source, R.id.item_content_describe, "field 'mContentDescribeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before it is cleared, so the fields below can still be nulled.
    VHForDetectDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescribeTv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mContentDescribeTv = null;
  }
}
