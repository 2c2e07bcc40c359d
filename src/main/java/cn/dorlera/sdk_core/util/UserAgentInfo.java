package cn.dorlera.sdk_core.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 系统WebView的默认User-Agent
 */
public class UserAgentInfo {
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
