/*
 * Fills VHForBanner's two view fields from its item view and clears them again on unbind.
 */
package cn.weltedex.app.home.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.viewpagerindicator.RecyclerViewCircleIndicator;

public class VHForBanner_ViewBinding implements Unbinder {
  private VHForBanner target;

  @UiThread
  public VHForBanner_ViewBinding(VHForBanner target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mADRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mADRecycler'", RecyclerView.class);
    target.mRecyclerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mRecyclerIndicator'", RecyclerViewCircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForBanner target = this.target;
    // The target reference is dropped first, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mADRecycler = null;
    target.mRecyclerIndicator = null;
  }
}
