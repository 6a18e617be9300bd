/*
 * Connects PhotoViewFragment to its inflated view: it finds the failure, loading, click-mask and
 * photo views in the source view and stores them in the fragment's fields, and unbind nulls those
 * fields.
 */
package cn.weltedex.app.ui.photo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  private PhotoViewFragment target;

  public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
    this.target = target;

    target.mFailView = Utils.findRequiredViewAsType(source, R.id.fail_view, "field 'mFailView'", ImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mClickMaskView = Utils.findRequiredView(source, R.id.click_mask_view, "field 'mClickMaskView'");
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PhotoViewFragment target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFailView = null;
    target.mLoadingView = null;
    target.mClickMaskView = null;
    target.mPhotoView = null;
  }
}
