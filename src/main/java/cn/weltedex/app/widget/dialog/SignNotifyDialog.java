/*
 * Shows a centered sign-in dialog with a sign button, a notification-setting checkbox and a native
 * ad slot. onCreate sizes the window to screen width minus 70 dp and starts an ADSuyi ad load at
 * that width. The ad listener sends the first received ad to finishLoad, which shows it as a
 * template view or a self-rendered image; close and render-failure events clear the slot.
 * showDialog shows the window and then fetches the notification setting to tick the checkbox. The
 * sign button closes the dialog before notifying the caller.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.admobiletop.adsuyi.ad.ADSuyiNativeAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ADSuyiConstant;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetNewNotificationTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

public class SignNotifyDialog extends Dialog {

    @BindView(R.id.notify_checkbox)
    CheckBox mNotifySwitchBtn;

    @BindView(R.id.flContainer)
    ViewGroup mContainer;
    @BindView(R.id.ivClose)
    ImageView mClose;
    @BindView(R.id.ivIcon)
    ImageView mIcon;
    @BindView(R.id.ivImage)
    ImageView mImageView;

    /**
     * The constructor casts the context, so callers must pass a BaseActivity. Its tag labels the
     * log lines, and isDestroyedCompat gates the settings response.
     */
    private BaseActivity mContext;
    /**
     * Called with BUTTON_POSITIVE after the sign button dismisses the dialog.
     */
    private DialogInterface.OnClickListener mListener;
    //信息流广告相关
    private ADSuyiNativeAd adSuyiNativeAd;

    public SignNotifyDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context, R.style.share_poster_dialog);
        mContext = (BaseActivity) context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow).getDecorView().setPadding(0, 0, 0, 0);
        int width = ViewUtils.getScreenWidth(mContext);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // E.g. 1080 px screen at 3x density: 1080 - 210 = 870 px. The same width is passed to
        // loadInformationAd.
        layoutParams.width = width - ImageUtils.dip2px(mContext, 70f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);

        setContentView(R.layout.dialog_sign_notify);
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //加载广告
        loadInformationAd(layoutParams.width);
        if (adSuyiNativeAd != null) {
            adSuyiNativeAd.loadAd(ADSuyiConstant.NATIVE_AD_POS_ID, ADSuyiConstant.NATIVE_AD_COUNT);
        }
    }

    public void showDialog() {
        // show() runs onCreate the first time, which binds mNotifySwitchBtn, so the settings
        // request must follow it.
        show();
        getNotificationConfig();
    }

    private void getNotificationConfig() {
        UserWebServer.getInstance().getNotificationConfig(new HttpTaskGetCallBack<GetNewNotificationTask.QueryParams, GetNewNotificationTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped.
                return !mContext.isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetNewNotificationTask.QueryParams queryParams, Void postParams, GetNewNotificationTask.ResJO resJO) {
                if (resJO.result != null) {
                    // Only a non-null result updates the checkbox. Failure and error leave it as
                    // it is.
                    mNotifySwitchBtn.setChecked(resJO.result.isSignOpen());
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onFailure(GetNewNotificationTask.QueryParams queryParams, Void postParams, GetNewNotificationTask.ResJO resJO) {

            }
        });
    }

    /**
     * 加载广告,动态设置广告view的宽高
     */
    private void loadInformationAd(int width) {
        adSuyiNativeAd = new ADSuyiNativeAd(mContext);

        // Both ad sizes take the dialog width in px, so the ad matches the window width.
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams
                .Builder()
                .adSize(new ADSuyiAdSize(width, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(width))
                .nativeAdPlayWithMute(ADSuyiConstant.NATIVE_AD_PLAY_WITH_MUTE)
                .build();

        adSuyiNativeAd.setLocalExtraParams(extraParams);

        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adSuyiNativeAdInfo, ADSuyiError adSuyiError) {
                Log.e(mContext.tag, "广告渲染失败回调 ::::: ");
                removeInformationAd();
            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                Log.e(mContext.tag, "信息流广告获取成功 ::::: ");
                // Only the first ad is used. A null or empty list clears the container.
                if (list == null || list.isEmpty()) {
                    finishLoad(null);
                    return;
                }
                finishLoad(list.get(0));
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.e(mContext.tag, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.e(mContext.tag, "广告被点击 ::::: ");
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.e(mContext.tag, "广告关闭回调 ::::: ");
                removeInformationAd();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    Log.e(mContext.tag, "广告数据获取失败时回调 ::::: " + adSuyiError.getError());
                }
                finishLoad(null);
            }
        });
    }

    private void finishLoad(ADSuyiNativeAdInfo adInfo) {
        // A null or already-released ad clears any earlier ad and stops.
        if (adInfo == null || adInfo.isReleased()) {
            mContainer.removeAllViews();
            return;
        }

        if (adInfo instanceof ADSuyiNativeExpressAdInfo) {
            // 如果是模板渲染广告
            ADSuyiNativeExpressAdInfo expressAdInfo = (ADSuyiNativeExpressAdInfo) adInfo;
            if (expressAdInfo == null) {
                Log.d(mContext.tag, "ADSuyiNativeExpressAdInfo is null");
                return;
            }

            if (ADSuyiAdUtil.adInfoIsRelease(expressAdInfo)) {
                Log.d(mContext.tag, "ADSuyiNativeExpressAdInfo has release");
                return;
            }
            // Template ads supply their own view, which is added to the container and then
            // rendered into it.
            View nativeExpressAdView = expressAdInfo.getNativeExpressAdView(mContainer);
            mContainer.addView(nativeExpressAdView);
            expressAdInfo.render(mContainer);

        } else if (adInfo instanceof ADSuyiNativeFeedAdInfo) {
            // 如果是自渲染广告
            ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
            if (feedAdInfo == null) {
                Log.d(mContext.tag, "ADSuyiNativeFeedAdInfo is null");
                return;
            }
            //有MediaView则返回
            if (feedAdInfo.hasMediaView()) {
                Log.d(mContext.tag, "dl广告没有MediaView");
                return;
            }
            //广告被释放时，不进行渲染
            if (ADSuyiAdUtil.adInfoIsRelease(feedAdInfo)) {
                Log.d(mContext.tag, "ADSuyiNativeFeedAdInfo has release");
                return;
            }
            // Self-rendered ads use the layout's image, close and icon views, which become visible
            // here. The image is loaded by Glide from the ad's URL.
            ViewUtils.visible(mImageView, mClose, mIcon);
            Glide.with(mContext).load(feedAdInfo.getImageUrl()).into(mImageView);
            mIcon.setImageResource(feedAdInfo.getPlatformIcon());
            //注册关闭按钮
            feedAdInfo.registerCloseView(mClose);
            //注册广告的交互视图
            feedAdInfo.registerViewForInteraction(mContainer, mContainer);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 关闭信息流广告
     */
    public void removeInformationAd() {
        // The null check covers calls made before the views are bound; an empty container is left
        // alone.
        if (mContainer != null && mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
    }

    /**
     * 释放信息流广告
     */
    public void releaseInformationAd() {
        // A second call finds the field null and does nothing.
        if (adSuyiNativeAd != null) {
            adSuyiNativeAd.release();
            adSuyiNativeAd = null;
        }
    }

    @OnClick(R.id.ivSign)
    void onSignClick() {
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (mListener != null) {
            mListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @OnClick(R.id.sign_notify_view)
    void onSignNotifyClick() {
        boolean isChecked = mNotifySwitchBtn.isChecked();
        // Sends the checkbox state as read at click time, mapped to the open or close constant. No
        // callback is passed, so the outcome is not reported back.
        UserWebServer.getInstance().updateNotificationConfig(3, isChecked ? Constants.VALUE_SWITCH_OPEN : Constants.VALUE_SWITCH_CLOSE, null);
    }
}
