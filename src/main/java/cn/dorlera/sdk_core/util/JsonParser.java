package cn.dorlera.sdk_core.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * json转bean：按字段名填充（字符串、数字、布尔、嵌套bean和bean的List）。
 * 空文本得到null，不合法的json抛出异常。
 */
public class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getGson() {
        return INSTANCE;
    }

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return clazz.cast(readBean(new JSONObject(json), clazz));
        } catch (Exception e) {
            throw new IllegalArgumentException("can not parse " + clazz.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    private static Object readBean(JSONObject json, Class<?> clazz) throws Exception {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || json.isNull(name)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(bean, json.getInt(name));
            } else if (type == long.class || type == Long.class) {
                field.set(bean, json.getLong(name));
            } else if (type == double.class || type == Double.class) {
                field.set(bean, json.getDouble(name));
            } else if (type == float.class || type == Float.class) {
                field.set(bean, (float) json.getDouble(name));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(bean, json.getBoolean(name));
            } else if (type == String.class) {
                field.set(bean, json.getString(name));
            } else if (List.class.isAssignableFrom(type)) {
                Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(name);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(itemType == String.class ? array.getString(i) : readBean(array.getJSONObject(i), itemType));
                }
                field.set(bean, list);
            } else {
                field.set(bean, readBean(json.getJSONObject(name), type));
            }
        }
        return bean;
    }
}
