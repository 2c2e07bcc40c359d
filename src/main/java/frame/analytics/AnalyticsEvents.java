/*
 * Static helpers that each report one analytics event by passing an event id to
 * AnalyticsManager.onEvent, which stores the event in the cached event record and may start the
 * upload service. Most methods take no arguments and send one name decoded from a constant at call
 * time. Some append a caller value to a decoded prefix, and three first run a regex replacement
 * over the caller's text. The class keeps no mutable state of its own, so the methods can be
 * called in any order. Calls from several threads are serialized by the synchronized onEvent.
 */
package frame.analytics;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 统计事件
 */
public class AnalyticsEvents {

    private static final String tag = StringDecoder.decode("");


    /**
     * Takes no input. The event name is decoded from its constant on every call rather than kept
     * in a field. onEvent then loads, updates and saves the cached record before this returns.
     */
    public static void reportEvent01() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * Like every no-argument reporter here, this returns nothing and gives the caller no sign of
     * whether an upload was started.
     */
    public static void reportEvent02() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent03() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportEvent04() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * Whether the name goes through addEvent or addDebugEvent is decided inside onEvent by
     * AnalyticsManager.debugMode at the moment of the call, not here.
     */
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

    /**
     * After storing the event, onEvent checks the cached event count and the minutes since the
     * session start. If either is 30 or more, this call also starts the background upload service.
     */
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

    /**
     * onEvent runs synchronously, so the calling thread does the cache load and save itself, and a
     * slow store delays the caller.
     */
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

    /**
     * A call here waits while another thread is inside the synchronized onEvent, so events from
     * different threads are recorded one at a time.
     */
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

    /**
     * The decoded name is passed on unchanged. Two reporters whose constants decode to the same
     * text add to the same event id.
     */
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
        // The value is joined straight after the decoded prefix with no separator. For example,
        // prefix P and value "7" give the id P7, so each distinct value is recorded as its own
        // event. A null value is appended as the text "null" by Java string concatenation, so it
        // still produces an event.
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }


    /**
     * No caller data is involved, so repeated calls always produce the same event id.
     */
    public static void reportEvent40() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }


    public static void reportEvent41() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    //事件名后追加参数上报
    public static void reportEventWithDetail(String value) {
        // Same joining rule as reportEventWithSuffix, but with its own prefix. An empty value
        // leaves just the prefix, which is still passed on to onEvent.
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
        // replaceAll treats the first decoded string as a regular expression and the second as its
        // replacement, in which $ and backslash have special meaning. The pattern is compiled
        // again on every call. A null text throws NullPointerException before onEvent runs, so
        // nothing is recorded in that case.
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    //文本经正则替换后追加到事件名上报
    public static void reportEventSanitized2(String text) {
        // The text is rewritten before it is joined to the prefix. Inputs that differ only in the
        // parts the pattern replaces therefore end up as the same event id.
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    //文本经正则替换后追加到事件名上报
    public static void reportEventSanitized3(String text) {
        // Uses the same regex step as the two methods above. Only this method's decoded prefix,
        // pattern and replacement set it apart from them.
        AnalyticsManager.onEvent(StringDecoder.decode("")
                + text.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
    }



    /**
     * Goes through the same load-add-save path as every other reporter. Each call therefore also
     * runs the upload threshold check.
     */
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

    // 各页面的事件
    public static void onActiveCallCancel() {
        // onEvent runs its upload check on every call, so any of these page-event helpers can
        // start the background service. The service receives MyApplication.currentUser and
        // MyApplication.isFlagSet as they are read at that moment.
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onActiveCallConnected() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onActiveCallDial() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onActiveCallInviteRejected() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onActiveCallInviteSent() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onActiveCallPageShown() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onAppointmentPaid() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onBalanceLow() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * This reporter takes no details about the failure. Only the fixed name is recorded, so
     * occurrences can be counted but not told apart.
     */
    public static void onCallQuotaFail() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onCallQuotaSuccess() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onDirectCallConnected() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onDirectCallStart() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onGreet() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onGreetSent() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onGreetSuccess() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onIncomingCall() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onIncomingCallConnected() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onNearbyShow() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onPayOrderCreate() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onPaySuccess() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onQuickPayShow() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onRechargePrompt() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void onVipPageShown() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * Despite its general name, this sends one fixed decoded id, just like the numbered reporters.
     */
    public static void report() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportCallQueue() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportCallRecharge() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportCallStart() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportJoinDate() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportPluginDownloadComplete() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportPluginDownloadStart() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportPluginInstallStart() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportPluginInstalled() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportPluginPreloaded() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportReplySent() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void reportSayHello() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * Records the fixed name whenever it is called. Nothing here checks whether the same event was
     * already reported, so repeated calls are each stored.
     */
    public static void trackCallFailed() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackCallRecharge() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackCallStarted() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackChatEnter() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackDateReplied() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackFirstKindShown() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackFirstKindVipClick() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackOptionSelected() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackSecondKindShown() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackSecondKindVipClick() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    /**
     * The helpers in this group differ only in the constant they decode. Their effect on the
     * cached record and the upload check is identical.
     */
    public static void trackTypeTwoShown() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackTypeTwoVipClick() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    public static void trackVipPromptClick() {
        AnalyticsManager.onEvent(StringDecoder.decode(""));
    }

    //事件名后追加参数上报
    public static void onAdClick(String value) {
        // Suffix form again: the caller's value is appended to a decoded prefix, so each distinct
        // value gets its own event id in the cached record.
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }

    public static void onApkDownload(String value) {
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }

    public static void onPayAmount(String value) {
        // A number the caller has turned into text is appended as is. "5" and "5.0" would
        // therefore be recorded as two different event ids.
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }

    public static void reportAdClick(String value) {
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }

    public static void reportAdDownload(String value) {
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }

    public static void trackDownload(String value) {
        // Unlike the sanitized variants, nothing is removed from or replaced in the value, so
        // whatever the caller passes ends up in the event id unchanged.
        AnalyticsManager.onEvent(StringDecoder.decode("") + value);
    }
}
