/*
 * Collects query parameters in insertion order through chained put calls and returns a copy on
 * build.
 */
package cn.weltedex.app.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL 查询参数构造：按加入顺序保存键值对
 */
public class QueryParamBuilder {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public QueryParamBuilder() {
    }

    public QueryParamBuilder put(String key, String value) {
        // Putting an existing key replaces its value but keeps its original position.
        mParams.put(key, value);
        return this;
    }

    public QueryParamBuilder put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public QueryParamBuilder put(String key1, String value1, String key2, String value2) {
        return put(key1, value1).put(key2, value2);
    }

    public Map<String, String> build() {
        // Returns a new map each time, so later puts do not change maps already built.
        return new LinkedHashMap<>(mParams);
    }
}
