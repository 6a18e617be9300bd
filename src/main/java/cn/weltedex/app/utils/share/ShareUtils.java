/*
 * Sends web-page links to WeChat, either to a chat or to the timeline, and shows a bottom sheet
 * that lets the user pick one of the two. Each link-sharing method first calls regToWx, which
 * builds the static api handle and registers the app. It then takes the title, text and thumbnail
 * either from a ShareType or from caller values, with an icon URL that Glide loads.
 * handleShareRequest wraps the URL in a WeChat message and sends it. Picture sharing is handed to
 * WXSDKUtils. The dialog only dismisses itself and calls back the given listener, which does the
 * actual share.
 */
package cn.weltedex.app.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.common.configs.AppConfigs;
import cn.weltedex.app.utils.share.listener.ShareListener;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.dialog.ActionSheetDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享工具类
 */
public class ShareUtils {
    /**
     * Shared handle that handleShareRequest sends through; it is set only by regToWx, so regToWx has
     * to run before any share or api is still null.
     */
    private static IWXAPI api;
    public static SharePlatformDialog mSharePlatformDialog;
    /**
     * Width and height, in pixels, at which Glide is asked to deliver the icon bitmap in
     * shareWithIcon.
     */
    public static final int THUMB_SIZE = 300;

    /**
     * Only CAR_POSITION has its own title, text and icon; the other constants, like null, get
     * empty strings and the launcher icon.
     */
    public enum ShareType {
        /**
         * 车辆定位
         */
        CAR_POSITION,
        /**
         * App H5
         */
        APP_H5,
        /**
         * 资讯卡片
         */
        NEWS_CARD
    }

    public static boolean regToWx(Context context) {
        String WEIXIN_APPID = AppConfigs.getInstance().getWeiXinAppId();
        // Every call replaces the old handle with a new one; the true argument asks the SDK to
        // check the app signature. It is assigned before the checks, so it is non-null even when
        // this returns false.
        api = WXAPIFactory.createWXAPI(context, WEIXIN_APPID, true);

        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, context.getString(R.string.wx_app_not_installed));
            return false;
        }

        //判断当前版本是否支持微信 API
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The single threshold is the timeline level, applied whichever scene follows; a lower
        // level shows a toast and returns false.
        if (wxSdkVersion < Build.TIMELINE_SUPPORTED_SDK_INT) {
            ToastUtils.showFailure(context, context.getString(R.string.wx_app_support_api_prompt));
            return false;
        }

        return api.registerApp(WEIXIN_APPID);
    }

    /**
     * 微信分享
     *
     * @param title          标题
     * @param isFriendCircle true:分享到朋友圈,false:分享给朋友
     */
    private static void handleShareRequest(Context context, String title, String description, int resId,
                                         String url, boolean isFriendCircle) {
        // Decodes the drawable or mipmap resource into a full bitmap before delegating.
        handleShareRequest(context, title, description, BitmapFactory.decodeResource(context.getResources(), resId),
                url, isFriendCircle);
    }

    private static void handleShareRequest(Context context, String title, String description, Bitmap thumb,
                                         String url, boolean isFriendCircle) {
        // A null or empty URL sends nothing and shows no message.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is the whole decoded image, encoded as PNG bytes.
        msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.PNG);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request; two sends in the same millisecond get
        // the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isFriendCircle true selects the timeline scene; false selects the one-to-one chat scene.
        req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Only sendReq's boolean is logged; no result reaches the caller.
        Log.d("ShareWeiIXin", "" + api.sendReq(req));
    }

    /**
     * 微信分享
     */
    public static void shareToWeiXin(Context context, String url, ShareType shareType) {
        // Chat share whose title, text and icon come from the ShareType, e.g. CAR_POSITION uses
        // the position strings and icon while NEWS_CARD sends empty text with the launcher icon.
        regToWx(context);

        String title = getShareTitle(shareType);
        String content = getShareContent(shareType);
        int iconResId = getDrawable(shareType);
        handleShareRequest(context, title, content, iconResId, url, false);
    }

    /**
     * The caller supplies the title and text; the icon url, when given, is the thumbnail.
     */
    public static void shareToWeiXin(Context context, String title, String content, String url, String icon) {
        regToWx(context);
        // May send later, after the icon download finishes.
        shareWithIcon(context, title, content, url, icon, false);
    }

    /**
     * 分享到朋友圈
     */
    public static void shareToFriendCircle(Context context, String url, ShareType shareType) {
        // Same as the ShareType chat share, but posted to the timeline scene.
        regToWx(context);
        handleShareRequest(context, getShareTitle(shareType), getShareContent(shareType), getDrawable(shareType),
                url, true);
    }

    /**
     * The timeline shows only the title, so the text is sent as the title.
     */
    public static void shareToFriendCircle(Context context, String content, String url, String icon) {
        regToWx(context);
        shareWithIcon(context, content, content, url, icon, true);
    }

    /**
     * 分享图片
     */
    public static void sharePicture(Context context, Bitmap bitmap, boolean isFriendCircle) {
        // Unlike the link shares, this makes no regToWx call before handing off.
        WXSDKUtils.sharePic(context, bitmap, isFriendCircle);
    }

    private static void shareWithIcon(final Context context, final String title, final String content,
                                      final String url, String icon, final boolean isFriendCircle) {
        // Without an icon URL, the launcher icon becomes the thumbnail and the send happens at
        // once.
        if (TextUtils.isEmpty(icon)) {
            handleShareRequest(context, title, content, getDrawable(null), url, isFriendCircle);
            return;
        }
        // Glide loads asynchronously, so this method returns before the message is sent; the
        // request is tied to the given context.
        Glide.with(context).asBitmap().load(icon).into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                handleShareRequest(context, title, content, resource, url, isFriendCircle);
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                // A failed download still shares, using the launcher icon.
                handleShareRequest(context, title, content, getDrawable(null), url, isFriendCircle);
            }

            @Override
            public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    public static String getShareTitle(ShareType shareType) {
        String title = "";
        // Null yields an empty title rather than an exception from the switch.
        if (shareType == null) {
            return title;
        }
        switch (shareType) {
            case CAR_POSITION:
                // Read through the application instance, so no activity context is needed.
                title = IOVApplication.getInstance().getString(R.string.car_position_share_title);
                break;
            default:
        }
        return title;
    }

    public static String getShareContent(ShareType shareType) {
        String content = "";
        if (shareType == null) {
            return content;
        }
        switch (shareType) {
            case CAR_POSITION:
                content = IOVApplication.getInstance().getString(R.string.car_position_share_content);
                break;
            default:
        }
        return content;
    }

    private static int getDrawable(ShareType shareType) {
        // The launcher icon is the fallback thumbnail for null and for every type except
        // CAR_POSITION.
        int drawable = R.mipmap.app_launcher;
        if (shareType == null) {
            return drawable;
        }
        switch (shareType) {
            case CAR_POSITION:
                drawable = R.drawable.weixin_share_icon_position_share;
                break;
            default:
        }
        return drawable;
    }

    /**
     * Stored in a static field; each call replaces the previous reference.
     */
    public static void showSharePlatformDialog(Context context, ShareListener listener) {
        showSharePlatformDialog(context, null, listener);
    }

    /**
     * @param imgUrl the picture of what is shared, shown in the dialog when given
     */
    public static void showSharePlatformDialog(Context context, String imgUrl, ShareListener listener) {
        // The constructor already inflated the layout, so share_img can be found here; without an
        // image URL it keeps its layout visibility.
        mSharePlatformDialog = new SharePlatformDialog(context, listener);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageView imageView = mSharePlatformDialog.findViewById(R.id.share_img);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgUrl).into(imageView);
        }
        mSharePlatformDialog.show();
    }

    /**
     * Bottom sheet with chat, timeline and cancel options; init runs in the constructor so the
     * views exist before show.
     */
    public static class SharePlatformDialog extends ActionSheetDialog {
        public SharePlatformDialog(Context context, final ShareListener listener) {
            super(context);
            init(context, listener);
        }

        private void init(Context context, final ShareListener listener) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
            setContentView(contentView);

            TextView share2FriendTv = (TextView) contentView.findViewById(R.id.weixin_friend_tv);
            TextView share2CircleTv = (TextView) contentView.findViewById(R.id.weixin_circle_tv);
            Button cancelBtn = (Button) contentView.findViewById(R.id.cancel);

            share2FriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses this dialog, then notifies the listener.
                    SharePlatformDialog.this.dismiss();
                    if (listener != null) {
                        listener.shareToWeiXin();
                    }
                }
            });
            // With a null listener, this option only dismisses the sheet.
            share2CircleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharePlatformDialog.this.dismiss();
                    if (listener != null) {
                        listener.shareToFriendCircle();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses; the listener is not called.
                    SharePlatformDialog.this.dismiss();
                }
            });
        }
    }
}
