package cn.dorlera.sdk_core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 由键数组和值数组按顺序构建Map
 */
public class MapBuilder {
    public static Map<String, Object> build(String[] keys, Object[] values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
