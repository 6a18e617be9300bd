/*
 * Provides thin wrappers over one shared default Gson for converting beans, plus a check that a
 * string parses as a JSON object or array. For log output it also provides a pretty-printer that
 * relies on that check.
 */
package cn.weltedex.httpclient.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * json util class, on Gson.
 */
public final class MyJsonUtils {
    private static final Gson GSON = new Gson();

    private MyJsonUtils() {
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * This overload takes a Type for generic targets, such as a TypeToken's type, which a Class
     * cannot express.
     */
    public static <T> T jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * the json pretty printed, for logs; a string that is no json comes back as it is.
     */
    public static String formatJsonString(String json) {
        if (!isJsonString(json)) {
            return json;
        }
        // The string is parsed a second time because isJsonString only reports success; a new
        // pretty-printing Gson is built on each call.
        JsonElement element = JsonParser.parseString(json);
        return new GsonBuilder().setPrettyPrinting().create().toJson(element);
    }

    public static boolean isJsonString(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // Primitives and null parse but give false, e.g. "42"; malformed text throws
            // JsonSyntaxException, a RuntimeException, which is caught and reported as false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
