package cn.dorlera.sdk_core.util;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
