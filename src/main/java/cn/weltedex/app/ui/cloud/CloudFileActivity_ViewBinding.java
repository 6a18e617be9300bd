/*
 * Binds CloudFileActivity's annotated view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each findRequired call
 * fails when the id is absent or the view has the wrong type, and the quoted field name is used in
 * that failure message.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.emptyview.CustomEmptyView;

public class CloudFileActivity_ViewBinding implements Unbinder {
  private CloudFileActivity target;

  @UiThread
  public CloudFileActivity_ViewBinding(CloudFileActivity target) {
    // Uses the whole window as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudFileActivity_ViewBinding(CloudFileActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_file, "field 'mRecyclerView'", RecyclerView.class);
    target.mGroupCamera = Utils.findRequiredViewAsType(source, R.id.radio_group_camera, "field 'mGroupCamera'", RadioGroup.class);
    target.mGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'mGroupType'", RadioGroup.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.radio_group_scroll, "field 'mScrollView'", HorizontalScrollView.class);
    // The loading view is kept as a plain View, so no type check is made.
    target.mLoadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
    target.mLoadContent = Utils.findRequiredViewAsType(source, R.id.progress_dialog_tv, "field 'mLoadContent'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.customLayout, "field 'mEmptyView'", CustomEmptyView.class);
  }

  @Override
  public void unbind() {
    CloudFileActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mRecyclerView = null;
    target.mGroupCamera = null;
    target.mGroupType = null;
    target.mScrollView = null;
    target.mLoadingView = null;
    target.mLoadContent = null;
    target.mEmptyView = null;
  }
}
