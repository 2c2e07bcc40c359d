package frame.util;

import android.util.Log;

/**
 * 日志输出，统一走 android.util.Log。
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    /** 看图控件等按实例取用的日志 */
    public static Logger getLogger() {
        return INSTANCE;
    }

    public static void log(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** 记录一次用户操作事件 */
    public static void logEvent(String event, String msg) {
        Log.i(event, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
