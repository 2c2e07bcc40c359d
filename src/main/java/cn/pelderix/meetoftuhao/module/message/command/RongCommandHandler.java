/*
 * Dispatches Rong IM command messages by name and turns each one's JSON data into a user-facing
 * action: a live call invite, a stored call record, a private chat, an inserted text message, a
 * notification or a coupon page. Every handler except showPushNotification and startRecallActivity
 * first reads the top activity name. Three of them do nothing beyond logging when it matches a
 * fixed list of payment, terms, call and loading screens. Launches go through
 * BaseActivity.currentActivity when it is set, and otherwise through the application context with
 * FLAG_ACTIVITY_NEW_TASK. The three synchronized handlers share the class lock, so those handlers
 * run one at a time.
 */
package cn.pelderix.meetoftuhao.module.message.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.agoracall.activity.ChatSingleCallActivity;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.base.util.ExampleUtil;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.RecallActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoCallActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.EventDetailsActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.GainCouponActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.PayActivity1;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.TermsServiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipRenewActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.recevier.RongIMNotificationReceiver;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.alipay.sdk.app.H5PayActivity;
import com.lorrotro.webpay.manager.LorrotroPayActivity;

import frame.analytics.AnalyticsEvents;
import frame.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; everything it reads or changes lives in static fields of BaseActivity
 * and MyApplication.
 */
public class RongCommandHandler {



    /**
     * 按命令名称分发处理
     */
    public static void handleCommand(Message rongMessage, CommandMessage message) {
        // Each branch compares with TextUtils.equals, which also matches two nulls. Only the first
        // matching branch runs, and an unmatched name is ignored.
        String name = message.getName();
        // Call invite. When both readiness checks pass, the payload is rewritten into a call
        // record and stored through insertCallMessage. Otherwise it is shown as a live invite
        // through showCallInvite.
        if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // Counted for every command with this name, before either readiness check decides the
            // path.
            AnalyticsEvents.reportEvent19();
            if (CallHelper.isRtcPluginReady() && MyApplication.userDataConfig.initDeviceInfo()) {
                try {
                    // The incoming payload is edited in place. Constant values are put under four
                    // keys, two keys are copied from other fields, and the saved avatar is added.
                    // optLong and optString give 0 and an empty string when a source key is
                    // absent.
                    JSONObject json = new JSONObject(message.getData());
                    json.put(StringDecoder.decode(""), 1);
                    json.put(StringDecoder.decode(""), json.optLong(StringDecoder.decode("")));
                    json.put(StringDecoder.decode(""), json.optString(StringDecoder.decode("")));
                    json.put(StringDecoder.decode(""), 0);
                    json.put(StringDecoder.decode(""), 22);
                    json.put(StringDecoder.decode(""), json.optString(StringDecoder.decode("")));
                    json.put(StringDecoder.decode(""), MyApplication.getSavedAvatar());
                    // The Rong sender id becomes both target and sender of the stored record.
                    insertCallMessage(json, rongMessage.getSenderUserId());
                } catch (JSONException e) {
                    // A malformed payload is only printed, so neither a record nor an invite
                    // follows.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject json = new JSONObject(message.getData());
                    // showCallInvite takes the parsed payload and works out by itself whether the
                    // invite may be shown.
                    showCallInvite(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // The raw string is passed unparsed; showPushNotification parses it and keeps the raw
            // text as push data.
            showPushNotification(message.getData());
        } else if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // Opens a private chat whose ids come from the payload.
            try {
                JSONObject json = new JSONObject(message.getData());
                openPrivateChat(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // Unlike the first branch, this one stores the payload unchanged and does nothing when
            // the plugin check fails.
            if (CallHelper.isRtcPluginReady()) {
                try {
                    JSONObject json = new JSONObject(message.getData());
                    insertCallMessage(json, rongMessage.getSenderUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // Empty data is logged and dropped. Data for which isValidJson returns false is
            // dropped without a log.
            if (TextUtils.isEmpty(message.getData())) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (AppUtils2.isValidJson(message.getData())) {
                try {
                    JSONObject json = new JSONObject(message.getData());
                    insertTextMessage(rongMessage, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (TextUtils.equals(name, StringDecoder.decode(""))) {
            // Coupon notice. showGainCoupon caches the payload even when no page is opened.
            try {
                JSONObject json = new JSONObject(message.getData());
                showGainCoupon(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an incoming call unless a listed screen is on top. If the payload's integer field
     * equals 2 and it carries a non-empty file URL, the file is resolved through FileCache first
     * and its local path goes into the call intent. Every other case starts the call at once with
     * a null path.
     */
    private static synchronized void showCallInvite(JSONObject json) {
        // The name is compared with canonical class names. One entry is built from the package
        // name plus a suffix, for a screen whose class is not imported here.
        String topActivityName = AppUtils2.getTopActivityName(MyApplication.getInstance2());
        if (TextUtils.equals(topActivityName, H5PayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName,
                MyApplication.getInstance2().getPackageName()+ StringDecoder.decode(""))
                || TextUtils.equals(topActivityName, LorrotroPayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, QuickPayFcoinActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipRenewActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, PayActivity1.class.getCanonicalName())
                || TextUtils.equals(topActivityName, EventDetailsActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, TermsServiceActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, ChatSingleCallActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, LoadingActivity.class.getCanonicalName())) {
            // 不处理邀请
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + topActivityName);
        } else {
            // optInt returns 0 for a missing key, so a payload without this field takes the
            // immediate path.
            if (json.optInt(StringDecoder.decode("")) != 2) {
                startVideoCall(topActivityName, json, null);
            } else {
                // Counted only for type 2, before the URL check.
                AnalyticsEvents.reportEvent23();
                final String fileUrl = json.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(fileUrl)) {
                    startVideoCall(topActivityName, json, null);
                } else {
                    final FileCache fileCache = new FileCache();
                    // A cached file is used synchronously, on the calling thread.
                    if (fileCache.isCached(fileUrl)) {
                        startVideoCall(topActivityName, json, fileCache.getCachePath(fileUrl));
                    } else {
                        // On a cache miss the download runs on a new thread. startVideoCall then
                        // runs on that worker thread, after this synchronized method has already
                        // returned.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Whatever downloadFile returns is passed on unchanged as the path
                                // extra.
                                String path = fileCache.downloadFile(fileUrl);
                                startVideoCall(topActivityName, json, path);
                            }
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * Copies six payload fields plus the file path into a VideoCallActivity intent. It then opens
     * the private chat and afterwards the call screen, so the call screen is started last and
     * lands on top.
     */
    private static void startVideoCall(String topActivityName, JSONObject json, String path) {
        Intent agoraIntent = new Intent()
                .putExtra(StringDecoder.decode(""), json.optString(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), json.optString(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), json.optString(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), json.optInt(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), json.optInt(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), json.optInt(StringDecoder.decode("")))
                .putExtra(StringDecoder.decode(""), path);
        // With a live activity, RongIM opens the chat from it. Without one, both screens start
        // from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        if (BaseActivity.currentActivity != null) {
            // false: the screen is woken but the phone does not vibrate for a call invite.
            wakeUpAndVibrate(BaseActivity.currentActivity, false);
            RongIM.getInstance().startPrivateChat(BaseActivity.currentActivity,
                    json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")));
            agoraIntent.setClass(BaseActivity.currentActivity, VideoCallActivity.class);
            BaseActivity.currentActivity.startActivity(agoraIntent);
        } else if (MyApplication.getInstance2() != null) {
            wakeUpAndVibrate(MyApplication.getInstance2(), false);
            // Builds a conversation URI from a prefix and the package name, then a fixed path
            // segment and the lower-cased PRIVATE type name. Two query parameters come from the
            // payload. openPrivateChat and insertCallMessage build the same URI.
            MyApplication.getInstance2().startActivity(new Intent()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(StringDecoder.decode("") + MyApplication.getInstance2().getPackageName())
                            .buildUpon().appendPath(StringDecoder.decode(""))
                            .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                            .appendQueryParameter(StringDecoder.decode(""),
                                    json.optString(StringDecoder.decode("")))
                            .appendQueryParameter(StringDecoder.decode(""),
                                    json.optString(StringDecoder.decode(""))).build()));
            // setFlags replaces any earlier flags, leaving only NEW_TASK on the intent.
            agoraIntent.setClass(MyApplication.getInstance2(), VideoCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance2().startActivity(agoraIntent);
        }
    }


    /**
     * 仅显示通知
     */
    private static void showPushNotification(String data) {
        // The notification is built only when ExampleUtil.is24H() returns true. Otherwise the
        // command is dropped.
        if (ExampleUtil.is24H()) {
            PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
            pushNotificationMessage.setConversationType(RongPushClient.ConversationType.NONE);
            // The default text is kept only when the data is not valid JSON. If the JSON parses
            // but lacks the key, optString gives an empty string and replaces the default.
            String content = StringDecoder.decode("");
            try {
                JSONObject json = new JSONObject(data);
                content = json.optString(StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pushNotificationMessage.setPushContent(content);
            // The full raw data is attached as push data, even when parsing failed.
            pushNotificationMessage.setPushData(data);
            pushNotificationMessage.setSenderName(StringDecoder.decode(""));
            // Prefers the current activity as the context and falls back to the application. If
            // neither exists, nothing is shown.
            if (BaseActivity.currentActivity != null) {
                RongIMNotificationReceiver.CustomRongNotificationInterface.show(BaseActivity.currentActivity, pushNotificationMessage);
            } else if (MyApplication.getInstance2() != null) {
                RongIMNotificationReceiver.CustomRongNotificationInterface.show(MyApplication.getInstance2(), pushNotificationMessage);
            }
        }
    }


    /**
     * 开始私聊
     */
    private static synchronized void openPrivateChat(final JSONObject json) {
        // The screen wakes and the phone vibrates even when ChatFragmentActivity is already on
        // top; only the navigation is skipped in that case.
        String topActivityName = AppUtils2.getTopActivityName(MyApplication.getInstance2());
        if (BaseActivity.currentActivity != null) {
            wakeUpAndVibrate(BaseActivity.currentActivity, true);
            if (!TextUtils.equals(topActivityName, ChatFragmentActivity.class.getCanonicalName())) {
                RongIM.getInstance().startPrivateChat(BaseActivity.currentActivity,
                        json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")));
            }
        } else if (MyApplication.getInstance2() != null) {
            wakeUpAndVibrate(MyApplication.getInstance2(), true);
            if (!TextUtils.equals(topActivityName, ChatFragmentActivity.class.getCanonicalName())) {
                MyApplication.getInstance2().startActivity(new Intent()
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse(StringDecoder.decode("") + MyApplication.getInstance2().getPackageName())
                                .buildUpon().appendPath(StringDecoder.decode(""))
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                .appendQueryParameter(StringDecoder.decode(""),
                                        json.optString(StringDecoder.decode("")))
                                .appendQueryParameter(StringDecoder.decode(""),
                                        json.optString(StringDecoder.decode(""))).build()));
            }
        }
    }

    /**
     * 唤醒屏幕，需要时使手机轻微震动一次
     */
    private static void wakeUpAndVibrate(Context context, boolean shouldVibrate) {
        // A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired. It is
        // released right away, so the screen then follows its normal timeout. When the screen is
        // already on, the lock is never acquired.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, StringDecoder.decode(""));
        if (!pm.isScreenOn()) {
            mWakeLock.acquire();
            mWakeLock.release();
        }
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator.hasVibrator exists only from API 11, so older devices vibrate without the
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (vibrator.hasVibrator()) {
                    // A single pulse of 200 milliseconds.
                    vibrator.vibrate(200);
                }
            } else {
                vibrator.vibrate(200);
            }
        }
    }


    /**
     * Stores the payload as the extra of a RichContentMessage in the private conversation with the
     * sender. Unless a listed screen is on top, it then opens that chat with
     * ChatSingleCallActivity above it, passing the parsed user, true and 1002 as extras.
     */
    private static synchronized void insertCallMessage(JSONObject json, String senderUserId) {
        try {
            // The key is set before toString, so both the stored extra and the later reads see it.
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));

            RichContentMessage obtain = RichContentMessage.obtain(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), null);
            obtain.setExtra(json.toString());
            // Sender and target are the same id. The null callback means the result of the insert
            // is not observed.
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, senderUserId, senderUserId, obtain, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String topActivityName = AppUtils2.getTopActivityName(MyApplication.getInstance2());
        // This list includes VideoCallActivity, which the list in showCallInvite does not.
        if (TextUtils.equals(topActivityName, H5PayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName,
                MyApplication.getInstance2().getPackageName()+ StringDecoder.decode(""))
                || TextUtils.equals(topActivityName, LorrotroPayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, QuickPayFcoinActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipRenewActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, PayActivity1.class.getCanonicalName())
                || TextUtils.equals(topActivityName, EventDetailsActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, TermsServiceActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VideoCallActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, ChatSingleCallActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, LoadingActivity.class.getCanonicalName())) {
            // 不处理邀请
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + topActivityName);
        } else {
            if (BaseActivity.currentActivity != null) {
                // The chat is started before ChatSingleCallActivity, so the call screen ends up
                // above the conversation.
                RongIM.getInstance().startPrivateChat(BaseActivity.currentActivity,
                        json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")));
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, ChatSingleCallActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(StringDecoder.decode(""), BeanParser.parseUser(json))
                        .putExtra(StringDecoder.decode(""), true)
                        .putExtra(StringDecoder.decode(""), 1002));
            } else if (MyApplication.getInstance2() != null) {
                // Without a current activity, the chat opens through the conversation URI and the
                // call screen follows. Both launches use NEW_TASK.
                MyApplication.getInstance2().startActivity(new Intent()
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse(StringDecoder.decode("") + MyApplication.getInstance2().getPackageName())
                                .buildUpon().appendPath(StringDecoder.decode(""))
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                .appendQueryParameter(StringDecoder.decode(""),
                                        json.optString(StringDecoder.decode("")))
                                .appendQueryParameter(StringDecoder.decode(""),
                                        json.optString(StringDecoder.decode(""))).build()));
                MyApplication.getInstance2().startActivity(new Intent(MyApplication.getInstance2(), ChatSingleCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(StringDecoder.decode(""), BeanParser.parseUser(json))
                        .putExtra(StringDecoder.decode(""), true)
                        .putExtra(StringDecoder.decode(""), 1002));
            }
        }
    }


    /**
     * 将文本消息插入本地会话，并在需要时打开提醒页面
     */
    private static void insertTextMessage(Message rongMessage, final JSONObject json) {
        // When the chat screen is on top and the message's target id equals
        // MyApplication.pendingTag, the text goes in through insertMessage. In every other case it
        // is inserted as an incoming message with ReceivedStatus(0).
        String topActivityName = AppUtils2.getTopActivityName(MyApplication.getInstance2());
        if (TextUtils.equals(topActivityName, ChatFragmentActivity.class.getCanonicalName())
                && TextUtils.equals(rongMessage.getTargetId(), MyApplication.pendingTag)) {
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, rongMessage.getTargetId(),
                    rongMessage.getTargetId(), TextMessage.obtain(json.optString(StringDecoder.decode(""))), rongMessage.getSentTime(), null);
        } else {
            // Both inserts keep the original sent time, so the text sorts by when the command was
            // sent.
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, rongMessage.getTargetId(), rongMessage.getTargetId(), new Message.ReceivedStatus(0), TextMessage.obtain(json.optString(StringDecoder.decode(""))), rongMessage.getSentTime(), new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // On success the inserted message is passed to markReceived. An error is
                    // ignored and the message keeps its default status.
                    markReceived((Message) o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

                public void markReceived(Message message) {
                    // Sets the new message's sent status to RECEIVED, looked up by its message id.
                    RongIM.getInstance().setMessageSentStatus(message.getMessageId(), Message.SentStatus.RECEIVED, null);
                }
            });
        }
        // The recall screen is requested in both cases, with two payload fields as its text and
        // sender id.
        startRecallActivity(json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode("")));
    }

    /**
     * 打开提醒页面
     */
    public static void startRecallActivity(String message,String senderId) {
        // Continues only when the keyguard is locked or MyApplication.isTipShown is true, and
        // returns early on an empty message. The lock state is passed to RecallActivity as an
        // extra.
        boolean onLock = AppUtils2.isKeyguardLocked(MyApplication.getInstance2());
        if (onLock || MyApplication.isTipShown) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Launching from a live activity needs no task flag. The application-context fallback
            // below adds FLAG_ACTIVITY_NEW_TASK.
            if (BaseActivity.currentActivity != null) {
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, RecallActivity.class)
                        .putExtra(StringDecoder.decode(""), message).putExtra(StringDecoder.decode(""),senderId)
                        .putExtra(StringDecoder.decode(""), onLock));
            } else if (MyApplication.getInstance2() != null) {
                MyApplication.getInstance2().startActivity(new Intent(MyApplication.getInstance2(), RecallActivity.class)
                        .putExtra(StringDecoder.decode(""), message).putExtra(StringDecoder.decode(""),senderId)
                        .putExtra(StringDecoder.decode(""), onLock)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        }
    }

    public static void showGainCoupon(JSONObject json) {
        //缓存领取优惠券通知
        GainCouponActivity.saveCache(json.toString());

        // The cache was written first, so the payload is kept even when a listed screen blocks the
        // page below.
        String topActivityName = AppUtils2.getTopActivityName(MyApplication.getInstance2());
        if (TextUtils.equals(topActivityName, H5PayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName,
                MyApplication.getInstance2().getPackageName()+ StringDecoder.decode(""))
                || TextUtils.equals(topActivityName, LorrotroPayActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, QuickPayFcoinActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VipRenewActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, PayActivity1.class.getCanonicalName())
                || TextUtils.equals(topActivityName, EventDetailsActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, TermsServiceActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, VideoCallActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, ChatSingleCallActivity.class.getCanonicalName())
                || TextUtils.equals(topActivityName, LoadingActivity.class.getCanonicalName())) {
            // Only logs the blocking screen name; the cached payload remains for later.
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + topActivityName);
        } else {
            // With a live activity, GainCouponActivity is started by class.
            if (BaseActivity.currentActivity != null) {
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, GainCouponActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (MyApplication.getInstance2() != null) {
                // Without one, an implicit intent built from an action and a category is sent from
                // the application context with FLAG_ACTIVITY_NEW_TASK.
                MyApplication.getInstance2().startActivity(new Intent()
                        .setAction(StringDecoder.decode(""))
                        .addCategory(StringDecoder.decode(""))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }



    }
}
