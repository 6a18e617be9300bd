/*
 * Renders one health-check row in one of two states. While the item is loading, it shows "正在检测..."
 * placeholders and a scan bar that sweeps back and forth across its parent. Once loaded, it shows
 * the result, the event text, a level badge and a clickable detail view. The sweep uses two
 * TranslateAnimation objects owned by the holder, whose listeners start each other when they end,
 * so the loop runs until stopScan removes the listeners. bindData calls stopScan first, so a
 * recycled holder never keeps animating for an item that has finished. CarHealthItem is the row's
 * data, and the same object is handed to the detect screens.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

public class VHForCarHealthItem extends RecyclerView.ViewHolder {
    /**
     * Length in milliseconds of one sweep in either direction, so a full left-right-left cycle
     * takes 2000 ms.
     */
    private static final long SCAN_ONCE_TIME = 1000;
    @BindView(R.id.item_icon)
    View mItemView;
    @BindView(R.id.item_name)
    TextView mItemName;
    @BindView(R.id.item_status)
    TextView mItemStatus;
    @BindView(R.id.item_result)
    TextView mItemResult;
    @BindView(R.id.item_event)
    TextView mItemEvent;
    @BindView(R.id.view_detail)
    View mViewDetail;
    @BindView(R.id.item_loading)
    View mLoading;
    @BindView(R.id.scan_view)
    View mViewScan;

    /**
     * Sweeps horizontally from -0.7 to 1.1 of the parent's width, starting partly past the left
     * edge and ending past the right edge. There is no vertical movement.
     */
    TranslateAnimation mScanLeftAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
            -0.7f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1.1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0);

    /**
     * The exact reverse of mScanLeftAction, from 1.1 back to -0.7 of the parent width.
     */
    TranslateAnimation mScanRightAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
            1.1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            -0.7f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0);

    Activity mActivity;
    String mCarId;

    public VHForCarHealthItem(View v, Activity activity, String carId) {
        super(v);
        ButterKnife.bind(this, v);

        this.mActivity = activity;
        this.mCarId = carId;
    }


    /**
     * Listeners are removed before clearAnimation because clearing can report the running
     * animation as ended. With a listener still attached, that end event would start the opposite
     * sweep again.
     */
    private void stopScan() {
        mScanLeftAction.setAnimationListener(null);
        mScanRightAction.setAnimationListener(null);
        mViewScan.clearAnimation();
        mViewScan.setVisibility(View.GONE);

    }

    public void bindData(CarHealthItem d, int pos) {
        if (d == null) {
            return;
        }
        // Halts any sweep left over from the item this holder showed before, in both the loading
        // and the loaded state.
        stopScan();
        mItemView.setBackgroundResource(d.iconResId);
        mItemName.setText(d.name);
        // CarHealthItem starts with isLoading true, so a new item shows the scanning state until
        // the flag is cleared.
        if (d.isLoading) {
            mItemResult.setText("正在检测...");
            mItemEvent.setText("正在检测...");
            mLoading.setVisibility(View.VISIBLE);
            mViewDetail.setVisibility(View.GONE);
            mItemStatus.setVisibility(View.GONE);
            // Duration and listeners are set again on every loading bind because stopScan removed
            // the listeners.
            mScanLeftAction.setDuration(SCAN_ONCE_TIME);
            mScanLeftAction.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Swaps to the car_health_item_scan_right drawable before the right-to-left
                    // sweep, so the bar image matches its direction.
                    mViewScan.setBackgroundResource(R.drawable.car_health_item_scan_right);
                    mViewScan.startAnimation(mScanRightAction);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mScanRightAction.setDuration(SCAN_ONCE_TIME);
            mScanRightAction.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewScan.setBackgroundResource(R.drawable.car_health_item_scan_left);
                    mViewScan.startAnimation(mScanLeftAction);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Starts with the left drawable and the left-to-right sweep; from then on each end
            // event launches the other direction.
            mViewScan.setBackgroundResource(R.drawable.car_health_item_scan_left);
            mViewScan.setVisibility(View.VISIBLE);
            mViewScan.startAnimation(mScanLeftAction);
        } else {
            mItemResult.setText(Html.fromHtml(d.result));
            mItemEvent.setText(d.event);
            mLoading.setVisibility(View.GONE);
            mViewDetail.setVisibility(View.VISIBLE);
            mItemStatus.setVisibility(View.VISIBLE);
            // Level -1 hides the badge. Levels 1, 2 and 3 set the matching status_1, status_2 or
            // status_3 background and text. Any other value gets the status_0 background and "未知".
            if (d.level == -1) {
                mItemStatus.setVisibility(View.GONE);
                mItemStatus.setText("");
            } else if (d.level == 1) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_1);
                mItemStatus.setText("优秀");
            } else if (d.level == 2) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_2);
                mItemStatus.setText("良好");
            } else if (d.level == 3) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_3);
                mItemStatus.setText("异常");
            } else {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_0);
                mItemStatus.setText("未知");
            }


            // Routing is fixed when the row binds. With no otherData the click opens detailUrl in
            // a web view. Otherwise isFault chooses between the fault screen and the normal detect
            // screen.
            if (d.otherData == null) {
                //其他单项
                mViewDetail.setOnClickListener(v -> {
                    ActivityNav.common().startDetectWebView(mActivity, d.detailUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                if (d.isFault) {
                    mViewDetail.setOnClickListener(v -> {
                        ActivityNav.car().startCarDetectFault(mActivity, mCarId, d);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    mViewDetail.setOnClickListener(v -> {
                        ActivityNav.car().startCarDetect(mActivity, mCarId, d);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
        }

        // Applies in both the loading and the loaded state: the event line shows only for items
        // without otherData.
        if (d.otherData == null) {
            mItemEvent.setVisibility(View.VISIBLE);
        } else {
            mItemEvent.setVisibility(View.GONE);
        }
    }

    /**
     * Row data read by both health holders. The fields are package-private, and the same instance
     * is passed to the detect screens.
     */
    public static class CarHealthItem implements Serializable {
        String event;
        String name;
        String result;

        String detailUrl;

        /**
         * Read by both holders: -1 hides or blanks the status, 1 to 3 are graded levels, and any
         * other value counts as unknown.
         */
        int level;
        int decScore;
        int probNum;
        int iconResId;

        /**
         * When null, clicks open detailUrl and the event line is shown. When set, clicks open a
         * native screen and the event line is hidden.
         */
        GetCarDetectTask.ResJO.Result otherData;
        boolean isFault;
        /**
         * New items begin in the loading state, so the scan animation runs until this is set to
         * false and the row is bound again.
         */
        boolean isLoading = true;
    }
}
