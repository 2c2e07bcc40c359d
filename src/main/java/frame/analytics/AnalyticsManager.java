/*
 * Keeps a cached record of analytics events and session state, and decides when to start the
 * background upload service. onEvent loads the record from Cache, adds the event, and saves it
 * back. reportIfNeeded then compares the event count and the minutes since the stored session
 * start against 30, and if either is reached starts MyBackService with the current user and a
 * flag. updateSession and endSession load and store the same cached record, so they share state
 * with onEvent, while the session start time is kept separately in Prefs.
 */
package frame.analytics;

import android.content.Intent;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.service.MyBackService;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

/**
 * 统计事件上报工具
 */
public class AnalyticsManager {


    private static final String tag = StringDecoder.decode("");

    private static final String microspotKey = StringDecoder.decode("");

    // 决定事件以哪种方式写入微事件对象
    public static boolean debugMode = false;

    public synchronized static void onEvent(String eventId) {

        //记录日志并读取缓存的微事件对象
        Logger.log(tag, StringDecoder.decode("") + eventId + StringDecoder.decode(""));
        // A missing cached record is replaced by a new empty one, so the first event starts a
        // fresh record.
        LocalMicrospot microspot = getMicrospot();
        if (microspot == null) {
            microspot = new LocalMicrospot();
        }
        // Null or empty ids are not stored, but the upload check below still runs for them.
        if (!TextUtils.isEmpty(eventId)) {
            if (!debugMode) {
                microspot.addEvent(eventId);
            } else {
                microspot.addDebugEvent(eventId);
            }
            saveMicrospot(microspot);
        }

        reportIfNeeded(microspot);
    }


    /**
     * @param microspot 缓存事件总量达到30次或使用时长达到30分钟时启动后台服务上传数据
     */
    private static void reportIfNeeded(LocalMicrospot microspot) {
        //获取缓存事件总量；
        int count = microspot.getEventCount();
        Logger.log(tag, StringDecoder.decode("") + count);

        //计算自Session开始以来的使用时长
        long sessionStartTime = getSessionStartTime();
        long sessionUsageTime = System.currentTimeMillis() - sessionStartTime;
        // Integer division rounds down: 1,859,999 ms gives 30 minutes and 1,799,999 ms gives 29.
        // The threshold is therefore reached only after a full 30 minutes.
        int minuteSpan = (int) (sessionUsageTime / 1000 / 60);
        Logger.log(tag, StringDecoder.decode("") + minuteSpan);

        //事件总量不少于30次或使用时长不少于30分钟时，请求上传至服务器
        if(count >=30 || minuteSpan >=30) {
            // This is checked on every call, so while either value stays at or above 30, each
            // event starts the service again.
            startBackService(MyApplication.currentUser, MyApplication.isFlagSet);
        }
    }


    /**
     * 启动服务进行数据上传，携带User和模式标志
     * */
    public static void startBackService(User user,boolean online) {
        Logger.log(tag, StringDecoder.decode(""));
        Intent intent = new Intent(MyApplication.getInstance2(), MyBackService.class);
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), user);
        intent.putExtra(StringDecoder.decode(""), online);
        MyApplication.getInstance2().startService(intent);
    }

    /**
     * 获取微事件信息实体
     * @return 微事件信息实体
     */
    public static LocalMicrospot getMicrospot() {
        return new Cache<LocalMicrospot>().load(microspotKey);
    }

    private static void saveMicrospot(LocalMicrospot ms) {
        Cache.save(microspotKey, ms);
    }

    /**
     * Always saves the record, creating one if none was cached. The session is closed only when
     * isSessionOver reports that it has ended.
     */
    public static void updateSession() {
        LocalMicrospot microspot = AnalyticsManager.getMicrospot();
        if (microspot == null) {
            microspot = new LocalMicrospot();
        }
        microspot.updateSession();

        if (microspot.isSessionOver()) {
            microspot.closeSession();
        }

        saveMicrospot(microspot);
    }

    /**
     * Does nothing when no record is cached or the session is still running, and nothing is saved
     * in that case.
     */
    public static void endSession() {
        LocalMicrospot microspot = AnalyticsManager.getMicrospot();

        if (microspot != null && microspot.isSessionOver()) {
            microspot.closeSession();
            saveMicrospot(microspot);
        }
    }

    public static void recordSessionTime() {
        Prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * 获取到Session的开始时间
     * @return  Session开始时间（ms）
     */
    private static long getSessionStartTime() {
        long time = Prefs.getLong(StringDecoder.decode(""));
        // A stored 0 counts as unset. The current time is used and written back, so the first
        // check reports 0 minutes.
        if (time == 0) {
            time = System.currentTimeMillis();
            Prefs.putLong(StringDecoder.decode(""), time);
        }
        return time;
    }
}
