/*
 * Binds the detail fragment's content_recycler_view into mRecyclerView and fails at bind time if
 * the view is missing or is not a RecyclerView. unbind clears the field, and a second unbind
 * throws IllegalStateException.
 */
package cn.weltedex.app.car;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class DetectDetailFragment_ViewBinding implements Unbinder {
  private DetectDetailFragment target;

  public DetectDetailFragment_ViewBinding(DetectDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
