/*
 * Static JSON helpers over one shared Gson instance: objects and maps are written out as JSON
 * text, and text is read back as an instance of the given class.
 */
package json;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON 转换（Gson）。
 */
public class JsonConverter {

    public static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonString(Map<?, ?> map) {
        return gson.toJson(map);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
