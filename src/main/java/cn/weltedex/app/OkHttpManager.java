/*
 * Uploads files with form fields as a multipart POST and hands the outcome to the main thread. One
 * OkHttpClient, with a 15 s connect timeout and 60 s read and write timeouts, is created on the
 * first getManagerInstance call and then reused. postFileAndParams builds the request on the
 * caller's thread and enqueues it so OkHttp runs it on its own threads. Failures in building,
 * connecting, status and reading all go through deliverFailed, and mediaTypeOf gives each file
 * part a content type from its extension.
 */
package cn.weltedex.app;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.weltedex.app.util.Log;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 客户端：multipart 文件上传，结果回调在主线程
 */
public final class OkHttpManager {

    private static final String TAG = "OkHttpManager";
    /**
     * Used for files with no dot in the name or with an extension MimeTypeMap does not know.
     */
    private static final MediaType DEFAULT_FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully built instance.
     */
    private static volatile OkHttpManager sInstance;

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper; both callback methods are posted through it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpManager getManagerInstance() {
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * POST multipart/form-data：每个文件作为 fileKey 字段，params 作为普通表单字段（可为 null）。
     * 服务端返回 2xx 时回调响应正文，连接失败或其他状态码回调 onFailed()。
     */
    public void postFileAndParams(String url, String fileKey, Map<String, String> params, List<File> files,
                                  final CallBackJsonResult callBack) {
        Request request;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field, so an entry mapping "a" to null
                    // gives a="".
                    body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (files != null) {
                for (File file : files) {
                    // Every file goes under the same field name fileKey, with its own file name
                    // and the type from mediaTypeOf.
                    body.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaTypeOf(file), file));
                }
            }
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (RuntimeException e) {
            // 地址不合法或没有任何表单内容
            Log.e(TAG, "postFileAndParams: bad request " + url, e);
            deliverFailed(callBack);
            return;
        }
        // enqueue returns at once; the Callback methods below run on OkHttp's worker threads, not
        // on the caller's.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "postFileAndParams failed: " + e);
                deliverFailed(callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path out of this block, which
                // releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.w(TAG, "postFileAndParams http " + response.code());
                        deliverFailed(callBack);
                        return;
                    }
                    // The body is read fully here, off the main thread, because it is closed when
                    // the try block ends.
                    final String json = body.string();
                    if (callBack != null) {
                        mMainHandler.post(() -> callBack.onResponse(json));
                    }
                } catch (IOException e) {
                    Log.w(TAG, "postFileAndParams read failed: " + e);
                    deliverFailed(callBack);
                }
            }
        });
    }

    private void deliverFailed(final CallBackJsonResult callBack) {
        if (callBack != null) {
            mMainHandler.post(callBack::onFailed);
        }
    }

    /**
     * Takes the text after the last dot and lower-cases it, so "Photo.JPG" gives "jpg", which
     * MimeTypeMap maps to image/jpeg.
     */
    private static MediaType mediaTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ENGLISH));
            if (mime != null) {
                return MediaType.parse(mime);
            }
        }
        return DEFAULT_FILE_TYPE;
    }

    /**
     * 上传结果回调（主线程）
     */
    public interface CallBackJsonResult {
        void onResponse(String json);

        void onFailed();
    }
}
