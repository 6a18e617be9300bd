/*
 * Decides how to open a URL inside the app. URLs with a non-empty "cayr_data" query parameter are
 * custom commands, http and https URLs open in CommonWebViewActivity, and anything else goes to
 * jumpWebViewWithParam unless the jump mode is JUMP_MODE_OUTTER_OPEN. A command's cayr_data is a
 * JSON object whose "type" picks the action and whose "data" holds its arguments. Only
 * "open_http_url" is handled, opening data.url either through a system chooser or in the web
 * screen with the share icon on. Failures at each step are caught and lead to the same fallback.
 */
package cn.weltedex.app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.webview.data.OpenHttpData;
import cn.weltedex.httpclient.util.MyJsonUtils;

import org.json.JSONObject;

public class CustomUrlDataUtils {
    private static final String CUSTOM_TYPE_OPEN_HTTP_URL = "open_http_url";
    public static final String JUMP_MODE_OUTTER_OPEN = "jump_mode_outter_open";
    public static final String JUMP_MODE_NORMAL = "jump_mode_normal";
    public static final String JUMP_MODE_QUOTE_PREVIEW = "jump_mode_quote_preview";

    public static final String TAG = CustomUrlDataUtils.class.getSimpleName();

    /**
     * Any parse error counts as not custom. For example, a query with cayr_data={} is custom,
     * while cayr_data= with an empty value is not.
     */
    public static boolean isCustomUrl(String targetUrl) {
        try {
            Uri uri = Uri.parse(targetUrl);
            String cayrData = uri.getQueryParameter("cayr_data");
            if (cayrData != null && !cayrData.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在哪个界面调用，由调用者自行判断。如资讯界面中调用打开应用内部链接，这是jump_mode不要传noraml而是传quote_preview或者outer_open
     * @param context
     * @param url
     * @param jumpMode
     */
    public static void openUrl(Context context, String url, String jumpMode) {
        // Starts true and is cleared by each branch that cannot open the URL, so a single check at
        // the end handles every failure.
        boolean hasOpened = true;

        if (url == null || url.equals("")){
            hasOpened = false;
        } else if (isCustomUrl(url)) {
            processCustomUrl(context, jumpMode, url);
        } else {
            try {
                // http  和https 用自己的boswerActivity
                String scheme = Uri.parse(url).getScheme();
                // The comparison is case-sensitive, so an upper-case "HTTP" scheme is not matched
                // here and takes the fallback.
                if (("http".equals(scheme)) || ("https".equals(scheme))) {

                    jumpWebViewWithUrl(context, url);
                } else {
                    hasOpened = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasOpened = false;
            }

        }
        if (!hasOpened) {
            //无法处理的 外部打开的话就忽略
            if (jumpMode.equals(CustomUrlDataUtils.JUMP_MODE_OUTTER_OPEN)) {
                return;
            }
            jumpWebViewWithParam(context, url);
        }
    }

    public static void processCustomUrl(Context context, String jumpMode, String url) {
        boolean hasOpened = false;

        try {
            Uri uri = Uri.parse(url);
            String cayrData = uri.getQueryParameter("cayr_data");
            if (cayrData != null && !cayrData.isEmpty()) {
                // Malformed JSON, or a missing "type" key in getString, throws JSONException,
                // which lands in the catch and counts as not opened.
                JSONObject jsonObject = new JSONObject(cayrData);
                String type = jsonObject.getString("type");
                // toString turns an object value into its JSON text for jsonToBean; a missing
                // "data" key becomes "".
                String data = jsonObject.has("data") ? jsonObject.get("data").toString() : "";
                if (type != null && !type.isEmpty()) {
                    // hasOpened is set only after jumpNative returns, so the exception it throws
                    // for unknown types also leads to the fallback.
                    jumpNative(context, jumpMode, url, type, data);
                    hasOpened = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //处理非自定义数据
        if (!hasOpened) { //外部打开，不处理
            if (jumpMode.equals(CustomUrlDataUtils.JUMP_MODE_OUTTER_OPEN)) {
                return;
            }
            jumpWebViewWithParam(context, url);
        }
    }


    private static void jumpWebViewWithParam(Context context, String path) {
        ActivityNav.common().startCommonWebView(context, "", null);
    }

    private static void jumpWebViewWithUrl(Context context, String url) {
            ActivityNav.common().startCommonWebView(context, url, null);
    }


    private static void jumpNative(Context context, String jumpMode, String url, String type, String data) throws Exception {
        // Unknown types map to -1 and reach the throwing default branch of the second switch.
        int index = 0;
        switch (type) {
            case CUSTOM_TYPE_OPEN_HTTP_URL:
                index = 0;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            case 0:
                OpenHttpData httpData = (OpenHttpData) MyJsonUtils.jsonToBean(data, OpenHttpData.class);
                String target = httpData.target;
                // A target of "outer" hands the URL to other apps through a chooser. Any other
                // value, including null, opens it in CommonWebViewActivity with the share icon
                // shown.
                if ("outer".equals(target)) {
                    context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(httpData.url)), "请选择"));
                } else {
                    //内部打开
                    CommonWebViewActivity.CommonWebViewHeaderController controller = new CommonWebViewActivity.CommonWebViewHeaderController();
                    controller.showShareBtn = true;
                    ActivityNav.common().startCommonWebView(context, httpData.url, controller);
                }
                break;
            default:
                throw new Exception(" 不支持的类型");
        }

    }


}
