package frame.analytics;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 业务统计事件。
 */
public class Analytics {

    /** 发布约会成功 */
    public static void dateCreated() {
        // Called once per published date; the event key is decoded on every call.
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }
}
