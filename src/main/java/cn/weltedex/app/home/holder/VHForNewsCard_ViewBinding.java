/*
 * Fills VHForNewsCard's time, image, title and content views from its item view and nulls them on
 * unbind.
 */
package cn.weltedex.app.home.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForNewsCard_ViewBinding implements Unbinder {
  private VHForNewsCard target;

  @UiThread
  public VHForNewsCard_ViewBinding(VHForNewsCard target, View source) {
    this.target = target;

    // Each id goes through findRequiredViewAsType, which throws if a view is absent or of another
    // class, so the news-card layout must hold all four ids with these types.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.msg_img_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForNewsCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException, and @CallSuper
    // means an overriding unbind must still call this one.
    this.target = null;

    target.mTimeTv = null;
    target.mImageView = null;
    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
