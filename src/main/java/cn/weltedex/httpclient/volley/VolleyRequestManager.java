package cn.weltedex.httpclient.volley;

import cn.weltedex.httpclient.interfaces.IVolleyClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.Map;

/**
 * Volley request manager Singleton
 *
 */
@SuppressWarnings("unused")
public final class VolleyRequestManager {

    private static final int HTTP_READ_TIMEOUT = 45 * 1000;

    private static volatile VolleyRequestManager sInstance;
    private final Map<String, String> mHeaderParams;


    private VolleyRequestManager(Map<String, String> headerParams) {
        mHeaderParams = headerParams;
    }

    /**
     * Only the first call's headers are kept. Later calls return the existing instance and ignore
     * their argument.
     */
    public static VolleyRequestManager getInstance(final Map<String, String> headerParams) {
        if (sInstance == null) {
            synchronized (VolleyRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new VolleyRequestManager(headerParams);
                }
            }
        }
        return sInstance;
    }

    /**
     * Execute request
     *
     * @param request  volley request
     * @param postProcessor request post processor
     * @param isAsync    true to execute asynchronously, false to execute synchronously
     * @param <QueryParamsT> Request query parameter type
     * @param <BodyT>    Request body POJOBean
     * @param <ResponseT> Response type
     */
    public <QueryParamsT, BodyT, ResponseT> void execute(boolean isAsync,
                                                         EnhancedRequest<QueryParamsT, BodyT, ResponseT> request,
                                                         ResponsePostProcessor<QueryParamsT, BodyT, ResponseT>
                                                                 postProcessor) {
        // The same header map goes onto every request this manager executes.
        request.addHeaders(mHeaderParams);
        // 45 * 1000 ms = a 45 second timeout with zero retries. The 1.0 backoff multiplier never
        // applies because no retry happens.
        request.setRetryPolicy(new DefaultRetryPolicy(HTTP_READ_TIMEOUT, 0, 1.0f));
        // A null processor leaves the request's existing processor unchanged.
        if (postProcessor != null) {
            request.setResponsePostProcessor(postProcessor);
        }
        // Chosen per call. Both client kinds are shared instances from the factory.
        IVolleyClient client = VolleyClientFactory.getInstance().create(isAsync);
        client.request(request);
    }
}
