/*
 * Binds and clears the mRecyclerView field of a CloudBaseListView, finding it by the view_listView
 * id.
 */
package cn.weltedex.app.ui.cloud.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudBaseListView_ViewBinding implements Unbinder {
  private CloudBaseListView target;

  public CloudBaseListView_ViewBinding(CloudBaseListView target) {
    this(target, target);
  }

  public CloudBaseListView_ViewBinding(CloudBaseListView target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, makes this call fail instead of leaving
    // the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_listView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudBaseListView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
