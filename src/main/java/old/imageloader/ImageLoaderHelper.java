/*
 * Wraps the Universal Image Loader singleton with the app's configuration and shared display
 * options. init must run once to install MyImageDownloader, which resolves the app's custom
 * schemes, and to build sOptionsGifDefault, which stays null until then. The display, load and
 * cache methods all delegate to that one singleton, so the options chosen here decide caching and
 * bitmap format for every caller that uses them.
 */
package old.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.MyTextUtils;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class ImageLoaderHelper {

    public static final int APP_REMOTE_IMAGE_DENSITY = 320;

    /**
     * ARGB_4444 uses half the memory per pixel of ARGB_8888. No placeholder or failure image is
     * set, which leaves that to callers such as loadPointThumbnail.
     */
    public static final DisplayImageOptions OPTIONS_TRACE_THUMBNAIL_DEFAULT = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Fetched once in the static block; every method below delegates to this same instance, which
     * init configures.
     */
    private static final ImageLoader sImageLoader;
    public static final DisplayImageOptions OPTIONS_SERVER_IMAGE;
    /**
     * Public and mutable, and assigned only in init, so it is null before init runs and is rebuilt
     * on each later call.
     */
    public static DisplayImageOptions sOptionsGifDefault;
    static {
        sImageLoader = ImageLoader.getInstance();
        OPTIONS_SERVER_IMAGE = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnFail(R.drawable.bg_load_failed_default)
            .showImageOnLoading(R.drawable.bg_load_placeholder_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();

        // The configuration and downloader receive only the application context. Two worker
        // threads cap how many images, including the Baidu and FTP fetches done through
        // MyImageDownloader, download at once.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
            .writeDebugLogs()
            .diskCacheExtraOptions(0, 0, null)
            .memoryCache(new WeakMemoryCache())
            .imageDownloader(new MyImageDownloader(appContext))
            .threadPoolSize(2)
            .build();
        sImageLoader.init(config);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding treats source images as 320 dpi and rescales them to the screen density; on a
        // 480 dpi screen a 100-pixel-wide image decodes 150 pixels wide.
        opts.inDensity = APP_REMOTE_IMAGE_DENSITY;
        opts.inTargetDensity = opts.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
        // NONE keeps the loader from subsampling, so the density scaling above alone sets the
        // size; memory caching is off while disk caching stays on.
        sOptionsGifDefault = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE)
            .decodingOptions(opts)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
    }

    public static void displayImage(String uri, ImageView imageView) {
        // A blank URI, including the empty string AppImageUriHelper returns for invalid points, is
        // skipped without touching the ImageView, so the view keeps what it showed before.
        if (MyTextUtils.isNotBlank(uri))
            sImageLoader.displayImage(uri, imageView, OPTIONS_SERVER_IMAGE);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (MyTextUtils.isNotBlank(uri))
            sImageLoader.displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
        ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Unlike the shorter overloads, this one passes blank or null URIs straight to the loader.
        sImageLoader.displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void cancelDisplayTask(ImageView imageView) {
        sImageLoader.cancelDisplayTask(imageView);
    }

    public static DisplayImageOptions.Builder cloneOptionsBuilder(DisplayImageOptions source) {
        // A null source gives a fresh builder with library defaults instead of failing.
        if (source == null)
            return new DisplayImageOptions.Builder();
        else
            return new DisplayImageOptions.Builder().cloneFrom(source);
    }

    public static void clearMemoryCache() {
        sImageLoader.getMemoryCache().clear();
    }

    public static void clearDiscCache() {
        sImageLoader.getDiskCache().clear();
    }

    public static void loadImage(String uri, ImageLoadingListener listener) {
        sImageLoader.loadImage(uri, listener);
    }

    public static void loadPointThumbnail(final ProgressBar progressBar, final ImageView imageView,
        String uri, final int failImage) {
        // The listener only toggles the optional progress bar and applies failImage as the
        // background; these options set no placeholder, so nothing else changes the view.
        displayImage(uri, imageView, OPTIONS_TRACE_THUMBNAIL_DEFAULT, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Zero or a negative id means no fallback background.
                if (failImage > 0) {
                    imageView.setBackgroundResource(failImage);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, null);
    }

    public static void displayFromDrawable(int drawableId, ImageView imageView) {
        // Uses the library's drawable scheme and passes no options, so the default display options
        // from the configuration apply.
        sImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(drawableId)), imageView);
    }

    public static void stop() {
        sImageLoader.stop();
    }
}
