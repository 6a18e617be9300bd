/*
 * Extends the base binding with the image layout, image view and loading spinner of the position
 * row.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForChatMsgTxtImg_ViewBinding extends VHForChatMsgBase_ViewBinding {
  private VHForChatMsgTxtImg target;

  public VHForChatMsgTxtImg_ViewBinding(VHForChatMsgTxtImg target, View source) {
    super(target, source);

    this.target = target;

    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.card_image_layout, "field 'mImageLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mImageView'", ImageView.class);
    // Assigned through the subclass type, so this sets the subclass's own mProgressBar to the
    // loading view. The base binding has already set the hidden base field to
    // message_item_progress.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VHForChatMsgTxtImg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLayout = null;
    target.mImageView = null;
    target.mProgressBar = null;

    // The base fields are cleared last.
    super.unbind();
  }
}
