/*
 * Turns a query-params object into a new string map of parameter names to values. Null gives an
 * empty map, and a Map is copied into a new HashMap. Any other object is read by reflection: its
 * fields annotated with QueryParam, from its class and every superclass, are found once per class,
 * cached, and mapped to the annotation's key.
 */
package cn.weltedex.httpclient.util;

import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class QueryParamsInfo implements Serializable {
    /**
     * Shared by all callers; it is read and written only inside the synchronized create.
     */
    private static final Map<Class<?>, QueryParamsInfo> CACHE = new HashMap<>();
    private Class<?> mType;
    /**
     * A HashMap keyed by Field, so getFields does not keep declaration order.
     */
    private final Map<Field, String> mParamKeys = new HashMap<>();

    public QueryParamsInfo(Class<?> type) {
        this.mType = type;
        Set<Field> fields = getDeclaredQueryParamFields(type);
        for (Field field : fields) {
            String key = field.getAnnotation(QueryParam.class).key();
            mParamKeys.put(field, key);
        }
    }

    public static Map<String, String> getQueryParams(Object queryParams) {
        try {
            if (queryParams == null) {
                return new HashMap<>();
            } else if (queryParams instanceof Map) {
                // The copy means later puts, such as the timestamp and checksum, never change the
                // caller's map; entry types are not checked.
                Map<String, String> queryParamsMap = (Map) queryParams;
                return new HashMap<>(queryParamsMap);
            } else {
                QueryParamsInfo queryParamsInfo = QueryParamsInfo.create(queryParams.getClass());
                Collection<Field> fields = queryParamsInfo.getFields();
                if (fields == null || fields.isEmpty()) {
                    return new HashMap<>();
                }
                Map<String, String> mapParams = new HashMap<>();
                for (Field field : fields) {
                    String key = queryParamsInfo.getKey(field);
                    Object value = field.get(queryParams);

                    // Fields holding null are left out; an int field with key "page" and value 5
                    // becomes "page" -> "5".
                    if (key != null && value != null) {
                        mapParams.put(key, String.valueOf(value));
                    }
                }
                return mapParams;
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * fetch all declared fields with {@link QueryParam} annotation from class recursively.
     *
     * @param type where the fields declared
     * @return all fields
     */
    public static Set<Field> getDeclaredQueryParamFields(Class<?> type) {
        Set<Field> fields = new LinkedHashSet<>();
        // getDeclaredFields covers private fields but not inherited ones, hence the superclass
        // recursion, which ends when getSuperclass returns null.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(QueryParam.class)) {
                fields.add(field);
            }
        }

        Class<?> superClass = type.getSuperclass();
        if (superClass != null) {
            fields.addAll(getDeclaredQueryParamFields(superClass));
        }

        return fields;
    }

    /**
     * create indexer of fields in the class.
     *
     * @param type the class
     * @return QueryParams meta info
     */
    public static synchronized QueryParamsInfo create(Class<?> type) {
        // Builds each class's instance only on its first request.
        QueryParamsInfo queryParamsInfo = CACHE.get(type);
        if (queryParamsInfo == null) {
            queryParamsInfo = new QueryParamsInfo(type);
            CACHE.put(type, queryParamsInfo);
        }
        return queryParamsInfo;
    }

    public Class<?> getType() {
        return mType;
    }

    public Collection<Field> getFields() {
        return mParamKeys.keySet();
    }

    public String getKey(Field field) {
        return mParamKeys.get(field);
    }
}
