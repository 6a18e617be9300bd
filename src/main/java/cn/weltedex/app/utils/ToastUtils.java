package cn.weltedex.app.utils;

import android.content.Context;
import android.widget.Toast;

import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * 吐司提示
 */
public final class ToastUtils {

    private static final String NETWORK_ERROR = "网络异常，请检查网络后重试";
    private static final String REQUEST_FAILURE = "请求失败，请稍后重试";

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context == null || MyTextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * 结果提示：成功的提示停留短，失败的提示停留长
     */
    public static void showToast(Context context, String text, boolean success) {
        if (context == null || MyTextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text,
                success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        sToast.show();
    }

    /**
     * 网络请求出错
     */
    public static void showError(Context context) {
        show(context, NETWORK_ERROR);
    }

    public static void showFailure(Context context, String msg) {
        show(context, MyTextUtils.isBlank(msg) ? REQUEST_FAILURE : msg);
    }

    /**
     * 服务端返回失败：优先显示服务端的提示
     */
    public static void showFailure(Context context, AppServerResJO resJO) {
        showFailure(context, resJO == null ? null : resJO.getMsg());
    }
}
