/*
 * Serves as the process-wide application object, keeping the logged-in user, label arrays, lookup
 * maps and caches in static fields that other screens read and write directly. onCreate builds
 * storage paths in every process. In the main process it then restores the saved user and config,
 * measures the screen and fills the category drawable maps. In the main process or one other named
 * process it also sets up Rong push and IM, and registers the IM listeners when a user was
 * restored. An activity stack fed by addActivity and removeActivity lets exitApp, restartApp and
 * finishNonMainActivities close screens, and exitApp ends by killing the process.
 */
package cn.pelderix.meetoftuhao.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AcceptPeople;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.bean.UserSaveData;
import cn.pelderix.meetoftuhao.manager.ChatManager;
import cn.pelderix.meetoftuhao.db.UserInfoDao;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.base.view.widget.badge.UnreadBadge;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.module.message.command.MessageQuota;
import cn.pelderix.meetoftuhao.module.message.command.MessageRecall;
import cn.pelderix.meetoftuhao.module.message.command.RongCommandHandler;
import cn.pelderix.meetoftuhao.module.message.provider.CustomConversationTemplate;
import cn.pelderix.meetoftuhao.module.message.provider.CustomExtensionModule;
import cn.pelderix.meetoftuhao.module.message.provider.CustomMessageTemplate;
import cn.pelderix.meetoftuhao.module.message.provider.ExtraMessageTemplate;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.recevier.Receiver;

import com.umeng.analytics.MobclickAgent;

import frame.analytics.AnalyticsManager;
import frame.analytics.service.MyBackService;
import frame.base.FrameApplication;
import frame.cache.BitmapUtils;
import frame.http.HttpUtil;
import frame.upload.UploadRequest;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;
import frame.util.StreamUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Application subclass whose static state is shared by the whole process. Most of that state is
 * only filled in when onCreate runs in the main process, so callers in other processes see the
 * initial values.
 */
@SuppressLint("NewApi")
public class MyApplication extends FrameApplication {

    public static boolean isAppReady = true;
    /**
     * Thirteen hobby labels, each produced by StringDecoder.decode when the class is first loaded.
     * The array order fixes the index by which each label is looked up.
     */
    public static String[] hobbyLabels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Thirteen entries: slot 0 is a literal empty string, while the other twelve go through
     * StringDecoder.decode.
     */
    public static String[] ageLabels = new String[]{"", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Eighteen entries, indices 0 to 17, the same range as the keys used by the category drawable
     * maps filled in onCreate.
     */
    public static String[] dateTypeLabels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Thirty income labels, built once at class load in this fixed order.
     */
    public static String[] incomeLabels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Thirty-four name entries, built once at class load in this fixed order.
     */
    public static String[] provinceNames = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Stays null until getAssetDataMap first runs. After that it holds either the parsed asset or
     * an empty map, never null.
     */
    public static HashMap<String, String[]> assetDataMap;
    /**
     * Lazily filled by getTagDataMapA through loadAssetMap, and null until that first call.
     */
    public static HashMap<String, String[]> tagDataMapA;
    /**
     * Lazily filled by getTagDataMapB through loadAssetMapAlt, and null until that first call.
     */
    public static HashMap<String, String[]> tagDataMapB;
    public static String pendingTag = null;
    /**
     * Passed to AnalyticsManager.startBackService together with the current user when exitApp
     * runs.
     */
    public static boolean isFlagSet;
    /**
     * Category number to drawable id. It is filled by initCategoryIcons only in the main process,
     * so it stays null elsewhere.
     */
    public static HashMap<Integer, Integer> categoryIcons;
    public static HashMap<Integer, Integer> categoryIconsSelected;
    public static HashMap<Integer, Integer> categoryIconsPressed;
    public static HashMap<Integer, Integer> categoryPics;
    public static HashMap<Integer, Integer> categoryPicsExtra;
    /**
     * Screen and device values measured once by initDeviceInfo during the main-process part of
     * onCreate.
     */
    public static cn.pelderix.meetoftuhao.bean.ScreenScaler deviceInfo;
    /**
     * fileDir, photoDir and voiceDir are assigned at the very start of onCreate in every process.
     */
    public static String fileDir;
    public static String photoDir;
    public static String voiceDir;
    public static User cachedUser;
    public static JumpMall jumpMall;
    /**
     * Rong UserInfo objects keyed by user id string. The UserInfoProvider fills it from the local
     * DAO or a network lookup and reads from it before either.
     */
    public static ConcurrentHashMap<String, UserInfo> userInfoCache = new ConcurrentHashMap<String, UserInfo>();
    public static Boolean isTipShown = true;
    public static cn.pelderix.meetoftuhao.bean.ToggleSettings settings = new cn.pelderix.meetoftuhao.bean.ToggleSettings();
    /**
     * Logged-in user, or null when logged out. onCreate restores it from Cache, logout2 clears it,
     * and isVip, updateBalances and the IM callbacks assume it is non-null.
     */
    public static User currentUser;
    public static Dynamic selectedDynamic;
    public static Vector<Goods> goodsList = new Vector<Goods>();
    public static Dynamic currentDynamic;
    public static String lastTag;
    public static User pendingUser;
    /**
     * After onCreate's restore step this is either the saved config or a new UserDataConfig, so
     * isConfigDefault has an object to read.
     */
    public static UserDataConfig userDataConfig = new UserDataConfig();
    public static ConcurrentHashMap<Long, Dynamic> dynamicCache;
    public static Class launchClass = null;
    public static Class callClass = null;
    /** 开通会员页带来的说明文字 */
    public static String vipNote;
    /**
     * Assigned only inside the main-process branch of onCreate, so in any other process
     * getInstance and getInstance2 return null.
     */
    private static MyApplication instance2;
    /**
     * Cached result of getChannel.
     */
    private static String channel;
    /**
     * Activities in registration order. finishAllActivities drains it from the head, and
     * finishNonMainActivities walks it without removing entries.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<Activity>();
    private static LinkedList<Activity> finishedActivities = new LinkedList<Activity>();
    private static AcceptPeople acceptPeople = null;
    private static AppointmentMessage appointmentMessage = null;

    /**
     * Returns the application registered by onCreate in the main process. It returns null before
     * that point or in other processes, which also breaks the asset loaders and getChannel that
     * rely on it.
     */
    public static MyApplication getInstance2() {
        return instance2;
    }

    /**
     * Returns the same object as getInstance2.
     */
    public static MyApplication getInstance() {
        return instance2;
    }

    /** 保存的定位 */
    public static String getLocation() {
        // Reads the same Prefs key as getSavedLocation.
        return getSavedLocation();
    }

    public static void exit(Context context) {
        // exitApp finishes tracked activities and then kills the current process, so nothing after
        // this call in the caller can be counted on to run.
        exitApp(context);
    }

    /** 清掉登录用户的数据（需重新登录时） */
    public static void resetData() {
        // logout2 clears the in-memory user, overwrites the saved copy and logs out of Rong IM.
        logout2();
    }

    /** 用户配置为默认时，首页按另一组位置显示广告 */
    public static boolean isSecondaryMode() {
        // Returns true exactly when userDataConfig exists and its score is 0.
        return isConfigDefault();
    }

    @Override
    public void onCreate() {
        // The framework base class runs its own setup before any of the static state here is
        // built.
        super.onCreate();
        // These three paths are built by appending decoded suffixes to the external files
        // directory. They are set in every process, before the process-name check.
        String savePath = StringDecoder.decode("");
        fileDir = getExternalFilesDir(null) + savePath;
        String photoPath = StringDecoder.decode("");
        photoDir = getExternalFilesDir(null) + photoPath;
        String voicePath = StringDecoder.decode("");
        voiceDir = getExternalFilesDir(null) + voicePath;
        // A null name matches neither comparison below, so that process skips both the user
        // restore and the IM setup.
        String runningProcessName = getRunningProcessName(getApplicationContext());
        // Only the main process loads user data and app resources
        if (getApplicationInfo().packageName.equals(runningProcessName)) {
            // The start time is stored in Prefs as a string and also used to measure how long the
            // restore and init steps take.
            long currentTimeMillis = System.currentTimeMillis();
            String logTag = StringDecoder.decode("");
            String timestamp = String.valueOf(currentTimeMillis);
            Prefs.putString(logTag, timestamp);
            // Set before any later step that goes through getInstance2.
            instance2 = this;
            // If nothing was saved, currentUser stays null. A saved object with a null config gets
            // a fresh UserDataConfig instead.
            final UserSaveData userSaveData = (UserSaveData) new Cache<>().read(StringDecoder.decode(""));
            if (userSaveData != null) {
                currentUser = userSaveData.user;
                userDataConfig = userSaveData.config;
                if (userDataConfig == null) {
                    userDataConfig = new UserDataConfig();
                }
            }
            // Fills deviceInfo and the five category drawable maps. Screens that look up a
            // category picture depend on these having run.
            initDeviceInfo();
            initCategoryIcons();
            initCategoryIconsSelected();
            initCategoryIconsPressed();
            initCategoryPics();
            initCategoryPicsExtra();
            // Logs the elapsed milliseconds. For example, a start of 1000 and an end of 1045 logs
            // "45".
            long currentTimeMillis2 = System.currentTimeMillis();
            Logger.log(StringDecoder.decode(""), String.valueOf(currentTimeMillis2 - currentTimeMillis));
            // The Receiver broadcast is sent only when a user was restored from the cache.
            if (currentUser != null) {
                Intent intent = new Intent(this, Receiver.class);
                intent.setAction(StringDecoder.decode(""));
                sendBroadcast(intent);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // The default is true, so the broadcast is sent when the key has never been written.
            if (Prefs.getBoolean(StringDecoder.decode(""), true)) {
                Intent intent2 = new Intent(this, Receiver.class);
                intent2.setAction(StringDecoder.decode(""));
                sendBroadcast(intent2);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // The default is false, so MyBackService is started unless this flag has been stored
            // as true.
            if (!Prefs.getBoolean(StringDecoder.decode(""), false)) {
                Intent intent3 = new Intent(this, MyBackService.class);
                intent3.setAction(StringDecoder.decode(""));
                intent3.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startService(intent3);
            }
        }
        // Logs the process name in every process, including a null name.
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + runningProcessName);
        // Rong push registration and RongIM.init run in the main process and in one other named
        // process, but not in any others.
        if (getApplicationInfo().packageName.equals(runningProcessName) || StringDecoder.decode("").equals(runningProcessName)) {
            RongPushClient.registerMiPush(this, StringDecoder.decode(""), StringDecoder.decode(""));
            RongPushClient.registerHWPush(this);
            RongIM.init(this);
            // Scans for the first DefaultExtensionModule. The loop breaks on that match, or when
            // the iterator runs out and leaves the variable null.
            List<IExtensionModule> extensionModules = RongExtensionManager.getInstance().getExtensionModules();
            if (extensionModules != null) {
                Iterator<IExtensionModule> iterator = extensionModules.iterator();
                DefaultExtensionModule defaultExtensionModule = null;
                while (true) {
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (next instanceof DefaultExtensionModule) {
                            defaultExtensionModule = (DefaultExtensionModule) next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Replace the default extension module with the app's own
                if (defaultExtensionModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultExtensionModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
                }
            }
            // IM listeners are registered at startup only for a restored user. A null user here
            // means nothing is connected yet.
            if (currentUser != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                registerRongListeners();
            }
        }
        // Runs in every process, after the process-specific steps above.
        AppInitializer.onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context context) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by everything that follows.
        super.attachBaseContext(context);
        MultiDex.install(this);
        AppInitializer.onAttachBaseContext(context);
    }

    /**
     * Finds the running process entry whose pid equals this process's pid and returns its name. It
     * returns null when the activity service is unavailable or no entry matches.
     */
    public static String getRunningProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (systemService != null) {
            for (Object next : ((ActivityManager) systemService).getRunningAppProcesses()) {
                if (((ActivityManager.RunningAppProcessInfo) next).pid == myPid) {
                    return ((ActivityManager.RunningAppProcessInfo) next).processName;
                }
            }
        }
        return null;
    }

    /**
     * Loads the map on first use only. Because loadAssetMap returns an empty map on failure, a
     * failed load is cached too and is not retried.
     */
    public static HashMap<String, String[]> getTagDataMapA() {
        if (tagDataMapA != null) {
            return tagDataMapA;
        }
        tagDataMapA = loadAssetMap(StringDecoder.decode(""));
        return tagDataMapA;
    }

    /**
     * Same lazy caching as getTagDataMapA, but it parses through loadAssetMapAlt.
     */
    public static HashMap<String, String[]> getTagDataMapB() {
        if (tagDataMapB != null) {
            return tagDataMapB;
        }
        tagDataMapB = loadAssetMapAlt(StringDecoder.decode(""));
        return tagDataMapB;
    }

    /**
     * Reads the channel through Umeng's AnalyticsConfig on first use. A null result leaves the
     * field null, so the next call asks again.
     */
    public static String getChannel() {
        if (channel == null) {
            channel = com.umeng.analytics.AnalyticsConfig.getChannel(getInstance2());
        }
        return channel;
    }

    /**
     * Returns null whenever no user is logged in.
     */
    public static Long getCurrentUserId() {
        return currentUser == null ? null : currentUser.getUserId();
    }

    /**
     * The saved account and the getters below each read one Prefs string key.
     */
    public static String getSavedAccount() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    public static String getSavedPassword() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    public static String getSavedNickname() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    public static String getSavedAvatar() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    public static String getSavedToken() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    public static String getSavedPhone() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    /**
     * Reads one long value from Prefs under a decoded key.
     */
    public static long getSavedLongValue() {
        return Prefs.getLong(StringDecoder.decode(""));
    }

    public static void setLastLoginTime(Long l) {
        // The Long is unboxed, so passing null throws NullPointerException.
        Prefs.putLong(StringDecoder.decode(""), l.longValue());
    }

    public static String getSavedLocation() {
        return Prefs.getString(StringDecoder.decode(""));
    }

    /** 清掉保存的地区（经度、纬度、城市、省份），重新选择 */
    public static void resetRegion() {
        // Removes the four stored region keys so the next read finds none of them.
        Prefs.remove(StringDecoder.decode(""));
        Prefs.remove(StringDecoder.decode(""));
        Prefs.remove(StringDecoder.decode(""));
        Prefs.remove(StringDecoder.decode(""));
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void setSavedToken(String str) {
        // Writes the same key that getSavedToken reads.
        Prefs.putString(StringDecoder.decode(""), str);
    }

    /**
     * On the loading screen a restart means quitting entirely: it finishes the screen and exits
     * the process.
     */
    public static void restartApp(Activity activity) {
        if (activity instanceof LoadingActivity) {
            activity.finish();
            exitApp(activity);
        } else {
            // Otherwise it stores a flag and reopens LoadingActivity with CLEAR_TOP and
            // SINGLE_TOP, which removes the screens above an existing LoadingActivity, before
            // finishing the caller.
            Prefs.putBoolean(StringDecoder.decode(""), true);
            Intent intent = new Intent(activity, LoadingActivity.class);
            intent.putExtra(StringDecoder.decode(""), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static String getCurrentUserName() {
        return currentUser == null ? null : currentUser.getName();
    }

    /**
     * Passes the value of currentUser.getCity() to RongIM.connect as the connect token. Exceptions
     * thrown synchronously, such as a null user, are logged and swallowed, while results arrive
     * through the callback.
     */
    public static void connectRongIM() {
        try {
            RongIM.connect(currentUser.getCity(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String token) {
                    // Listeners are installed only after a successful connection, inside
                    // onUserConnected.
                    onUserConnected(token);
                }

                @Override
                public void onTokenIncorrect() {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // A plain method of the anonymous callback, reached only from onSuccess.
                public void onUserConnected(String str) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The signaling service is keyed by the current user's id rendered as a
                    // decimal string.
                    CallHelper.startSignalingService(MyApplication.getInstance2(), "" + MyApplication.currentUser.getUserId().longValue());
                    RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                        @Override
                        public boolean onReceived(Message message, int i) {
                            boolean z = true;
                            // Command messages, recognised by object name, go to
                            // RongCommandHandler and skip the broadcast below.
                            if (TextUtils.equals(message.getObjectName(), StringDecoder.decode(""))) {
                                RongCommandHandler.handleCommand(message, (CommandMessage) message.getContent());
                                z = false;
                            } else {
                                // Messages whose sender is the current user skip the recall check,
                                // the Prefs flag and the handler, but still trigger the broadcast.
                                if (!TextUtils.equals(message.getSenderUserId(), "" + MyApplication.currentUser.getUserId().longValue())) {
                                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + message.getSenderUserId());
                                    // A recall that has been handled returns right away, with no
                                    // flag, no handler call and no broadcast.
                                    if (MessageRecall.dispatchAction(message, i)) {
                                        return z;
                                    }
                                    Prefs.putBoolean(StringDecoder.decode(""), true);
                                    MessageUtils.handleIncomingMessage(message);
                                }
                                // This broadcast carries only an action and no component, so any
                                // receiver registered for that action gets it.
                                Intent intent = new Intent(StringDecoder.decode(""));
                                MyApplication.getInstance2().sendBroadcast(intent);
                                z = false;
                            }
                            return z;
                        }
                    });
                    RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                        @Override
                        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                            // Only the CONNECTED state is acted on. Every other status change is
                            // ignored.
                            if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                                ChatManager.getInstance().onConnected();
                            }
                        }
                    });
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
                        @Override
                        public void onCountChanged(int i) {
                            // The unread count for private conversations is stored in Prefs before
                            // the badge is refreshed.
                            Prefs.putInt(StringDecoder.decode(""), i);
                            UnreadBadge.refresh(UnreadBadge.current);
                        }
                    }, Conversation.ConversationType.PRIVATE);
                    // A one-shot pending notice. A stored 1 inserts a notice into a
                    // customer-service conversation, a stored 2 also pins that conversation, and
                    // any value removes the key.
                    String key = StringDecoder.decode("");
                    if (Prefs.contains(key)) {
                        int count = Prefs.getInt(key);
                        if (count == 1) {
                            InformationNotificationMessage obtain = InformationNotificationMessage.obtain(StringDecoder.decode(""));
                            RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE, StringDecoder.decode(""), StringDecoder.decode(""), obtain, null);
                        } else if (count == 2) {
                            InformationNotificationMessage obtain2 = InformationNotificationMessage.obtain(StringDecoder.decode(""));
                            RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE, StringDecoder.decode(""), StringDecoder.decode(""), obtain2, null);
                            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.CUSTOMER_SERVICE, StringDecoder.decode(""), true, null);
                        }
                        Prefs.remove(key);
                    }
                }
            });
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            e.printStackTrace();
        }
    }

    public static void registerRongListeners() {
        // Nothing is connected or registered unless the user's city field is a non-empty string,
        // because that value is used as the connect token.
        if (currentUser != null && currentUser.getCity() != null && currentUser.getCity().length() > 0) {
            connectRongIM();
            RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
                @Override
                public boolean onMessageLongClick(Context context, View view, Message message) {
                    return false;
                }

                @Override
                public boolean onMessageLinkClick(Context context, String str) {
                    // A link is handled here only if it starts with one of two prefixes and ends
                    // with a given suffix. Any other link returns false and is left to Rong.
                    if ((str.startsWith(StringDecoder.decode("")) || str.startsWith(StringDecoder.decode(""))) && str.endsWith(StringDecoder.decode(""))) {
                        // The local file name is a prefix plus everything after the last separator
                        // in the link. Two links that share a last segment therefore map to the
                        // same file in Downloads.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringDecoder.decode("") + str.substring(str.lastIndexOf(StringDecoder.decode("")) + 1));
                        // An existing file is launched if its package is installed, or opened if
                        // it is an archive. A missing file is downloaded when the network is up,
                        // and a toast is shown when it is not.
                        if (AppUtils.fileExists(file)) {
                            String apkPackageName = AppUtils.getApkPackageName(context, file.getPath());
                            if (!TextUtils.isEmpty(apkPackageName) && AppUtils.isInstalled(context, apkPackageName)) {
                                AppUtils.launchApp(context, apkPackageName);
                                AppUtils.removeFromWhiteList(apkPackageName);
                            } else if (AppUtils.isApkArchive(context, file.getPath())) {
                                AppUtils.openFileUri(context, Uri.fromFile(file));
                                AppUtils.addToWhiteList(apkPackageName);
                            }
                        } else if (NetworkUtils.isNetworkAvailable(context)) {
                            AppUtils.downloadApk(context, str, file.getName());
                            AppUtils.addToBlackList(file.getName());
                            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        }
                        // Every matching link returns true, including the no-network case.
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onMessageClick(Context context, View view, Message message) {
                    // Only text and rich-content messages supply an extra to route. Image and
                    // voice messages return false right away, and other types fall through with a
                    // null extra.
                    String str = null;
                    MessageContent content = message.getContent();
                    Boolean valueOf = Boolean.valueOf(false);
                    if (content instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) content;
                        str = textMessage.getExtra();
                    } else if (content instanceof ImageMessage) {
                        ((ImageMessage) content).getExtra();
                        return false;
                    } else if (content instanceof VoiceMessage) {
                        ((VoiceMessage) content).getExtra();
                        return false;
                    } else {
                        if (content instanceof RichContentMessage) {
                            RichContentMessage richContentMessage = (RichContentMessage) content;
                            str = richContentMessage.getExtra();
                        }
                    }
                    // A null or empty extra returns false, so Rong applies its own click handling.
                    if (str == null || str.length() <= 0) {
                        return false;
                    }
                    return MessageUtils.routeMessageLink(context, str, message);
                }

                @Override
                public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                    try {
                        // Non-numeric ids and ids up to 10000 return false. For example, "10000"
                        // returns false, while "10001" continues on to open a profile.
                        if (Long.parseLong(userInfo.getUserId()) <= 10000) {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    Intent intent = new Intent();
                    // The user's own id opens MeHomeActivity. Any other id is stored in Prefs
                    // before OthersHomeActivity starts.
                    if (Long.parseLong(userInfo.getUserId()) == MyApplication.currentUser.getUserId().longValue()) {
                        intent.setClass(context, MeHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        context.startActivity(intent);
                    } else {
                        Prefs.putLong(StringDecoder.decode(""), Long.parseLong(userInfo.getUserId()));
                        intent.setClass(context, OthersHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        context.startActivity(intent);
                    }
                    return true;
                }

                @Override
                public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                    return false;
                }
            });
            RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
                @Override
                public boolean onConversationLongClick(Context context, View view, UIConversation uIConversation) {
                    return false;
                }

                @Override
                public boolean onConversationClick(Context context, View view, UIConversation uIConversation) {
                    return false;
                }

                @Override
                public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String str) {
                    try {
                        // Same id rule as the portrait click in a chat. Here NEW_TASK is also set
                        // on the intent below.
                        if (Long.parseLong(str) <= 10000) {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    Intent intent = new Intent();
                    if (Long.parseLong(str) == MyApplication.currentUser.getUserId().longValue()) {
                        intent.setClass(context, MeHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        context.startActivity(intent);
                    } else {
                        Prefs.putLong(StringDecoder.decode(""), Long.parseLong(str));
                        intent.setClass(context, OthersHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        context.startActivity(intent);
                    }
                    return true;
                }

                @Override
                public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String str) {
                    return false;
                }
            });
            // Lookup order is the current user, then the memory cache, then the local DAO, then a
            // synchronous network request. A null is returned when every step misses.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String str) {
                    if (MyApplication.getCurrentUserId() != null && ("" + MyApplication.getCurrentUserId()).equals(str)) {
                        // The current user's entry is built fresh on each call from the name and
                        // avatar stored on currentUser.
                        return new UserInfo("" + MyApplication.currentUser.getUserId(), MyApplication.currentUser.getRealName(), Uri.parse(MyApplication.currentUser.getAvatar()));
                    } else if (MyApplication.userInfoCache.containsKey(str)) {
                        return MyApplication.userInfoCache.get(str);
                    } else {
                        // A DAO hit is copied into the memory cache and returned through the final
                        // return below.
                        UserInfo user = UserInfoDao.getUser(str);
                        if (user != null) {
                            MyApplication.userInfoCache.put(str, user);
                        } else {
                            HttpUtil httpUtil = new HttpUtil();
                            UploadRequest nickname = ApiRequests.setNickname(str);
                            // The response must contain a non-null field holding a nested object.
                            // The first string read becomes the portrait URI and the second the
                            // display name, matching UserInfo's (id, name, portrait) order.
                            JSONObject json = httpUtil.getForm(nickname.getUrl(), nickname.getHeaders()).getJson();
                            if (!(json == null || json.isNull(StringDecoder.decode("")))) {
                                JSONObject optJSONObject = json.optJSONObject(StringDecoder.decode(""));
                                String optString = optJSONObject.optString(StringDecoder.decode(""));
                                String optString2 = optJSONObject.optString(StringDecoder.decode(""));
                                UserInfo userInfo = new UserInfo(str, optString2, Uri.parse(optString));
                                // A network result is stored both in the DAO and in memory, so
                                // later lookups stop before the network step.
                                UserInfoDao.saveUser(userInfo);
                                MyApplication.userInfoCache.put(str, userInfo);
                                return userInfo;
                            }
                        }
                        // This is the DAO user, or null when both the DAO and the network step
                        // failed.
                        return user;
                    }
                }
            }, true);
            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                @Override
                public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Each sent message, whatever its error code, is passed on for syncing.
                    MessageUtils.syncLatestMessages(message);
                    return true;
                }

                @Override
                public Message onSend(Message message) {
                    // MessageQuota may substitute a different message. A null result sends the
                    // original unchanged.
                    Message filterMessage = MessageQuota.filterMessage(message);
                    return filterMessage != null ? filterMessage : message;
                }
            });
            // The message and conversation templates are registered after all the listeners are
            // set.
            RongIM.registerMessageTemplate(new CustomMessageTemplate());
            RongIM.registerMessageTemplate(new ExtraMessageTemplate());
            RongContext.getInstance().registerConversationTemplate(new CustomConversationTemplate());
        }
    }

    /**
     * Saves both statics under one cache key. onCreate reads this same key back into currentUser
     * and userDataConfig.
     */
    public static void saveUserData() {
        UserSaveData userSaveData = new UserSaveData();
        userSaveData.user = currentUser;
        userSaveData.config = userDataConfig;
        Cache.save(StringDecoder.decode(""), userSaveData);
    }

    /**
     * The in-memory user is cleared and the saved copy is replaced with an empty UserSaveData, so
     * the next onCreate restores no user. Failures from the IM logout or from stopping signaling
     * are logged and do not undo those first two steps.
     */
    public static void logout2() {
        currentUser = null;
        Cache.save(StringDecoder.decode(""), new UserSaveData());
        try {
            RongIM.getInstance().logout();
            CallHelper.stopSignalingService();
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * Duplicates are allowed. removeActivity drops only the first matching entry.
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Empties the stack from the head and calls finish only on activities not already finishing.
     * The stack is empty afterwards.
     */
    public static void finishAllActivities() {
        while (activityStack.size() != 0) {
            Activity poll = activityStack.poll();
            if (!poll.isFinishing()) {
                poll.finish();
            }
        }
    }

    /**
     * Steps run in order: analytics, badge, Prefs flag, activities, IM disconnect and Umeng
     * shutdown, then AppInitializer. Killing the process must come last, because nothing after it
     * runs.
     */
    public static void exitApp(Context context) {
        if (currentUser != null) {
            AnalyticsManager.startBackService(currentUser, isFlagSet);
        }
        UnreadBadge.dismiss(UnreadBadge.current);
        UnreadBadge.current = null;
        Prefs.putBoolean(StringDecoder.decode(""), false);
        finishAllActivities();
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        RongIM.getInstance().disconnect();
        MobclickAgent.onKillProcess(context);
        AppInitializer.onExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes every tracked activity except the four listed classes. The comparison is on exact
     * class, so subclasses of those classes are finished too, and the finished activities remain
     * in the stack.
     */
    public static void finishNonMainActivities() {
        Iterator it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity.getClass() != NearbyActivity.class && activity.getClass() != DateListActivity.class && activity.getClass() != HomeActivity.class && activity.getClass() != MineActivity.class) {
                activity.finish();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only requests a garbage collection after the base class handles the low-memory callback.
        System.gc();
    }

    /**
     * Keeps the value in memory and also saves it to Cache under its own key.
     */
    public static void setJumpMall(JumpMall jumpMall2) {
        jumpMall = jumpMall2;
        Cache.save(StringDecoder.decode(""), jumpMall2);
    }

    /**
     * Stores the shorter side as width and the longer as height whatever the orientation. For
     * example, a 1920 by 1080 landscape display gives width 1080 and height 1920.
     */
    private void initDeviceInfo() {
        cn.pelderix.meetoftuhao.bean.ScreenScaler screenScaler = new cn.pelderix.meetoftuhao.bean.ScreenScaler();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenScaler.density = displayMetrics.density;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        int displayHeight = windowManager.getDefaultDisplay().getHeight();
        if (displayWidth < displayHeight) {
            screenScaler.screenWidth = displayWidth;
            screenScaler.screenHeight = displayHeight;
        } else {
            screenScaler.screenWidth = displayHeight;
            screenScaler.screenHeight = displayWidth;
        }
        screenScaler.width = screenScaler.screenWidth;
        screenScaler.height = screenScaler.screenHeight;
        Logger.log("", StringDecoder.decode("") + displayWidth + StringDecoder.decode("") + displayHeight + "  " + displayMetrics.density);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The device and subscriber ids come from TelephonyManager and are stored on the same
        // object as the screen values.
        String deviceId = telephonyManager.getDeviceId();
        screenScaler.deviceId = deviceId;
        String subscriberId = telephonyManager.getSubscriberId();
        screenScaler.subscriberId = subscriberId;
        // The chained assignment gives all five fields the single value returned by
        // BitmapUtils.maxTextureSize.
        screenScaler.maxTextureSize = screenScaler.maxBitmapSize = screenScaler.maxSize = screenScaler.imageSizeLimit = screenScaler.padding = BitmapUtils.maxTextureSize();
        deviceInfo = screenScaler;
    }

    /**
     * Parses the asset once and caches the result. Any failure stores an empty map, so the parse
     * is not attempted again.
     */
    public static HashMap<String, String[]> getAssetDataMap() {
        if (assetDataMap != null) {
            return assetDataMap;
        }
        try {
            // The expected shape is a root object with an array of entries, each holding a key
            // string and an array of strings. For example, an entry with key "x" and values
            // ["a","b"] yields x mapped to ["a","b"].
            JSONObject jSONObject = new JSONObject(StreamUtil.readString(getInstance2().getAssets().open(StringDecoder.decode(""))));
            HashMap hashMap = new HashMap();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                JSONArray optJSONArray2 = optJSONObject.optJSONArray(StringDecoder.decode(""));
                String[] strArr = new String[optJSONArray2.length()];
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    strArr[i2] = optJSONArray2.optString(i2);
                }
                hashMap.put(optJSONObject.optString(StringDecoder.decode("")), strArr);
            }
            assetDataMap = hashMap;
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            assetDataMap = new HashMap<String, String[]>();
        }
        return assetDataMap;
    }

    /**
     * Same parsing as getAssetDataMap but without caching. Any exception, including a missing
     * array, yields an empty map instead of propagating.
     */
    public static HashMap<String, String[]> loadAssetMap(String str) {
        try {
            JSONObject jSONObject = new JSONObject(StreamUtil.readString(getInstance2().getAssets().open(str)));
            HashMap hashMap = new HashMap();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                JSONArray optJSONArray2 = optJSONObject.optJSONArray(StringDecoder.decode(""));
                String[] strArr = new String[optJSONArray2.length()];
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    strArr[i2] = optJSONArray2.optString(i2);
                }
                hashMap.put(optJSONObject.optString(StringDecoder.decode("")), strArr);
            }
            return hashMap;
        } catch (Exception e) {
            return new HashMap<String, String[]>();
        }
    }

    /**
     * Follows the same steps as loadAssetMap and feeds getTagDataMapB.
     */
    public static HashMap<String, String[]> loadAssetMapAlt(String str) {
        try {
            JSONObject jSONObject = new JSONObject(StreamUtil.readString(getInstance2().getAssets().open(str)));
            HashMap hashMap = new HashMap();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                JSONArray optJSONArray2 = optJSONObject.optJSONArray(StringDecoder.decode(""));
                String[] strArr = new String[optJSONArray2.length()];
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    strArr[i2] = optJSONArray2.optString(i2);
                }
                hashMap.put(optJSONObject.optString(StringDecoder.decode("")), strArr);
            }
            return hashMap;
        } catch (Exception e) {
            return new HashMap<String, String[]>();
        }
    }

    /**
     * Keys are 0 to 11 and 13 to 17. Key 12 has no entry, so get(12) returns null and unboxing it
     * to int throws.
     */
    private void initCategoryIcons() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, R.drawable.icon_custom);
        hashMap.put(1, R.drawable.icon_dining);
        hashMap.put(2, R.drawable.icon_movie);
        hashMap.put(3, R.drawable.icon_ktv);
        hashMap.put(4, R.drawable.icon_sport);
        hashMap.put(5, R.drawable.icon_game);
        hashMap.put(6, R.drawable.icon_bar);
        hashMap.put(7, R.drawable.icon_travel);
        hashMap.put(8, R.drawable.icon_savor);
        hashMap.put(9, R.drawable.icon_show);
        hashMap.put(10, R.drawable.icon_study);
        hashMap.put(11, R.drawable.icon_skill);
        hashMap.put(13, R.drawable.icon_shopping);
        hashMap.put(14, R.drawable.icon_play);
        hashMap.put(15, R.drawable.icon_holiday);
        hashMap.put(16, R.drawable.icon_beauty_health);
        hashMap.put(17, R.drawable.icon_adventure);
        categoryIcons = hashMap;
    }

    /**
     * Uses exactly the same drawable for each key as initCategoryIcons, with the same gap at 12.
     */
    private void initCategoryIconsSelected() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Integer.valueOf(R.drawable.icon_custom));
        hashMap.put(1, Integer.valueOf(R.drawable.icon_dining));
        hashMap.put(2, Integer.valueOf(R.drawable.icon_movie));
        hashMap.put(3, Integer.valueOf(R.drawable.icon_ktv));
        hashMap.put(4, Integer.valueOf(R.drawable.icon_sport));
        hashMap.put(5, Integer.valueOf(R.drawable.icon_game));
        hashMap.put(6, Integer.valueOf(R.drawable.icon_bar));
        hashMap.put(7, Integer.valueOf(R.drawable.icon_travel));
        hashMap.put(8, Integer.valueOf(R.drawable.icon_savor));
        hashMap.put(9, Integer.valueOf(R.drawable.icon_show));
        hashMap.put(10, Integer.valueOf(R.drawable.icon_study));
        hashMap.put(11, Integer.valueOf(R.drawable.icon_skill));
        hashMap.put(13, Integer.valueOf(R.drawable.icon_shopping));
        hashMap.put(14, Integer.valueOf(R.drawable.icon_play));
        hashMap.put(15, Integer.valueOf(R.drawable.icon_holiday));
        hashMap.put(16, Integer.valueOf(R.drawable.icon_beauty_health));
        hashMap.put(17, Integer.valueOf(R.drawable.icon_adventure));
        categoryIconsSelected = hashMap;
    }

    /**
     * Keys 0 to 11 map to btn_class pressed drawables, while keys 13 to 17 map to icon_state_date
     * drawables. Key 12 is absent.
     */
    private void initCategoryIconsPressed() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Integer.valueOf(R.drawable.btn_class_icon_custom_pressed));
        hashMap.put(1, Integer.valueOf(R.drawable.btn_class_icon_dining_pressed));
        hashMap.put(2, Integer.valueOf(R.drawable.btn_class_icon_movie_pressed));
        hashMap.put(3, Integer.valueOf(R.drawable.btn_class_icon_ktv_pressed));
        hashMap.put(4, Integer.valueOf(R.drawable.btn_class_icon_sport_pressed));
        hashMap.put(5, Integer.valueOf(R.drawable.btn_class_icon_game_pressed));
        hashMap.put(6, Integer.valueOf(R.drawable.btn_class_icon_bar_pressed));
        hashMap.put(7, Integer.valueOf(R.drawable.btn_class_icon_travel_pressed));
        hashMap.put(8, Integer.valueOf(R.drawable.btn_class_icon_savor_pressed));
        hashMap.put(9, Integer.valueOf(R.drawable.btn_class_icon_show_pressed));
        hashMap.put(10, Integer.valueOf(R.drawable.btn_class_icon_study_pressed));
        hashMap.put(11, Integer.valueOf(R.drawable.btn_class_icon_skill_pressed));
        hashMap.put(13, Integer.valueOf(R.drawable.icon_state_date_shopping));
        hashMap.put(14, Integer.valueOf(R.drawable.icon_state_date_play));
        hashMap.put(15, Integer.valueOf(R.drawable.icon_state_date_holiday));
        hashMap.put(16, Integer.valueOf(R.drawable.icon_state_date_beauty_health));
        hashMap.put(17, Integer.valueOf(R.drawable.icon_state_date_adventure));
        categoryIconsPressed = hashMap;
    }

    /**
     * Key 0 uses pic_custom1, the same drawable as key 0 of categoryPicsExtra. Key 12 is absent
     * here as well.
     */
    private void initCategoryPics() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Integer.valueOf(R.drawable.pic_custom1));
        hashMap.put(1, Integer.valueOf(R.drawable.pic_dining));
        hashMap.put(2, Integer.valueOf(R.drawable.pic_movie));
        hashMap.put(3, Integer.valueOf(R.drawable.pic_ktv));
        hashMap.put(4, Integer.valueOf(R.drawable.pic_sport));
        hashMap.put(5, Integer.valueOf(R.drawable.pic_game));
        hashMap.put(6, Integer.valueOf(R.drawable.pic_bar));
        hashMap.put(7, Integer.valueOf(R.drawable.pic_travel));
        hashMap.put(8, Integer.valueOf(R.drawable.pic_savor));
        hashMap.put(9, Integer.valueOf(R.drawable.pic_show));
        hashMap.put(10, Integer.valueOf(R.drawable.pic_study));
        hashMap.put(11, Integer.valueOf(R.drawable.pic_skill));
        hashMap.put(13, Integer.valueOf(R.drawable.pic_shopping));
        hashMap.put(14, Integer.valueOf(R.drawable.pic_play));
        hashMap.put(15, Integer.valueOf(R.drawable.pic_holiday));
        hashMap.put(16, Integer.valueOf(R.drawable.pic_beauty_health));
        hashMap.put(17, Integer.valueOf(R.drawable.pic_adventure));
        categoryPics = hashMap;
    }

    /**
     * Three custom pictures under keys 0 to 2.
     */
    private void initCategoryPicsExtra() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Integer.valueOf(R.drawable.pic_custom1));
        hashMap.put(1, Integer.valueOf(R.drawable.pic_custom2));
        hashMap.put(2, Integer.valueOf(R.drawable.pic_custom3));
        categoryPicsExtra = hashMap;
    }

    /**
     * Returns 100 if the package lookup throws.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }
    }

    /**
     * Returns an empty string if the package lookup throws.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True for sex 0 or a vip level above 0. For example, sex 0 with vip 0 is true, sex 1 with vip
     * 0 is false, and sex 1 with vip 2 is true. currentUser must be non-null.
     */
    public static boolean isVip() {
        return (currentUser.getSex() != null && currentUser.getSex().intValue() == 0) || (currentUser.getVip() != null && currentUser.getVip().intValue() > 0);
    }

    /**
     * Unlike isVip, this is null-safe and counts only the vip level.
     */
    public static boolean isVipUser() {
        return currentUser != null && currentUser.getVip() != null && currentUser.getVip().intValue() > 0;
    }

    public static boolean isConfigDefault() {
        return userDataConfig != null && userDataConfig.getScore() == 0;
    }

    /**
     * A null or NaN amount leaves that balance unchanged. The user is saved afterwards either way,
     * and currentUser must be non-null.
     */
    public static void updateBalances(Double coin, Double fcoin) {
        if (coin != null && !Double.isNaN(coin.doubleValue())) {
            currentUser.setCoin(coin);
        }
        if (fcoin != null && !Double.isNaN(fcoin.doubleValue())) {
            currentUser.setFcoin(fcoin);
        }
        saveUserData();
    }
}
