package frame.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import frame.base.FrameApplication;

/**
 * 偏好设置：存在应用默认的 SharedPreferences 里。
 * 各种类型的值都以文本保存，读取时再转回所要的类型；转不回来时给默认值。
 * 空键不指向任何偏好：其下不保存，读作没有。
 */
public class Prefs {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(FrameApplication.getInstance());
    }

    private static boolean named(String key) {
        return key != null && key.length() > 0;
    }

    public static void putString(String key, String value) {
        if (named(key)) {
            prefs().edit().putString(key, value).commit();
        }
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public static void put(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public static void put(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static String getString(String key) {
        return named(key) ? prefs().getString(key, null) : null;
    }

    public static String getStringOrDefault(String key, String defValue) {
        String value = getString(key);
        return value == null ? defValue : value;
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        String value = getString(key);
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return defValue;
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key, false);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean contains(String key) {
        return named(key) && prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
