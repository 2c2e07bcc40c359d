package cn.dorlera.sdk_core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK保存的数据：appid、channel、token和config，未保存时为空字符串
 */
public class SdkPrefs {
    private static final String PREFS_NAME = "cn.dorlera.sdk_core";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveAppId(Context context, String appId) {
        save(context, "appid", appId);
    }

    public static String getAppId(Context context) {
        return get(context, "appid");
    }

    public static void saveChannel(Context context, String channel) {
        save(context, "channel", channel);
    }

    public static String getChannel(Context context) {
        return get(context, "channel");
    }

    public static void saveToken(Context context, String token) {
        save(context, "token", token);
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    public static void saveConfig(Context context, String config) {
        save(context, "config", config);
    }

    public static String getConfig(Context context) {
        return get(context, "config");
    }
}
