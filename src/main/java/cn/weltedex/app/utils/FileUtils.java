/*
 * Gathers file helpers for images, videos and the cache directories. Image paths come from
 * FileProviderForN, and picked content URIs are resolved to a readable path or copied into the
 * image cache. Videos are either copied locally and registered with DownloadManager or queued for
 * download. Cache size and clearing walk the internal and external cache directories recursively,
 * and the private copy loop is shared by the readers and copiers. The reading, saving and copying
 * methods catch their own failures and answer with "", false, null or -1 instead of throwing.
 */
package cn.weltedex.app.utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.android.commons.codec.digest.DigestUtils;

import cn.weltedex.app.util.Log;

/**
 * 文件工具：图片/视频的保存与缓存
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    /** 保存图片时的 JPEG 质量 */
    private static final int JPEG_QUALITY = 40;

    private FileUtils() {
    }

    /**
     * 读取 res/raw 下的文本文件，失败时返回 ""
     */
    public static String readFileFromRaw(Context context, int rawResId) {
        // The whole resource is buffered before decoding, so a UTF-8 character cannot be split
        // between reads; any failure, including a missing resource, yields "".
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "readFileFromRaw failed", e);
            return "";
        }
    }

    // ---------- 图片 ----------

    public static Uri getImageUri(Context context, String fileName) {
        return FileProviderForN.getImageUri(context, fileName);
    }

    public static String getCaptureImageFilePath(Context context) {
        // A fixed file name inside the image cache, so each capture replaces the previous one at
        // the same path.
        return FileProviderForN.getCacheImagePath(context) + "/" + FileProviderForN.CONTENT_PATH_CAPTURE_IMAGE;
    }

    public static String getCropImageFilePath(Context context) {
        return FileProviderForN.getCropImageFilePath(context);
    }

    /**
     * 相册中保存图片的路径：文件名取自图片地址（没有可用文件名时用地址的 MD5）
     */
    public static String getImageSaveFilePath(Context context, String imageUrl) {
        File dir = new File(FileProviderForN.getImageSavePath());
        // Falls back to the app's external pictures directory, then to internal storage, only when
        // the shared save directory neither exists nor can be made.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        // A URL with no path gives no segment; a null URL is hashed as the text "null", so every
        // null URL gets the same name.
        String name = imageUrl == null ? "" : Uri.parse(imageUrl).getLastPathSegment();
        if (MyTextUtils.isBlank(name)) {
            name = DigestUtils.md5Hex(String.valueOf(imageUrl));
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        // "photo.PNG" becomes "photo.PNG.jpg" while "a.JPEG" is kept; because a URL always maps to
        // the same name, saving it again overwrites the file.
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg")) {
            name = name + ".jpg";
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 以 JPEG（质量 40）保存图片，父目录不存在时创建
     */
    public static boolean saveBitmapToFile40(Bitmap bitmap, String filePath) {
        if (bitmap == null || MyTextUtils.isBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Returns false without writing when the parent directory is missing and cannot be
        // created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The encoder's own result is returned, so a bitmap it fails to write also gives
            // false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToFile40 failed", e);
            return false;
        }
    }

    /**
     * 通知系统图库有新图片
     */
    public static void updateImageForSystemFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * 相册/文件选择返回的 Uri 对应的本地路径；content 类型拿不到路径时复制到缓存目录
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Other schemes, including a URI with no scheme, are also taken at their path.
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // For content URIs the data column can be missing, empty or unreadable. Only a path that
        // can be read is used, and a failed query falls through to copying.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (MyTextUtils.isNotBlank(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "query data column failed: " + e);
        }
        // The millisecond timestamp gives each copy a new name, so copies build up in the image
        // cache until it is cleared.
        File out = new File(FileProviderForN.getCacheImagePath(context), "picked_" + System.currentTimeMillis() + ".jpg");
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            // A provider can return a null stream, in which case the method gives null.
            if (in == null) {
                return null;
            }
            copy(in, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy uri failed", e);
            return null;
        }
    }

    // ---------- 视频 ----------

    /**
     * 视频缓存目录
     */
    public static String getVideoCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "video");
        if (!dir.exists()) {
            // The mkdirs result is not checked; the path is returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 用系统下载管理器把视频下载到 Movies 目录，通知栏显示进度；
     * 已在本机的视频（从云镜 Wi-Fi 拷贝到缓存的）直接复制到 Movies 目录，并登记为已完成的下载
     *
     * @return 下载 id，出错时为 -1
     */
    public static long saveVideoToFile(String url, Context context) {
        try {
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment();
            // Same naming rule as for images, but for .mp4: a segment without that suffix is
            // replaced by the URL's MD5 plus ".mp4".
            if (MyTextUtils.isBlank(name) || !name.toLowerCase(Locale.ENGLISH).endsWith(".mp4")) {
                name = DigestUtils.md5Hex(url) + ".mp4";
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return -1;
            }
            // A URI with no scheme or the file scheme is a local file. It is copied into the
            // public Movies directory, announced to the media scanner and registered as a finished
            // download.
            if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                File file = new File(dir, name);
                if (!dir.exists() && !dir.mkdirs()) {
                    return -1;
                }
                try (InputStream in = new java.io.FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                updateImageForSystemFile(context, file);
                // Arguments: title and description both set to the name, scannable, MIME type,
                // path, size in bytes, and a completion notification.
                return dm.addCompletedDownload(name, name, true, "video/mp4", file.getAbsolutePath(), file.length(), true);
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(name);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, name);
            return dm.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, "saveVideoToFile failed", e);
            return -1;
        }
    }

    // ---------- 缓存 ----------

    /**
     * 缓存大小（内部与外部缓存目录），如 "1.25MB"
     */
    public static String getAllCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        // The contents are deleted, but the cache directories themselves stay.
        deleteAllFile(context.getCacheDir());
        deleteAllFile(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的所有文件和子目录（保留目录本身）
     */
    public static void deleteAllFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty;
                // failed deletions are ignored.
                deleteAllFile(file);
            }
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively through subdirectories; a null or missing file counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Below 1024 bytes the result is "0K"; 1310720 bytes give 1280 KB, then 1.25 MB, so
        // "1.25MB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Locale.ENGLISH keeps the decimal point a dot whatever the device language.
            return String.format(Locale.ENGLISH, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.ENGLISH, "%.2fMB", mb);
        }
        return String.format(Locale.ENGLISH, "%.2fGB", gb);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies until end of stream in 8 KB chunks; neither stream is closed here, because the
        // callers' try blocks close them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
