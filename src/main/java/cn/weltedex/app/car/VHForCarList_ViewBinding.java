/*
 * Finds the four views of a car list row by id and class and writes them into the holder's fields.
 * unbind nulls those fields. ButterKnife.bind in the holder's constructor runs it.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class VHForCarList_ViewBinding implements Unbinder {
  private VHForCarList target;

  /**
   * Each lookup fails with a message naming the field if the id is missing or the view is of
   * another class.
   */
  public VHForCarList_ViewBinding(VHForCarList target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", RelativeLayout.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.car_avatar_iv, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.car_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_tv, "field 'mPlateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VHForCarList target = this.target;
    // Clearing the target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mRoundedImageView = null;
    target.mNicknameTv = null;
    target.mPlateTv = null;
  }
}
