/*
 * Captures, once at class load, the app version code as text, the channel reported by
 * MyApplication, and a decoded key.
 */
package frame.analytics.config;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.MyApplication;

public class AppInfo {
    public static final String appVersion = String.valueOf(MyApplication.getInstance2().getVersionCode());
    public static final String appChannel = MyApplication.getChannel();
    public static final String appKey = StringDecoder.decode("");
}
