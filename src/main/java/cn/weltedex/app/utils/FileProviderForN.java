package cn.weltedex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileProviderForN {


    public static final String CONTENT_PATH_CAPTURE_IMAGE = "captureimage.jpg";
    public static final String CONTENT_PATH_CROP_IMAGE = "cropimage";

    /**
     * 图片uri
     * @param context
     * @param fileName
     * @return
     */
    public static Uri getImageUri(Context context, String fileName) {
        File folder = new File(getCacheImagePath(context));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Only the folder is created; the file itself is not, so the URI may point at a file that
        // another app is expected to write.
        File file = new File(folder, fileName);
        return getUriForFile(context, file);
    }


    /**
     * 裁剪图片路径
     *
     * @return
     */
    public static String getCropImageFilePath(Context context) {
        // If getCacheImagePath failed and returned "", the result is just "/cropimage.jpg".
        return getCacheImagePath(context) + "/" + "cropimage.jpg";
    }

    public static String getCacheImagePath(Context context) {
        // Stays empty if reading the cache directory throws, so callers get "" rather than an
        // exception.
        String returnValue = "";
        try {
            File cacheDir = context.getCacheDir();
            returnValue = cacheDir.getAbsoluteFile() + "/cheanyou/images";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static String getImageSavePath() {
        String returnValue = "";
        try {
            // Points at the shared external storage root rather than the app cache, so images
            // saved here survive cache clearing.
            returnValue = Environment.getExternalStorageDirectory().getPath() + "/cheanyou/images";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * sdk level 24以下和以上获取uri的方法
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getUriForFile24(context, file);
        } else {
           return  Uri.fromFile(file);
        }
    }

    private static Uri getUriForFile24(Context context, File file) {
        // The authority must match a FileProvider registered for this app whose paths cover the
        // file; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

    }


    /**
     * sdk level 24以下和以上设置data和type的方法
     * @param intent
     * @param type
     * @param mFile
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File mFile, boolean isWriteable) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUriForFile(context, mFile),type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWriteable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Below 24, the receiver reads the file directly, so its mode bits are widened
            // instead: 666 lets everyone read and write, and 644 lets only the owner write.
            intent.setDataAndType(Uri.fromFile(mFile), type);
            chmod(isWriteable ? "666" : "644", mFile.getAbsolutePath());
        }

    }

    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                // Waits for chmod to finish so the mode change is in place before the intent is
                // sent. An interruption restores the thread's interrupt flag.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // All three process streams are closed in finally, so their pipes are released
                // whether or not the wait completed.
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * sdk level 24以下和以上设置data的方法
     * @param intent
     * @param mFile
     */
    public static void setIntentData(Context context, Intent intent, File mFile, boolean isWriteable) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setData(getUriForFile(context, mFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWriteable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Unlike setIntentDataAndType, this pre-24 branch changes no file permissions.
            intent.setData(Uri.fromFile(mFile));
        }

    }


    /**
     * 授权
     * @param context
     * @param intent
     * @param uri
     * @param isWriteable
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean isWriteable) {
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (isWriteable) {
            flag = flag | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        intent.addFlags(flag);
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each matching activity gets an explicit grant, because which handler the user will pick
        // is not known in advance. For example, with three camera apps installed, all three
        // packages get access.
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, flag);
        }
    }
}
