/*
 * Wraps the WeChat open SDK for signing in, opening the app and sharing web links or images. Each
 * public entry point except handleIntent builds a fresh IWXAPI through one of two registration
 * helpers and stores it in the static api field. handleIntent later uses that field to dispatch
 * responses, so it does nothing until a login or share call has run in this process. loginRequest
 * also stores a login type and a command word in static fields, where response-handling code can
 * read them. The share methods build a WXMediaMessage, wrap it in a request stamped with the
 * current millisecond time, and send it to either the timeline or a chat session.
 */
package cn.weltedex.app.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.weltedex.app.R;
import cn.weltedex.app.common.configs.AppConfigs;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXSDKUtils {

    /**
     * Possible values for the login type that loginRequest stores and getLoginType returns.
     */
    public static final int LOGIN_COMMON = 0;
    public static final int LOGIN_BIND = 1;
    /**
     * Shared static state: each registration replaces it, so the most recent login or share call
     * decides which instance handleIntent uses.
     */
    private static IWXAPI api;
    /**
     * Thumbnail side length in pixels. Both sharePic variants scale to exactly 150x150, so
     * non-square images are stretched.
     */
    public static final int THUMB_SIZE = 150;
    /**
     * Set by loginRequest together with mLoginType, and kept until the next login request.
     */
    public static String mCommandWord;

    /**
     * api is assigned before the install check, so after a failed check it holds the new instance,
     * not null. The toast shows only when WeChat is missing; otherwise the result of registerApp
     * is returned.
     */
    private static boolean regForLogin(final Context context) {
        final String appId = AppConfigs.getInstance().getWeiXinAppId();
        api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, context.getString(R.string.wx_app_not_installed));
            return false;
        }
        return api.registerApp(appId);
    }

    private static boolean regForShare(final Context context) {
        final String appId = AppConfigs.getInstance().getWeiXinAppId();
        api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, context.getString(R.string.wx_app_not_installed));
            return false;
        }
        // Share registration also rejects installed versions whose supported API level is below
        // the timeline threshold, even for chat-session shares.
        if (api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            ToastUtils.showFailure(context, context.getString(R.string.wx_app_support_api_prompt));
            return false;
        }
        return api.registerApp(appId);
    }

    /**
     * Does nothing if no api has been created yet in this process.
     */
    public static void handleIntent(final Intent intent, final IWXAPIEventHandler iwxapiEventHandler) {
        if (api != null) {
            api.handleIntent(intent, iwxapiEventHandler);
        }
    }

    public static void openWXApp(final Context context) {
        if (!regForLogin(context)) {
            return;
        }
        if (api != null) {
            api.openWXApp();
        }
    }

    /**
     * Defaults to 0, which equals LOGIN_COMMON, until a login request sets it.
     */
    private static int mLoginType;

    public static void loginRequest(final Context context, final int type, final String command) {
        if (!regForLogin(context)) {
            return;
        }
        if (api != null) {
            // Both values are stored before sendReq, so they are already in place when the auth
            // response comes back through handleIntent.
            mLoginType = type;
            mCommandWord = command;
            SendAuth.Req request = new SendAuth.Req();
            // Asks for the user-info scope. The state string is fixed and is sent back unchanged
            // with the response.
            request.scope = "snsapi_userinfo";
            request.state = "quabetec_app";
            api.sendReq(request);
        }
    }


    public static int getLoginType() {
        return mLoginType;
    }


    /**
     * Registration runs before the URL check, so an empty or null URL can still show the
     * not-installed toast, and otherwise it returns without sending anything.
     */
    public static void shareRequest(final Context context, final String title, final String description, final byte[] img,
                                    final String url, final boolean isFriendCircle) {
        if (!regForShare(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For a timeline share, description becomes the title, title is dropped and no description
        // is set.
        if (isFriendCircle) {
            msg.title = description;
        } else {
            msg.title = title;
            msg.description = description;
        }
        msg.thumbData = img;
        // If no thumbnail bytes are given, the app launcher icon is encoded as PNG and used
        // instead.
        if (msg.thumbData == null) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_launcher);
            msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.PNG);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean ret = api.sendReq(req);
        // The result of sendReq is only logged. A false result is not shown to the user.
        Log.d("ShareWeiXin", ret + "");
    }

    /**
     * Registers only if no earlier call has created api; otherwise it uses whatever api an earlier
     * call left behind. Any exception, including a failed decode, is only printed.
     */
    public static void sharePic(final Context context, final String picPath, final boolean isFriendCircle) {
        if (api == null && !regForShare(context)) {
            return;
        }
        try {
            // A missing file is reported with a toast before any decoding is tried.
            if (!new File(picPath).exists()) {
                ToastUtils.showFailure(context, context.getString(R.string.share_fail_pic_non_existent));
                return;
            }
            final WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(picPath);
            final WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;
            //设置缩略图
            Bitmap bmp = BitmapFactory.decodeFile(picPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // createScaledBitmap can return the same bitmap when the size already matches. The
            // original is recycled only when it is a different object, so the thumbnail stays
            // usable.
            if (thumbBmp != bmp) bmp.recycle();
            message.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the path variant, this one re-registers on every call.
     */
    public static void sharePic(final Context context, final Bitmap bmp, final boolean isFriendCircle) {
        if (!regForShare(context)) {
            return;
        }
        // A null bitmap is rejected before the try block, and a failure toast is shown.
        if (bmp == null) {
            ToastUtils.showFailure(context, context.getString(R.string.share_fail_pic_non_existent));
            return;
        }
        try {
            final WXImageObject imageObject = new WXImageObject(bmp);
            final WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The caller's bitmap is recycled here, so the caller must not use it after this call.
            bmp.recycle();
            message.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
