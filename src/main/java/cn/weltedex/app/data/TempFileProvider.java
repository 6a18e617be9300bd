/*
 * Serves the app's temporary image files through a content provider and builds their cache paths
 * for other code. init must run first, because it sets the authority, the two public URIs and the
 * URI matcher that openFile and the static URI methods read. openFile matches a URI to an integer
 * code, and getTempFilePath turns that code into a file in the internal or external cache. The
 * file is then opened with flags from toPfdMode. Topic image URIs join the matcher only when
 * getTopicImageUri is called, with one code per index.
 */
package cn.weltedex.app.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 提供应用临时文件访问权限的内容提供者
 */
public final class TempFileProvider extends ContentProvider {

    /**
     * Fixed codes for the single-file cases; getTempFilePath maps each one to its own file name.
     */
    public static final int CODE_CAPTURE_IMAGE = 101;
    public static final int CODE_CROP_IMAGE = 102;
    public static final int CODE_SHARE_IMAGE = 103;
    public static final int CODE_QUOTE_IMAGE = 104;

    /**
     * Topic image codes run from 1040 to 33807, one per index 0 to 32767 (1040 + 32767 = 33807).
     */
    private static final int CODE_TOPIC_IMAGE_FIRST = 1040;
    private static final int CODE_TOPIC_IMAGE_MAX = 33807;

    private static final String CONTENT_PATH_CAPTURE_IMAGE = "captureimage.jpg";
    private static final String CONTENT_PATH_CROP_IMAGE = "cropimage";
    private static final String CONTENT_PATH_TOPIC_IMAGE = "topicimage";

    /**
     * Set only by init and shared by every static method below.
     */
    private static UriMatcher sURLMatcher;
    private static Uri AUTHORITY_URI;

    public static Uri CONTENT_URI_CAPTURE_IMAGE;
    public static Uri CONTENT_URI_CROP_IMAGE;

    public static void init(String authority){
        AUTHORITY_URI = Uri.parse("content://" + authority);

        CONTENT_URI_CAPTURE_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CAPTURE_IMAGE);
        CONTENT_URI_CROP_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CROP_IMAGE);

        // Only the capture and crop paths are registered here; a URI that matches nothing gives
        // UriMatcher.NO_MATCH.
        sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sURLMatcher.addURI(authority, CONTENT_PATH_CAPTURE_IMAGE, CODE_CAPTURE_IMAGE);
        sURLMatcher.addURI(authority, CONTENT_PATH_CROP_IMAGE, CODE_CROP_IMAGE);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the provider only serves files, so the query, insert, update and
        // delete methods below return null or 0.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No type is kept per file, so every URI reports a wildcard MIME type.
        return "*/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI the matcher does not know maps to no path, so the open fails, null comes back and
        // FileNotFoundException is thrown with the URI.
        ParcelFileDescriptor pfd = getTempFilePfd(sURLMatcher.match(uri), mode);
        if (pfd == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return pfd;
    }

    private ParcelFileDescriptor getTempFilePfd(int code){
        return getTempFilePfd(code, "rwt");
    }

    /**
     * Turns the provider mode string into ParcelFileDescriptor flags: "w" and "wt" truncate, "wa"
     * appends, "rw" keeps existing content, and "rwt" or any other string opens read-write with
     * create and truncate.
     */
    private static int toPfdMode(String mode){
        if ("r".equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        }
        if ("w".equals(mode) || "wt".equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        if ("wa".equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_APPEND;
        }
        if ("rw".equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        }
        return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                | ParcelFileDescriptor.MODE_TRUNCATE;
    }

    /**
     * Missing parent directories are created first; if mkdirs fails or the open throws, null is
     * returned and openFile turns that into FileNotFoundException.
     */
    private ParcelFileDescriptor getTempFilePfd(int code, String mode){
        ParcelFileDescriptor pfd = null;
        String path = getTempFilePath(getContext(), code);
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            if(!parentFile.exists()){
                boolean ok = parentFile.mkdirs();
                if(!ok){
                    return null;
                }
            }
            pfd = ParcelFileDescriptor.open(file, toPfdMode(mode));
        } catch (Exception e) {
            //ignore;
        }
        return pfd;
    }

    public static Uri getCaptureImageUri(){
        return Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CAPTURE_IMAGE);
    }

    /**
     * 获取话题图片URI
     * @param index 范围0~32767
     */
    public static Uri getTopicImageUri(int index){
        // Registers the path with the matcher on each call so openFile can resolve it later; for
        // example, index 3 gives path topicimage3 and code 1043.
        if(index >= 0 && index <= Short.MAX_VALUE){
            String path = CONTENT_PATH_TOPIC_IMAGE + index;
            sURLMatcher.addURI(AUTHORITY_URI.getAuthority(), path, CODE_TOPIC_IMAGE_FIRST + index);
            return Uri.withAppendedPath(AUTHORITY_URI, path);
        }

        throw new IllegalArgumentException("index的范围必须在0~8");
    }

    /**
     * 获取话题图片全路径
     * @param index 范围0~32767
     */
    public static String getTopicImageFilePath(Context context, int index){
        // The file name uses the code rather than the index, so index 3 names topicimage_1043.jpg
        // in the internal cache, the same file that getTopicImageUri(3) resolves to.
        return getTempFilePath(context, CODE_TOPIC_IMAGE_FIRST + index);
    }

    /**
     * 获取临时文件地址
     * @param code 在CODE_CAPTURE_IMAGE - CODE_TOPIC_IMAGE_MAX之间
     */
    public static String getTempFilePath(Context context, int code){
        // Topic codes are checked first; other codes go through the switch, and any code outside
        // both, such as NO_MATCH, returns null.
        if(code >= CODE_TOPIC_IMAGE_FIRST && code <= CODE_TOPIC_IMAGE_MAX){
            return getInternalTempFilePath(context, "topicimage_" + code + ".jpg");
        }else {
            switch (code){
                case CODE_CAPTURE_IMAGE:
                    return getInternalTempFilePath(context, CONTENT_PATH_CAPTURE_IMAGE);
                case CODE_CROP_IMAGE:
                    return getInternalTempFilePath(context, CONTENT_PATH_CROP_IMAGE + ".jpg");
                case CODE_SHARE_IMAGE:
                    // Share and quote images go to external storage, while capture, crop and topic
                    // images stay in the internal cache.
                    return getExternalTempFilePath(context, "shareimage.jpg");
                case CODE_QUOTE_IMAGE:
                    return getExternalTempFilePath(context, "quoteimage.jpg");
            }
        }
        return null;
    }

    public static String getTempFilePathForUploadImage(Context context){
        return getTempFilePathForUploadImage(context, 0);
    }

    public static String getTempFilePathForUploadImage(Context context, int index){
        // Upload file names carry the index, so index 0 gives uploadimage0.jpg; the overload
        // without an index uses 0.
        return getExternalTempFilePath(context, "uploadimage" + index + ".jpg");
    }

    private static String getInternalTempFilePath(Context context, String fileName) {
        // Joins the app cache directory and the file name with a slash; no directory is created
        // here.
        return new StringBuilder(context.getCacheDir().getAbsolutePath())
                .append("/")
                .append(fileName)
                .toString();
    }

    private static String getExternalTempFilePath(Context context, String fileName) {
        try {
            // Above API level 7 the app's external cache directory is used; older versions use the
            // root of external storage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                return new StringBuilder(context.getExternalCacheDir().getAbsolutePath())
                        .append("/")
                        .append(fileName)
                        .toString();
            } else {
                return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append("/")
                        .append(fileName)
                        .toString();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Reached only after an exception, for example when the external cache directory is null;
        // callers then get an empty path rather than null.
        return "";
    }
}
