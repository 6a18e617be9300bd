/*
 * Binds one car row in a RecyclerView: a background picked by position, a brand image, the
 * nickname and plate or a fallback display name, and a click that posts the car on the global
 * event bus. Views are found once through ButterKnife in the constructor, and bindData rewrites
 * them on each bind.
 */
package cn.weltedex.app.car;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarClickEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * 我的车列表 的item
 */
public class VHForCarList extends RecyclerView.ViewHolder {

  RelativeLayout mLayout;
  RoundedImageView mRoundedImageView;
  TextView mNicknameTv;
  TextView mPlateTv;

  private int[] drawableRes = new int[]{R.drawable.car_list_bg_green, R.drawable.car_list_bg_blue, R.drawable
      .car_list_bg_orange};

  public VHForCarList(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(final CarInfo carInfo, int position) {
    // A null car leaves the row as it was last bound, old click listener included.
    if (carInfo == null) return;

    // Backgrounds cycle through the three drawables by position: position 4 gives 4 % 3 = 1, the
    // blue one.
    mLayout.setBackgroundResource(drawableRes[position % drawableRes.length]);

    final RequestOptions options = new RequestOptions()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .placeholder(R.drawable.car_list_avatar_default)
        .fitCenter();
    ImageLoaderHelper.displayImage(carInfo.realmGet$cbrand(), mRoundedImageView, options);

    // Both texts are hidden first, so a reused row shows only what this car needs: nickname and
    // plate when both are non-empty, otherwise only the display name in the nickname view.
    ViewUtils.gone(mPlateTv, mNicknameTv);
    if (MyTextUtils.isNotEmpty(carInfo.realmGet$nickname())
        && MyTextUtils.isNotEmpty(carInfo.realmGet$plate())) {
      mNicknameTv.setText(carInfo.realmGet$nickname());
      ViewUtils.visible(mNicknameTv);

      mPlateTv.setText(carInfo.realmGet$plate());
      ViewUtils.visible(mPlateTv);
    } else {
      mNicknameTv.setText(carInfo.getDisplayName());
      ViewUtils.visible(mNicknameTv);

    }

    // A new listener on each bind replaces the one left from the row's previous car.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EventBusManager.global().post(new CarClickEvent(carInfo));
      }
    });
  }
}
