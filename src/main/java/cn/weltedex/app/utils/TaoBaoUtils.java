package cn.weltedex.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开淘宝商品页。本应用不带淘宝登录 SDK：不做授权登录，直接用系统浏览器打开链接。
 */
public final class TaoBaoUtils {

    private TaoBaoUtils() {
    }

    /**
     * @param url 商品链接
     * @param pid 推广位 id（需要淘宝 SDK，此处不使用）
     */
    public static void loginAndJumpTaoBao(Activity activity, String url, String pid) {
        if (activity == null || MyTextUtils.isBlank(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showFailure(activity, "无法打开淘宝链接");
        }
    }
}
