package json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to and from the app's beans, with fastjson as everywhere else in the app.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
