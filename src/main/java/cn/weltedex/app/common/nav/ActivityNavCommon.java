/*
 * Starts the app's shared screens: web pages, map search and navigation, and a photo viewer. A
 * single instance is reached through getInstance, which reads a holder class, so the object is
 * created on first use under the JVM's class-initialisation lock. Each method builds an explicit
 * Intent for one target activity, writes its arguments as extras through IntentExtra setters, and
 * starts the activity from the given Context. Map search instead uses startActivityForResult so
 * that the calling Activity gets a reply.
 */
package cn.weltedex.app.common.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.map.navigation.MapNavigationActivity;
import cn.weltedex.app.ui.map.navigation.MapSearchActivity;
import cn.weltedex.app.ui.photo.PhotoViewActivity;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.ui.webview.DetectWebViewActivity;

/**
 * 链接访问类   启动WebView,地图等
 */

public class ActivityNavCommon {

    /**
     * Private so that the holder's instance stays the only one.
     */
    private ActivityNavCommon() {
    }

    public static ActivityNavCommon getInstance() {
        return ActivityNavCommonHolder.instance;
    }

    private static class ActivityNavCommonHolder {
        private static ActivityNavCommon instance = new ActivityNavCommon();
    }


    /**
     * Every web-view launch ends here. shareContentType is carried in the extra written by
     * IntentExtra.setTime and webTitle in the one written by setTypeName, so the web-view screen
     * has to read them from those same extras.
     */
    public void startCommonWebView(Context context,
                                   String url, String title, int shareContentType, String webTitle,
                                   CommonWebViewActivity.HeaderController headerController) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setPath(intent, url);
        IntentExtra.setContent(intent, title);
        IntentExtra.setTime(intent, shareContentType);
        IntentExtra.setTypeName(intent, webTitle);
        IntentExtra.setHeaderController(intent, headerController);
        context.startActivity(intent);
    }

    /**
     * Short form: no title, share type 0, and null for both the web title and the header
     * controller.
     */
    public void startCommonWebView(Context context, String path) {
        startCommonWebView(context, path, null, 0, null, null);
    }

    public void startCommonWebView(Context context, String path, String title) {
        startCommonWebView(context, path, title, 0, null, null);
    }

    public void startDetectWebView(Context context, String path) {
        Intent intent = new Intent(context, DetectWebViewActivity.class);
        IntentExtra.setPath(intent,path);
        context.startActivity(intent);
    }

    /**
     * The search result is delivered to this activity's onActivityResult under requestCode.
     */
    public void startMapSearch(Activity activity, String city, int requestCode) {
        Intent intent = new Intent(activity, MapSearchActivity.class);
        IntentExtra.setCityCode(intent, city);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startMapNavigation(Context context, String id) {
        Intent intent = new Intent(context, MapNavigationActivity.class);
        IntentExtra.setCarId(intent, id);
        context.startActivity(intent);
    }

    /**
     * 启动单图片查看器
     *
     * @param context 上下文
     * @param path    图片路径(也可以是图片Url)
     */
    public void startSinglePictureViewer(Context context, String path) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // With SINGLE_TOP, a viewer already on top of the task receives this Intent through
        // onNewIntent instead of a second viewer being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PhotoViewActivity.PhotosData mPhotosData = new PhotoViewActivity.PhotosData();
        mPhotosData.currentItemIndex = 0;
        // The single path is wrapped in a one-element array opened at index 0, the same shape the
        // multi-picture form sends.
        mPhotosData.filePath = new String[]{path};
        intent.putExtra("mPhotosData", mPhotosData);
        context.startActivity(intent);
    }

    /**
     * 启动多图片查看器
     *
     * @param context 上下文
     * @param path    图片路径(也可以是图片Url)
     */
    public void startPicturesViewer(Context context, String[] path) {
        // Unlike the single-picture form, no SINGLE_TOP flag is set, so each call stacks a new
        // viewer, which opens on the first path.
        Intent intent = new Intent(context, PhotoViewActivity.class);
        PhotoViewActivity.PhotosData mPhotosData = new PhotoViewActivity.PhotosData();
        mPhotosData.currentItemIndex = 0;
        mPhotosData.filePath = path;
        intent.putExtra("mPhotosData", mPhotosData);
        context.startActivity(intent);
    }
}
