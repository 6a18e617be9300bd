/*
 * Alipay app payment entry that starts no payment: requestAppPay ignores payData and only shows a
 * failure toast.
 */
package cn.weltedex.app.utils.pay;

import android.app.Activity;

import cn.weltedex.app.utils.ToastUtils;

/**
 * 支付宝 App 支付。本应用不带支付宝 SDK，无法发起支付，只提示用户。
 */
public final class ALiSDKUtils {

    private ALiSDKUtils() {
    }

    public static void requestAppPay(Activity activity, String payData) {
        ToastUtils.showFailure(activity, "当前版本不支持支付宝支付");
    }
}
