/*
 * Wraps Glide for loading images into ImageViews, pairing each kind of picture with a shared
 * RequestOptions preset, and clears Glide's caches. Every request is started against the
 * application context in mContext, so loads follow the application lifecycle rather than that of
 * the screen showing the view. The string overloads skip blank sources and missing views, the
 * named display methods only choose a preset, and the two cache methods pick a thread, because
 * Glide clears the disk cache only off the main thread and the memory cache only on it.
 */
package cn.weltedex.app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.UrlUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoaderHelper {
    /**
     * ARGB_8888 keeps alpha at four bytes per pixel; the placeholder shows while the avatar loads.
     */
    public static final RequestOptions OPTIONS_USER_AVATAR_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.ic_user_avatar)
            .fitCenter();    //中心处理
    public static final RequestOptions OPTIONS_IMAGE_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .fitCenter();    //中心处理
    /**
     * RGB_565 uses two bytes per pixel instead of four and has no alpha channel, halving bitmap
     * memory for opaque images.
     */
    public static final RequestOptions OPTIONS_IMAGE_565 = new RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .fitCenter();
    public static final RequestOptions OPTIONS_CAR_AVATAR_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.ic_car_avatar_default)
            .fitCenter();    //中心处理
    /**
     * 品牌默认加载图配置
     */
    public static final RequestOptions OPTIONS_CAR_BRAND_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()  //中心处理
            .placeholder(R.drawable.bg_load_default_radius_120)
            .error(R.drawable.bg_load_failed_with_radius);

    /**
     * 首页底部弹窗广告
     */
    public static final RequestOptions OPTIONS_DIALOG_AD_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存转换后的图片

    /**
     * 道喜喇叭默认加载图配置
     */
    public static final RequestOptions OPTIONS_TAO_XI_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()
            .placeholder(R.drawable.ic_default_tao_xi)
            .error(R.drawable.ic_default_tao_xi);

    //添加广告引导页图片配置
    public static final RequestOptions OPTIONS_ADVERT_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()
            .placeholder(R.drawable.bg_default_advert)
            .error(R.drawable.bg_default_advert);

    /**
     * 地图场景图片图配置
     */
    public static final RequestOptions OPTIONS_MAP_SCENE_DEFAULT = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.ic_main_track)
            .error(R.drawable.ic_main_track)
            .centerCrop();

    /**
     * Read once when the class is initialised, so IOVApplication must already have its instance
     * before any member of this class is used.
     */
    public static Context mContext = IOVApplication.getInstance().getApplicationContext();

    /**
     * A blank uri or null imageView makes the call a no-op, leaving the view's current drawable
     * and showing no placeholder; the listener receives the outcome of the load.
     */
    public static void displayImage(String uri, ImageView imageView, RequestOptions options, RequestListener<Drawable> listener) {
        if (MyTextUtils.isNotBlank(uri) && imageView != null) {
            Glide.with(mContext).load(uri).apply(options).listener(listener).into(imageView);
        }
    }

    public static void displayImage(String uri, ImageView imageView, RequestOptions options) {
        if (MyTextUtils.isNotBlank(uri) && imageView != null) {
            Glide.with(mContext).load(uri).apply(options).into(imageView);
        }
    }

    /**
     * Only the view is checked; the bytes are handed to Glide as they are.
     */
    public static void displayImage(byte[] bytes, ImageView imageView, RequestOptions options) {
        if (imageView != null) {
            Glide.with(mContext).load(bytes).apply(options).into(imageView);
        }
    }

    /**
     * The resource id is passed to Glide without any check; only a null view skips the load.
     */
    public static void displayImage(int id, ImageView imageView, RequestOptions options) {
        if (imageView != null) {
            Glide.with(mContext).load(id).apply(options).into(imageView);
        }
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, OPTIONS_IMAGE_DEFAULT);
    }

    /**
     * Delegates to the int overload, which repeats the null check.
     */
    public static void displayImage(int id, ImageView imageView) {
        if (imageView != null) {
            displayImage(id, imageView, OPTIONS_IMAGE_DEFAULT);
        }
    }

    public static void displayCarAvatar(String uri, ImageView imageView) {
        displayImage(uri, imageView, OPTIONS_CAR_AVATAR_DEFAULT);
    }

    public static void displayUserAvatar(String uri, ImageView imageView) {
        displayImage(uri, imageView, OPTIONS_USER_AVATAR_DEFAULT);
    }

    public static void displayAvatar(int id, ImageView imageView) {
        displayImage(id, imageView, OPTIONS_USER_AVATAR_DEFAULT);
    }

    /**
     * isThumb chooses between UrlUtils.getThumbnailUrl(url) and url itself; unlike displayImage,
     * the request is issued even for a blank url, with an empty string as the model, and imageView
     * is passed to Glide without a null check.
     */
    public static void displayThumbnail(boolean isThumb, String url, ImageView imageView, RequestOptions options) {
        String thumb = "";
        if (MyTextUtils.isNotBlank(url)) {

            if (isThumb) {
                thumb = UrlUtils.getThumbnailUrl(url);
            } else {
                thumb = url;
            }
        }


        Glide.with(mContext).load(thumb).apply(options).into(imageView);
    }

    /**
     * 清理磁盘缓存，在主线程调用时切到子线程执行
     */
    public static void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so from there a plain thread
            // runs it, and this method returns before the clearing ends.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(mContext).clearDiskCache();
                    }
                }).start();
            } else { //子线程直接执行
                // On a worker thread the clearing runs inline and blocks the caller until it
                // finishes.
                Glide.get(mContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理Glide内存缓存
     */
    public static void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(mContext).clearMemory();
            }
        } catch (Exception e) {
            // Failures are only printed and never reach the caller.
            e.printStackTrace();
        }
    }
}
