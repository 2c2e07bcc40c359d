package cn.dorlera.sdk_core.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * 由Map构建json对象
 */
public class JsonBuilder {
    public static JSONObject fromMap(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
