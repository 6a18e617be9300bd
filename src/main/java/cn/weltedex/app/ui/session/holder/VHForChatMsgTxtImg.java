/*
 * Car position row. After the shared bind it shows the instruct text and, when the body carries
 * GPS coordinates, a map thumbnail. Tapping the thumbnail opens a map screen for the sender's car.
 * The thumbnail loads asynchronously through the image loader, with a spinner shown until the load
 * finishes or fails.
 */
package cn.weltedex.app.ui.session.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import old.imageloader.AppImageUriHelper;
import old.imageloader.ImageLoaderHelper;

public class VHForChatMsgTxtImg extends VHForChatMsgBase {

    @BindView(R.id.card_image)
    ImageView mImageView;
    /**
     * This field hides the base class's mProgressBar. The base setStatus uses the
     * message_item_progress view, while the thumbnail listener here uses the loading view.
     */
    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    @BindView(R.id.card_image_layout)
    RelativeLayout mImageLayout;

    public VHForChatMsgTxtImg(View view) {
        super(view);
    }

    @Override
    public void bindData(Message message, boolean isShowTime) {
        super.bindData(message, isShowTime);
        // Cancels any load still pending for this reused image view, so an earlier message's
        // thumbnail cannot land on this row.
        ImageLoaderHelper.cancelDisplayTask(mImageView);

        MessageBody.ReceivedInstruct instruct = MessageBody.parseReceivedInstruct(message.realmGet$msgBody());
        if (MyTextUtils.isNotEmpty(instruct.txt)) {
            setText(message.realmGet$msgType(), instruct.txt, mContentTv);
        } else {
            ViewUtils.gone(mContentTv);
        }

        final MessageBody.ReceivedCntCarPosition cntCarPosition = MessageBody.ReceivedCntCarPosition.parse(instruct.cntString);
        // A null parse result or a missing car_gps hides the whole image area.
        if (cntCarPosition == null || cntCarPosition.car_gps == null) {
            mImageLayout.setVisibility(View.GONE);
        } else {
            mImageLayout.setVisibility(View.VISIBLE);
            // Coordinates are always passed as WGS84.
            loadThumbnail(cntCarPosition.car_gps.lat, cntCarPosition.car_gps.lng, CoordinateType.WGS84_LL);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The car record is looked up at tap time. Without it, the tap is only tracked
                    // and no screen opens.
                    CarInfo car = CarInfo.get(message.realmGet$senderId());
                    if (car == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Uses the coordinates captured in this bind, not values read again at tap
                    // time.
                    ActivityNav.car().startMapLocation(mContext, car.getDisplayName(), cntCarPosition.car_gps.lat, cntCarPosition.car_gps.lng);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 加载车辆位置缩略图
     *
     * @param lat 纬度
     * @param lng 经度
     * @param coordinateType 坐标类型
     */
    private void loadThumbnail(double lat, double lng, CoordinateType coordinateType) {
        // Requests a 440 by 220 thumbnail for the point.
        ImageLoaderHelper.displayImage(
                AppImageUriHelper.createPointThumbnailUriForChatPosition(
                        lat, lng, 440, 220, coordinateType),
                mImageView,
                ImageLoaderHelper.OPTIONS_TRACE_THUMBNAIL_DEFAULT,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The null checks cover callbacks that arrive after unbind has cleared the
                        // field.
                        if (null != mProgressBar) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (null != mProgressBar) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != mProgressBar) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                }, null);
    }

}
