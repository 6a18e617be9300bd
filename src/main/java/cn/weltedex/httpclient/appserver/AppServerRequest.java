package cn.weltedex.httpclient.appserver;

import android.text.TextUtils;
import android.util.Log;

import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.HttpTaskUtils;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * {@link com.android.volley.Request request} for application server api.
 */
public class AppServerRequest<QueryParamsT, BodyT, ResponseT extends AppServerResJO> extends EnhancedRequest<QueryParamsT, BodyT, ResponseT> {
    /**
     * default charset for transfer request and response data.
     */
    protected static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * the http-header value of 'Content-Type'.
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", DEFAULT_CHARSET);

    /**
     * tag of this task. It's unique in app-process.
     */
    private final String mTag = HttpTaskUtils.genTaskTag(this);

    /**
     * whether this request need generate checksum.
     */
    private final boolean mNeedChecksum;

    /**
     * the json-string of body-params.
     */
    private String mBodyJson;

    /**
     * class constructor.
     *
     * @param url          url of target http server
     * @param queryParams  query parameters of this request
     * @param needChecksum need generate checksum or not
     * @param callback     callback of this task
     */
    public AppServerRequest(final int method, final String url,
                            final QueryParamsT queryParams, final boolean needChecksum,
                            final Class<ResponseT> responseClass,
                            final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        this(method, url, false, queryParams, needChecksum, null, responseClass, callback);
    }

    /**
     * class constructor.
     *
     * @param url          url of target http server
     * @param needChecksum need generate checksum or not
     * @param callback     callback of this task
     */
    public AppServerRequest(final int method, final String url,
                            final boolean needChecksum,
                            final Class<ResponseT> responseClass,
                            final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        this(method, url, false, null, needChecksum, null, responseClass, callback);
    }

    /**
     * class constructor.
     *
     * @param url          url of target http server
     * @param bodyParams   body parameters of this request
     * @param needChecksum need generate checksum or not
     * @param callback     callback of this task
     */
    public AppServerRequest(final int method, final String url,
                            final boolean needChecksum, final BodyT bodyParams,
                            final Class<ResponseT> responseClass,
                            final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        this(method, url, false, null, needChecksum, bodyParams, responseClass, callback);
    }

    /**
     * class constructor.
     *
     * @param url          url of target http server
     * @param queryParams  query parameters of this request
     * @param needChecksum need generate checksum or not
     * @param bodyParams   body parameters of this request
     * @param callback     callback of this task
     */
    public AppServerRequest(final int method, final String url,
                            final QueryParamsT queryParams, final boolean needChecksum,
                            final BodyT bodyParams,
                            final Class<ResponseT> responseClass,
                            final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        this(method, url, false, queryParams, needChecksum, bodyParams, responseClass, callback);
    }

    /**
     * class constructor.
     *
     * @param urlWithoutQueryParams whether the url has no query parameters
     * @param url                   url of target http server
     * @param queryParams           query parameters of this request
     * @param needChecksum          need generate checksum or not
     * @param bodyParams            body parameters of this request
     * @param callback              callback of this task
     */
    public AppServerRequest(final int method, final String url,
                            final boolean urlWithoutQueryParams,
                            final QueryParamsT queryParams, final boolean needChecksum,
                            final BodyT bodyParams,
                            final Class<ResponseT> responseClass,
                            final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        super(method,
                url,
                urlWithoutQueryParams,
                queryParams,
                bodyParams,
                CONTENT_TYPE,
                responseClass,
                createResponseListener(queryParams, bodyParams, callback),
                createErrorListener(callback));

        this.mNeedChecksum = needChecksum;
        this.setShouldCache(false);
    }

    /**
     * generate the listener of response and ignore the response which should not accept.
     *
     * @param callback callback of this response
     */
    private static <QueryParamsT, BodyT, ResponseT extends AppServerResJO>
    Response.Listener<ResponseT> createResponseListener(final QueryParamsT queryParams,
                                                        final BodyT body,
                                                        final ITaskCallBack<QueryParamsT, BodyT, ResponseT> callback) {
        if (callback != null) {
            return new Response.Listener<ResponseT>() {
                @Override
                public void onResponse(final ResponseT response) {
                    if (!callback.acceptResp()) {
                        Log.d("acceptResp", "response has ingnored: callback=" + callback);
                        return;
                    }
                    try {
                        if (response.isSuccess()) {
                            callback.onSuccess(queryParams, body, response);
                        } else {
                            if (response.isTimestampInvalid()) {
                                callback.onTimestampInvalid(response.getMsg());
                            } else if (response.isChecksumInvalid()) {
                                callback.onChecksumInvalid();
                            } else {
                                callback.onFailure(queryParams, body, response);
                            }
                        }
                    } catch (Throwable throwable) {
                        Log.e("AppServerRequest", "error on execute task callback", throwable);
                        callback.onError(throwable);
                    }
                }
            };
        } else {
            return null;
        }
    }

    /**
     * generate the listener of errors and ignore the errors which should not accept.
     *
     * @param callback callback of this response
     */
    private static Response.ErrorListener createErrorListener(final ITaskCallBack<?, ?, ?> callback) {
        if (callback != null) {
            return new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (!callback.acceptResp()) {
                        Log.d("acceptResp", "response has ingnored: callback=" + callback);
                        return;
                    }
                    callback.onError(error);
                }
            };
        } else {
            return null;
        }
    }

    @Override
    protected void beforeBuildUrl() {
        final BodyT bodyObject = getBodyObject();
        if (bodyObject != null) {
            if (bodyObject instanceof String) {
                mBodyJson = (String) bodyObject;
            } else {
                mBodyJson = MyJsonUtils.beanToJson(bodyObject);
            }
        } else {
            mBodyJson = null;
        }
    }

    @Override
    protected Map<? extends String, ? extends String> convertQueryParams(QueryParamsT queryParams) {
        return AppServerUtils.getQueryParams(mNeedChecksum, queryParams, mBodyJson);
    }

    @Override
    protected final byte[] convertBody(final BodyT bodyParams) throws Throwable {
        final String bodyJson = mBodyJson;
        Log.d(mTag, "request body:\n" + MyJsonUtils.formatJsonString(bodyJson));
        return (bodyParams == null) ? null : bodyJson.getBytes(DEFAULT_CHARSET);
    }

    @Override
    public String getUrl() {
        Log.d(mTag, "request url:\n" + super.getUrl());
        return super.getUrl();
    }

    @Override
    protected ResponseT parseResponse(NetworkResponse response, Class<ResponseT> clazz) throws Throwable {
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, DEFAULT_CHARSET));
        if (!TextUtils.isEmpty(json) && json.length() > 3000) {
            // log long responses in chunks of 3000 chars
            Log.d(mTag, "response:" + "\n");
            int max = 3000;
            int length = json.length();
            int count = length / max + 1;
            for (int i = 0; i < count; i++) {
                int offset = i * max;
                if (length <= offset) {
                    break;
                }
                int end = (i + 1) * max;
                if (length < end) {
                    Log.d(mTag, json.substring(offset, json.length()));
                } else {
                    Log.d(mTag, json.substring(offset, end));
                }
            }
        } else {
            Log.d(mTag, "response:" + "\n" + MyJsonUtils.formatJsonString(json));
        }
        return MyJsonUtils.jsonToBean(json, clazz);
    }
}
