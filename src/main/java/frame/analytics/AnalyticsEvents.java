package frame.analytics;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 统计事件
 */
public class AnalyticsEvents {

    private static final String tag = StringDecoder.decode("");


    public static void reportEvent01() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent02() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent03() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent04() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent05() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent06() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent07() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent08() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent09() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent10() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent11() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent12() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent13() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent14() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent15() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent16() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent17() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent18() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent19() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent20() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent21() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent22() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent23() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent24() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent25() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent26() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent27() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent28() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent29() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent30() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent31() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent32() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent33() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent34() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent35() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent36() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent37() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent38() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent39() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    //事件名后追加参数上报
    public static void reportEventWithSuffix(String value) {
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }


    public static void reportEvent40() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }


    public static void reportEvent41() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    //事件名后追加参数上报
    public static void reportEventWithDetail(String value) {
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }


    public static void reportEvent42() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent43() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent44() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent45() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent46() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent47() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent48() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent49() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent50() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    //文本经正则替换后追加到事件名上报
    public static void reportEventSanitized1(String text) {
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    //文本经正则替换后追加到事件名上报
    public static void reportEventSanitized2(String text) {
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    //文本经正则替换后追加到事件名上报
    public static void reportEventSanitized3(String text) {
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }



    public static void reportEvent51() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent52() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent53() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent54() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent55() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

}
