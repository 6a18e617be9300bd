/*
 * Base Volley request that builds its URL and converts its body only on first use, then caches
 * each result behind a flag. Subclasses supply query-param conversion, body conversion and
 * response parsing. parseNetworkResponse runs parseResponse and then an optional post-processor,
 * and turns any throwable into a ParseError. Headers are kept in a map created on first add. The
 * form-param hooks all throw, so data reaches the request only through the query params or the
 * body object.
 */
package com.android.volley.ext;

import cn.weltedex.app.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ext.util.UrlUtils;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 1.拼装 url 改为在调用 getUrl() 时执行，以避免引用变化导致不一致
 * 2.body 的转换延迟到真正调用 getBody() 时，以避免引用变化导致不一致
 * 3.统一处理构造时的错误监听及 {@link #parseNetworkResponse(NetworkResponse)} 的异常
 *
 * @param <QueryParamsT> 如果该 request 仅用于 POST 请求，可忽略该参数
 * @param <BodyT> 如果该 request 仅用于 GET 请求，可忽略该参数
 * @param <ResponseT> 如果忽略返回值，可传递为 {@link Void}
 */
@SuppressWarnings("unused")
public abstract class EnhancedRequest<QueryParamsT, BodyT, ResponseT> extends Request<ResponseT> {
    /**
     * Tag used when logging a failure caught in parseNetworkResponse.
     */
    private static final String TAG = EnhancedRequest.class.getSimpleName();

    /**
     * Base URL without the query string; when it is null, getUrl returns null.
     */
    private final String mPrimitiveUrl;
    private final boolean mShouldEncodeUrl;
    /**
     * Turned into query pairs by convertQueryParams only when the URL is first built.
     */
    private final QueryParamsT mQueryParams;

    private final BodyT mBodyObject;
    private final String mBodyContentType;

    /**
     * 如果不需要解析 Response 并执行回调，响应类型可传 {@link Void}.
     * @see #needParseResponse()
     */
    private final Response.Listener<ResponseT> mResponseListener;
    private final Class<ResponseT> mResponseClass;

    /**
     * Separate flag because null is a valid built URL, so mUrl alone cannot mark the not-yet-built
     * state.
     */
    private boolean mUrlBuilt;
    private String mUrl;

    /**
     * Same reason as mUrlBuilt: a request with no body caches null bytes, which must still count
     * as converted.
     */
    private boolean mBodyConverted;
    private byte[] mBodyBytes;

    /**
     * Stays null until addHeader or addHeaders is first called.
     */
    private Map<String, String> mHeaders;

    /**
     * 如果需要对解析后的响应做后置处理，则设置该项。
     * 如果抛出异常，且 {@link  ResponsePostProcessor#throwProcessError()} 返回 true，则该异常会被构造为 {@link ParseError} 返回。
     * 如果 {@link  ResponsePostProcessor#throwProcessError()} 返回 false，则只打印异常，不会向上抛出。
     */
    private ResponsePostProcessor<QueryParamsT, BodyT, ResponseT> mResponsePostProcessor;

    /**
     * 构造一个只有 get 或 post 请求，没有请求体的请求。
     */
    public EnhancedRequest(int method, String url, boolean shouldEncodeUrl, Class<ResponseT> responseClass,
                           Response.Listener<ResponseT> responseListener, Response.ErrorListener listener) {

        // Delegates to the full constructor with null query params, body and content type.
        this(method, url, shouldEncodeUrl, null, null, null, responseClass, responseListener, listener);
    }

    /**
     * 构造一个带请求体但没有参数的请求
     */
    public EnhancedRequest(int method, String url, boolean shouldEncodeUrl, BodyT bodyObject, String bodyContentType,
                           Class<ResponseT> responseClass, Response.Listener<ResponseT> responseListener, Response.ErrorListener listener) {

        this(method, url, shouldEncodeUrl, null, bodyObject, bodyContentType, responseClass, responseListener, listener);
    }

    /**
     * 构造一个给定参数但目前没有请求体的请求
     */
    public EnhancedRequest(int method, String url, boolean shouldEncodeUrl, QueryParamsT queryParams,
                           Class<ResponseT> responseClass, Response.Listener<ResponseT> responseListener, Response.ErrorListener listener) {

        this(method, url, shouldEncodeUrl, queryParams, null, null, responseClass, responseListener, listener);
    }

    /**
     * 构造一个给定参数同时需要发送请求体的请求
     */
    public EnhancedRequest(int method, String url, boolean shouldEncodeUrl, QueryParamsT queryParams,
                           BodyT bodyObject, String bodyContentType,
                           Class<ResponseT> responseClass, Response.Listener<ResponseT> responseListener, Response.ErrorListener listener) {

        // The URL passed to super is null because getUrl builds it on demand.
        // checkDeprecatedMethod runs as the argument to super, so an unsupported method throws
        // before anything is constructed.
        super(checkDeprecatedMethod(method), null, listener);

        this.mPrimitiveUrl = url;
        this.mShouldEncodeUrl = shouldEncodeUrl;
        this.mQueryParams = queryParams;

        this.mBodyObject = bodyObject;
        this.mBodyContentType = bodyContentType;

        this.mResponseClass = responseClass;
        this.mResponseListener = responseListener;
    }

    /**
     * Throws IllegalArgumentException for DEPRECATED_GET_OR_POST; any other method code is
     * returned unchanged.
     */
    private static int checkDeprecatedMethod(int method) {
        if (method == Method.DEPRECATED_GET_OR_POST) {
            throw new IllegalArgumentException("unsupported method : DEPRECATED_GET_OR_POST");
        }
        return method;
    }

    public EnhancedRequest<QueryParamsT, BodyT, ResponseT> addHeader(String name, String value) {
        checkHeaders();
        // Putting a name that is already present replaces its earlier value.
        mHeaders.put(name, value);
        return this;
    }

    public EnhancedRequest<QueryParamsT, BodyT, ResponseT> addHeaders(Map<? extends String, ? extends String> headers) {
        checkHeaders();
        // Entries are copied into the same map that getHeaders returns; a null map throws from
        // HashMap.putAll.
        mHeaders.putAll(headers);
        return this;
    }

    private void checkHeaders() {
        if (mHeaders == null) mHeaders = new HashMap<>();
    }

    @Override public Map<String, String> getHeaders() throws AuthFailureError {
        // When no header was ever added, this returns the immutable empty map, not a fresh map.
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    @Override public String getUrl() {
        // The first call runs beforeBuildUrl and then buildUrl. Later calls return the cached
        // value, so changes to the query params made after the first call never reach the URL.
        if (!mUrlBuilt) {
            beforeBuildUrl();
            mUrl = buildUrl();
            mUrlBuilt = true;
        }
        return mUrl;
    }

    /**
     * 在构造 url 之前执行，子类可在此方法中对成员变量进行预处理。
     */
    protected abstract void beforeBuildUrl();

    /**
     * 如果 {@link #mPrimitiveUrl} 为 {@code null}，则返回 {@code null}
     * @return nullable string
     */
    private String buildUrl() {
        if (mPrimitiveUrl == null) return null;
        // Hands the base URL, the encoding flag and the converted pairs to
        // UrlUtils.getUrlWithQueryString.
        return UrlUtils.getUrlWithQueryString(mPrimitiveUrl, mShouldEncodeUrl, convertQueryParams(mQueryParams));
    }

    /**
     * 把 {@link #mQueryParams} 转换为拼接到 url 上的键值对（已转换为 String）
     */
    protected abstract Map<? extends String, ? extends String> convertQueryParams(QueryParamsT queryParams);

    public QueryParamsT getQueryParams() {
        return mQueryParams;
    }

    public final BodyT getBodyObject() {
        return mBodyObject;
    }

    @Override public final String getBodyContentType() {
        return mBodyContentType;
    }

    /**
     * 如果有请求体，把请求体转换位 bytes 之后返回。
     * @return 如果没有请求体，则返回 {@code null}
     */
    @Override public final byte[] getBody() throws AuthFailureError {
        // Returns the cached bytes, which may be null when there is no body.
        if (mBodyConverted) return mBodyBytes;
        if (mBodyObject != null) {
            try {
                mBodyBytes = convertBody(mBodyObject);
                // Set only after convertBody succeeds, so a failed conversion is tried again on
                // the next call.
                mBodyConverted = true;
            } catch (Exception e) {
                // Exceptions are wrapped together with their cause; other Throwables such as
                // Errors keep only their message.
                throw new AuthFailureError("convert body error", e);
            } catch (Throwable e) {
                throw new AuthFailureError("convert body error : " + e.getMessage());
            }
        } else {
            mBodyBytes = null;
            mBodyConverted = true;
        }
        return mBodyBytes;
    }

    @Override protected final Map<String, String> getPostParams() throws AuthFailureError {
        // This hook and the three that follow always throw, since the body comes only from
        // convertBody.
        throw new RuntimeException("Unsupported Method");
    }

    @Override protected final Map<String, String> getParams() throws AuthFailureError {
        throw new RuntimeException("Unsupported Method");
    }

    @Override protected final String getPostParamsEncoding() {
        throw new RuntimeException("Unsupported Method");
    }

    @Override protected final String getParamsEncoding() {
        throw new RuntimeException("Unsupported Method");
    }

    /**
     * 转换 body 为 字节数组
     */
    protected abstract byte[] convertBody(BodyT bodyObject) throws Throwable;

    /**
     * 如果为 {@code true}，则 {@link #parseNetworkResponse(NetworkResponse)} 会尝试解析。
     * 解析之后，再执行 {@link #mResponsePostProcessor}.
     *
     * @return 如果你不希望的到响应或者希望自己解析，返回 {@code false}。否则返回 {@code true}.
     * @see #parseResponse(NetworkResponse, Class)
     */
    protected boolean needParseResponse() {
        // Returns false for a null class or for Void; in that case parseNetworkResponse skips
        // parsing and succeeds with a null result.
        return mResponseClass != null && !Void.class.getName().equals(mResponseClass.getName());
    }

    public EnhancedRequest<QueryParamsT, BodyT, ResponseT> setResponsePostProcessor(ResponsePostProcessor<QueryParamsT, BodyT, ResponseT> processor) {
        this.mResponsePostProcessor = processor;
        return this;
    }

    /**
     * 解析响应并执行后置处理，出错时返回 {@link ParseError}。
     */
    @Override
    protected final Response<ResponseT> parseNetworkResponse(NetworkResponse response) {
        try {
            ResponseT parsedResponse = null;

            if (needParseResponse()) {
                parsedResponse = parseResponse(response, mResponseClass);
                if (mResponsePostProcessor != null) {
                    try {
                        // The processor's return value replaces the parsed response, so it can
                        // swap the result entirely.
                        parsedResponse = mResponsePostProcessor.process(this, parsedResponse);
                    } catch (Throwable throwable) {
                        if (mResponsePostProcessor.throwProcessError()) {
                            // A rethrown error reaches the outer catch and becomes a ParseError.
                            // Otherwise the stack trace is printed and the value parsed before
                            // processing is kept, because the assignment never happened.
                            throw throwable;
                        }
                        throwable.printStackTrace();
                    }
                }
            }

            // The cache entry is null when shouldCache is false, and an executor that writes the
            // cache only when the entry is non-null will then skip the write.
            return Response.success(parsedResponse, shouldCache() ? HttpHeaderParser.parseCacheHeaders(response) : null);

        } catch (Throwable e) {
            // Catches every Throwable, including Errors and the rethrown post-processing error, so
            // parsing never throws out of this method.
            Log.w(TAG, e);
            return Response.error(new ParseError(e));
        }
    }

    /**
     * 解析响应
     * @param networkResponse 服务器返回的原始响应
     * @param responseClass 你指定的想要反序列化的 class
     * @return 反序列化后的 class
     */
    protected abstract ResponseT parseResponse(NetworkResponse networkResponse, Class<ResponseT> responseClass) throws Throwable;

    @Override protected final void deliverResponse(ResponseT response) {
        // With no listener the parsed result is dropped without notice.
        if (mResponseListener != null) mResponseListener.onResponse(response);
    }
}
