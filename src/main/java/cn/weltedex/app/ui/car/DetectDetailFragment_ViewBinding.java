/*
 * Finds the RecyclerView by id under the fragment's root view and stores it on the fragment;
 * unbind clears it and throws IllegalStateException if called a second time.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class DetectDetailFragment_ViewBinding implements Unbinder {
  private DetectDetailFragment target;

  public DetectDetailFragment_ViewBinding(DetectDetailFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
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
