package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON text to beans and back, on fastjson. Empty text gives null.
 */
public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return StringUtils.isEmpty(json) ? null : JSON.parseArray(json, clazz);
    }

    /**
     * The list stored under key in a JSON object.
     */
    public static <T> List<T> parseListWithKey(String json, Class<T> clazz, String key) {
        return parseList(JSON.parseObject(json).getString(key), clazz);
    }

    /**
     * The value under key in a JSON object, as text; "" when absent.
     */
    public static String getJsonValue(String key, String json) {
        JSONObject object = JSON.parseObject(json);
        String value = object == null ? null : object.getString(key);
        return value == null ? "" : value;
    }
}
