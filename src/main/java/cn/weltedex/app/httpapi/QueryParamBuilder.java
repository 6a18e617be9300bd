/*
 * Adds app-specific helpers to the shared parameter builder: a timestamp under ts, and the user
 * and session ids under uid and sid. Each helper returns this for chaining.
 */
package cn.weltedex.app.httpapi;

public final class QueryParamBuilder extends cn.weltedex.app.utils.QueryParamBuilder {

    public static QueryParamBuilder create() {
        return new QueryParamBuilder();
    }

    public QueryParamBuilder putTimestamp() {
        return putTimestamp(System.currentTimeMillis());
    }


    /**
     * Integer division truncates, so 12345 ms becomes 12.
     */
    public QueryParamBuilder putTimestamp(long timestamp) {
        // milliseconds to seconds
        put("ts", timestamp / 1000L);
        return this;
    }

    public QueryParamBuilder putTokenData(String userId, String sessionId) {
        put("uid", userId, "sid", sessionId);
        return this;
    }
}
