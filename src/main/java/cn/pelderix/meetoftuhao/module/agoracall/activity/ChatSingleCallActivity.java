/*
 * Runs the screen for a paid one-to-one voice call, from ringing through talking to hang-up.
 * onCreate starts the ringtone, vibration and a one-second ringing timer, then handleIntent sets
 * up either an incoming call (type 1001) or an outgoing one (type 1002). Signaling callbacks, RTC
 * engine events and button clicks all end up on the UI thread, most of them through the single
 * Handler. That Handler also receives the timer ticks and the delayed message 666 that closes the
 * screen. Several boolean flags shared by these paths decide which one tears the call down and
 * keep end toasts from repeating. Server replies arrive in onRequestResult keyed by request id,
 * and they keep the coin balance and the allowed talk time in maxTalkSeconds current.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import android.content.Context;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.agoracall.signing.RequestSigner;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.SignalingManager;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.message.adapter.PresentAdapter;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.NotificationHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.AnalyticsEvents;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 音视频单聊页面
 */
public class ChatSingleCallActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SignalingManager.Callback {

    private static final String TAG = ChatSingleCallActivity.class.getSimpleName();

    // 来电铃声
    private static final String RING_ASSET = StringDecoder.decode("");
    private static final String END_ASSET = StringDecoder.decode("");

    /**
     * Intent参数：通话类型
     */
    public static final String EXTRA_CALL_TYPE = StringDecoder.decode("");

    /**
     * 布局控件
     */
    private SimpleDraweeView headerImage;
    private TextView nickNameText;
    private TextView remindText;
    private TextView callTimeText;
    private TextView chargeTipsText;
    private ImageView muteImage;
    private RelativeLayout muteLayout;
    private TextView hangUpText;
    private ImageView handsFreeImage;
    private RelativeLayout handsFreeLayout;
    private RelativeLayout incomingLayout;
    private TextView connectedTipsText;
    private TextView answerText;
    private TextView refuseText;
    private RelativeLayout connectedLayout;
    private ImageView presentImage;
    private ListView presentList;

    /**
     * Rows shown in presentList, one map per gift whose chat message was sent; sendPresentMessage
     * adds to it only from the send-success callback.
     */
    private List<Map<String, String>> sentPresents = new LinkedList<Map<String, String>>();
    /**
     * Built during field initialisation, before the activity has a usable context, so it takes the
     * application context; its view binder is installed in the constructor.
     */
    private SimpleAdapter sentPresentAdapter = new SimpleAdapter(MyApplication.getInstance2(), sentPresents,
            R.layout.jm_conversation_present_list_item, new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
            new int[]{R.id.jm_conversation_present_list_item_text, R.id.jm_conversation_present_list_item_img});

    /**
     * The other party in the call: parsed from JSON for incoming calls or read as a serializable
     * extra for outgoing ones, and used for the header, gift sending and invite payloads.
     */
    private User peerUser;// 对方用户
    private Agora agoraInfo;// 频道信息

    // 是否静音
    private boolean muted = false;
    // 是否开启免提
    private boolean speakerOn = false;
    // 是否已经加入频道
    private boolean joinedChannel = false;
    // 结束提示是否已经处理
    private boolean endHandled = false;
    // 是否已经请求取消通话
    private boolean cancelRequested = false;
    // 是否已经请求结束通话
    private boolean endRequested = false;
    // 是否已经离开频道
    private boolean leftChannel = false;
    // 是否查询频道人数
    private boolean shouldQueryUsers = false;
    // 响铃超时时间（秒）
    private int ringTimeoutSeconds = 30;
    // 是否为主动呼叫
    private boolean isCaller = false;
    // 延迟执行Handler索引
    private static final int WHAT_TIMER_UPDATE = 444;
    /**
     * Tick message ids posted once per second by startTimer: WHAT_TIMER_UPDATE while ringing or
     * waiting, and WHAT_CHRONOMETER_UPDATE once the channel has been joined.
     */
    private static final int WHAT_CHRONOMETER_UPDATE = 555;
    // 开始计时的时间
    private long timerStartMillis;
    // 最近一次计时的时间
    private long lastTickMillis;
    // 计时器
    private Timer timer;
    /**
     * Each startTimer call replaces timer and timerTask; stopTimer cancels and nulls both, so a
     * new phase must stop the old timer first or two would post ticks.
     */
    private TimerTask timerTask;
    // 解除锁屏
    private KeyguardManager.KeyguardLock keyguardLock;
    // 屏幕唤醒
    private PowerManager.WakeLock wakeLock;
    // 手机振动
    private Vibrator vibrator;
    // 通话计时
    private int elapsedSeconds = 0;
    // 余额不足时的倒计时
    private int chargeCountdown = 60;
    // 通话时长
    private int talkSeconds = 0;
    // 是否主动呼叫 1：是 0：否
    private int activeFlag = 0;
    // 是否开启挂断按钮倒计时
    private boolean hangUpCountdownEnabled = false;
    // 挂断按钮倒计时
    private int hangUpCountdown = 10;
    /**
     * 静音、挂断、免提、拒绝、接听等事件
     **/
    private static final int MICROPHONE_ID = 101;
    /**
     * Handler message ids. onClick turns each button press into one of these so the action runs in
     * handleMessage rather than in the click callback itself.
     */
    private static final int HANG_UP_ID = 102;
    private static final int HANDS_FREE_I_D = 103;
    private static final int REJECT_INVITE_ID = 104;
    private static final int ACCEPT_INVITE_ID = 105;
    private static final int PAY_FLOATING_ID = 106;
    private static final int WHAT_GET_PRESENT = 107;
    private static final int WHAT_PRESENT = 108;
    /**
     * Stays null until the first gift list reply (request 501) creates it; showPresentPopup uses
     * null to decide whether to fetch the list or show the popup.
     */
    private PopupWindow presentPopup;
    // 礼物弹窗的纵向偏移
    private int popupOffsetY;
    /**
     * The gift that the give button will send. It starts as item 0 when the popup is built or
     * reset, changes on item clicks, and is set to null when a send fails.
     */
    private Present selectedPresent;
    private PresentAdapter presentAdapter;
    /**
     * Sent as the last field of the invite payload; it starts from the default-config check and is
     * overwritten by each gift list reply (1 when gifts are offered, 0 otherwise).
     */
    private int presentEnabled = MyApplication.isConfigDefault() ? 1 : 0;

    // 余额可通话的最长时间（秒）
    private int maxTalkSeconds;
    /**
     * Hang-up button icons for the disabled and enabled states, swapped by the countdown tick and
     * the view-state methods; initViews sets their bounds because setCompoundDrawables draws with
     * the existing bounds.
     */
    private Drawable hangUpDisabledDrawable;
    private Drawable hangUpDrawable;
    private String channelName;
    private String peerAccount;
    private int callType;

    /**
     * 声网回调通知
     */
    private RtcEngine rtcEngine;
    /**
     * The RTC engine calls these methods on its own thread, so each handler that touches state
     * hops to the UI thread with runOnUiThread and returns early once the activity is finishing.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // From now on the hang-up button goes through endCall instead of ending a
                    // pending invite.
                    joinedChannel = true;
                    // Tells the signaling service about the join so that both sides track channel
                    // membership.
                    SignalingService.instance.channelJoin(channel);
                    // Applies a mute toggled before the join, since the engine starts with its own
                    // default.
                    rtcEngine.muteLocalAudioStream(muted);
                    // A cancel that arrived while the join was pending ends the call now:
                    // endRequested marks it so that onLeaveChannel reports a duration of 0 and
                    // writes no call record.
                    if (cancelRequested) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        endRequested = true;
                        cancelCall(null);
                        return;
                    }
                    // Picks the connect analytics event by call type; for outgoing calls, isCaller
                    // tells a dialled call from a direct invite.
                    if (callType == 1001) {
                        AnalyticsEvents.onIncomingCallConnected();
                    } else if (callType == 1002) {
                        if (isCaller) {
                            AnalyticsEvents.onActiveCallConnected();
                        } else {
                            AnalyticsEvents.onDirectCallConnected();
                        }
                    }
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    // 切换UI
                    showTalkingView();
                    // 开始通话计时
                    startTimer(true);
                    // Reports state (2, 2) when connected; startTimer(true) has just switched the
                    // ticks to the talk chronometer.
                    reportCallState(2, 2, System.currentTimeMillis(), 0, activeFlag);
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onError(int error) {
            // An engine error ends the screen; hangUpText is re-enabled so it is not left disabled
            // by the countdown while closing.
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Skips the report when onLeaveChannel has already sent the end state, so the
                    // end is not reported twice. The reported size is talkSeconds unless the call
                    // was ended by request, in which case it is 0.
                    if (!leftChannel) {
                        reportCallState(2, 4, System.currentTimeMillis(), endRequested ? 0 : talkSeconds, activeFlag);
                    }
                    hangUpText.setEnabled(true);
                    close();
                }
            });
        }

        @Override
        public void onLeaveChannel(final IRtcEngineEventHandler.RtcStats stats) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Mirrors the leave to signaling, marks leftChannel for cancelCall and
                    // onError, and stops the talk chronometer.
                    SignalingService.instance.channelLeave(channelName);
                    leftChannel = true;
                    stopTimer();
                    // When no end request preceded the leave, a call record with the formatted
                    // engine duration is written into the private chat with the peer, and that
                    // duration is reported. An end-by-request reports 0 instead.
                    if (!endRequested) {
                        Prefs.putBoolean(StringDecoder.decode(""), true);
                        insertCallRecord(StringDecoder.decode(""), TextMessage.obtain(StringDecoder.decode("") + formatDuration(stats.totalDuration)),
                                "" + peerUser.getUserId(), "" + peerUser.getUserId());
                        reportCallState(2, 4, System.currentTimeMillis(), stats.totalDuration, activeFlag);
                    } else {
                        reportCallState(2, 4, System.currentTimeMillis(), 0, activeFlag);
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public void onUserOffline(int uid, final int reason) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Only offline reason 1 ends the call; any other reason is ignored here.
                    if (reason == 1) {
                        endCall();
                    }
                }
            });
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }

        @Override
        public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Each stats callback doubles as a periodic state report (1, 2). Once the
                    // chronometer has set shouldQueryUsers, it also asks signaling for the
                    // channel's member count.
                    reportCallState(1, 2, System.currentTimeMillis(), 0, activeFlag);
                    if (shouldQueryUsers) {
                        SignalingService.instance.channelQueryUserNum(channelName);
                    }
                }
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + routing);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }

        @Override
        public void onConnectionInterrupted() {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // An interrupted connection shows a toast and ends the invite or call through
                    // endCall, which leaves the channel to the signaling side.
                    showToast(StringDecoder.decode(""));
                    endCall();
                }
            });
        }

        @Override
        public void onConnectionLost() {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // A lost connection leaves the RTC channel directly; onLeaveChannel then does
                    // the reporting.
                    leaveChannel();
                }
            });
        }
    };

    /**
     * Built at field initialisation on the UI thread, so messages posted from the Timer thread are
     * handled on the UI thread where views may be touched. Message 666 is the shared close
     * message, usually posted with a 1000 ms delay so that a toast can be seen first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 静音
                case MICROPHONE_ID:
                    // Toggles mute and keeps the icon in step with the state; the same flag is
                    // re-applied after a join.
                    muted = !muted;
                    rtcEngine.muteLocalAudioStream(muted);
                    if (muted) {
                        muteImage.setImageResource(R.drawable.btn_mute_pressed);
                    } else {
                        muteImage.setImageResource(R.drawable.btn_mute_normal);
                    }
                    break;
                // 挂断电话
                case HANG_UP_ID:
                    // Before the join, hanging up ends the pending invite when channel info
                    // exists; without it, nothing can be signalled, so the screen just closes
                    // after a second and the button is disabled.
                    if (!joinedChannel) {
                        if (agoraInfo != null) {
                            SignalingService.instance.channelInviteEnd(agoraInfo.getChannelName(), agoraInfo.getToAccount(), 0);
                        } else {
                            showToast(StringDecoder.decode(""));
                            handler.sendEmptyMessageDelayed(666, 1000L);
                            hangUpText.setEnabled(false);
                        }
                    } else {
                        endCall();
                    }
                    // The network check only adds a delayed close; the hang-up action above has
                    // already been attempted.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast(StringDecoder.decode(""));
                        handler.sendEmptyMessageDelayed(666, 1000L);
                    }

                    break;
                // 免提
                case HANDS_FREE_I_D:
                    // Toggles speakerphone on the engine and swaps the icon; the layout is only
                    // enabled once the talking view is shown.
                    speakerOn = !speakerOn;
                    rtcEngine.setEnableSpeakerphone(speakerOn);
                    if (speakerOn) {
                        handsFreeImage.setImageResource(R.drawable.btn_hf_pressed);
                    } else {
                        handsFreeImage.setImageResource(R.drawable.btn_hf_normal);
                    }
                    break;
                // 拒绝邀请
                case REJECT_INVITE_ID:
                    // Without a network, a close is queued, but the reject below still runs.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast(StringDecoder.decode(""));
                        handler.sendEmptyMessageDelayed(666, 1000L);
                    }
                    // An outgoing caller shown the answer view cancels its own invite; an incoming
                    // callee refuses the peer's invite, reports state (2, 3) and closes.
                    if (isCaller) {
                        AnalyticsEvents.onActiveCallCancel();
                        if (agoraInfo != null) {
                            SignalingService.instance.channelInviteEnd(agoraInfo.getChannelName(), agoraInfo.getToAccount(), 0);
                        } else {
                            showToast(StringDecoder.decode(""));
                            handler.sendEmptyMessageDelayed(666, 1000L);
                        }
                    } else {
                        SignalingService.instance.channelInviteRefuse(channelName, peerAccount, 0, "");
                        reportCallState(2, 3, System.currentTimeMillis(), 0, activeFlag);
                        // isEndHandled returns false only on its first call, so the refuse toast
                        // is shown at most once across all end paths.
                        if (!isEndHandled()) {
                            showToast(StringDecoder.decode(""));
                        }
                        handler.sendEmptyMessageDelayed(666, 1000L);
                    }

                    // Disables refuse so that a second tap cannot send another refuse before the
                    // close runs.
                    refuseText.setEnabled(false);
                    break;
                // 接受邀请
                case ACCEPT_INVITE_ID:
                    // As with reject, a missing network only queues a close and does not stop the
                    // steps below.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast(StringDecoder.decode(""));
                        handler.sendEmptyMessageDelayed(666, 1000L);
                    }
                    // Without the RTC plugin the call cannot be carried, so the invite is refused,
                    // state (2, 3) is reported and the screen closes a second later.
                    if (!CallHelper.isRtcPluginReady()) {
                        showToast(StringDecoder.decode(""));
                        if (null != SignalingService.instance) {
                            SignalingService.instance.channelInviteRefuse(channelName, peerAccount, 0, "");
                        }
                        reportCallState(2, 3, System.currentTimeMillis(), 0, activeFlag);
                        handler.sendEmptyMessageDelayed(666, 1000L);
                        answerText.setEnabled(false);
                        return;
                    }

                    // The balance must cover at least one unit of the call price before answering
                    // or dialling; otherwise the user is routed to a top-up.
                    if (MyApplication.currentUser.getFcoin() >= MyApplication.userDataConfig.getCallPrice()) {// 金币余额充足
                        // For an outgoing caller, this button dials. The vibration stops and the
                        // timer restarts in ringing mode so that the 30 s timeout counts from the
                        // dial, then requestCall asks the server for quota (request 331).
                        if (isCaller) {
                            AnalyticsEvents.onActiveCallDial();
                            stopTimer();
                            cancelVibrate();
                            startTimer(false);
                            requestCall(peerUser.getGender(), activeFlag);
                        } else if (cancelRequested) {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            endRequested = true;
                            SignalingService.instance.channelInviteRefuse(channelName, peerAccount, 0, "");
                            reportCallState(2, 3, System.currentTimeMillis(), 0, activeFlag);
                            if (!isEndHandled()) {
                                showToast(StringDecoder.decode(""));
                            }
                            handler.sendEmptyMessageDelayed(666, 1000L);
                        } else {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            // Accepting stops the ringtone, timer and vibration, creates the
                            // engine if needed, and joins only after a test recording succeeds.
                            // The accept signal follows the join request.
                            stopAll();
                            initRtcEngine();
                            if (hasRecordPermission()) {
                                joinChannel(channelName);
                                SignalingService.instance.channelInviteAccept(channelName, peerAccount, 0);
                            } else {
                                endCall();
                                showToast(StringDecoder.decode(""));
                            }
                        }
                        // Disabled after a successful balance check so that a second tap cannot
                        // join or dial twice.
                        answerText.setEnabled(false);
                    } else {
                        // Kept enabled when the balance is short so the user can answer after
                        // topping up.
                        answerText.setEnabled(true);
                        AnalyticsEvents.onRechargePrompt();
                        // Top-up routing, checked in order: VIP users or a missing config get the
                        // recharge dialog; VIP guide mode 2, or mode 1 with the pref flag set,
                        // opens the VIP page; quick-pay mode 1 opens quick pay; anything else
                        // falls back to the dialog.
                        if (MyApplication.isVipUser() || MyApplication.userDataConfig == null) {
                            showRechargeDialog(2);
                            break;
                        }

                        if ((MyApplication.userDataConfig.getVipGuideMode() == 1 && Prefs.isFlagSet(StringDecoder.decode(""))
                                || MyApplication.userDataConfig.getVipGuideMode() == 2)) {
                            showToast(StringDecoder.decode(""));
                            jump(VipActivity.class);
                            break;
                        }

                        if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                            jumpWithExtra(QuickPayFcoinActivity.class, StringDecoder.decode(""), 1);
                            break;
                        }

                        showRechargeDialog(2);
                    }

                    break;
                // 余额不足提示，跳转充值
                case PAY_FLOATING_ID:
                    // Tapping the low-balance tip uses the same top-up routing as the failed
                    // answer check.
                    AnalyticsEvents.onRechargePrompt();
                    if (MyApplication.isVipUser() || MyApplication.userDataConfig == null) {
                        showRechargeDialog(2);
                        break;
                    }

                    if ((MyApplication.userDataConfig.getVipGuideMode() == 1 && Prefs.isFlagSet(StringDecoder.decode(""))
                            || MyApplication.userDataConfig.getVipGuideMode() == 2)) {
                        showToast(StringDecoder.decode(""));
                        jump(VipActivity.class);
                        break;
                    }

                    if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                        jumpWithExtra(QuickPayFcoinActivity.class, StringDecoder.decode(""), 1);
                        break;
                    }

                    showRechargeDialog(2);
                    break;
                case WHAT_GET_PRESENT:
                    showPresentPopup();
                    break;
                case WHAT_PRESENT:
                    // The popup is dismissed first. Once some talk time exists, the gift is
                    // blocked when the coins left after charging ceil(talkSeconds / unit) units
                    // would not cover its price. Example: 300 coins, 90 s, 60 s unit, price 100
                    // gives ceil(1.5) = 2 units and 100 coins left, so a 150-coin gift is refused.
                    presentPopup.dismiss();
                    try {
                        if (peerUser != null) {
                            // 扣除已通话费用后余额不足以赠送礼物
                            if (0 != talkSeconds && MyApplication.currentUser.getFcoin()
                                    - Math.ceil((double) talkSeconds / MyApplication.userDataConfig.getCallUnitSeconds())
                                    * MyApplication.userDataConfig.getCallPrice() < selectedPresent.getCoinPrice()) {
                                showToast(StringDecoder.decode(""));
                                return;
                            }
                            givePresent(peerUser.getUserId(), peerAccount, selectedPresent.getId());
                        }
                    } catch (Exception e) {
                        // Any failure while checking or sending clears the selection so a stale
                        // gift is not reused.
                        selectedPresent = null;
                        Logger.log(TAG, e.toString());
                    }
                    break;
                case WHAT_TIMER_UPDATE:
                    // lastTickMillis only records the tick time; the timeout below measures from
                    // timerStartMillis, which startTimer sets.
                    long currentTickMillis = System.currentTimeMillis();
                    lastTickMillis = currentTickMillis;
                    // While the countdown is enabled, the first 10 ticks keep hang-up disabled and
                    // show the remaining count (post-decremented: 10, 9, …, 1). After that the
                    // button is re-enabled with its normal icon.
                    if (hangUpCountdownEnabled && hangUpCountdown > 0) {
                        hangUpText.setEnabled(false);
                        remindText.setText(StringDecoder.decode("") + hangUpCountdown-- + StringDecoder.decode(""));
                        hangUpText.setCompoundDrawables(null, hangUpDisabledDrawable, null, null);
                    } else {
                        hangUpText.setEnabled(true);
                        remindText.setText(StringDecoder.decode(""));
                        hangUpText.setCompoundDrawables(null, hangUpDrawable, null, null);
                    }

                    // 响铃超时
                    if ((currentTickMillis - timerStartMillis) / 1000L >= ringTimeoutSeconds) {
                        // Once ringTimeoutSeconds (30) have passed, an outgoing call with channel
                        // info ends its invite, and an incoming call with a known peer refuses and
                        // reports (2, 3). Otherwise the screen just shows a toast and closes.
                        if (callType == 1002 && null != agoraInfo) {
                            SignalingService.instance.channelInviteEnd(agoraInfo.getChannelName(), agoraInfo.getToAccount(), 0);
                        } else if (callType == 1001 && null != peerUser) {
                            SignalingService.instance.channelInviteRefuse(channelName, peerAccount, 0, "");
                            reportCallState(2, 3, System.currentTimeMillis(), 0, activeFlag);
                            showToast(StringDecoder.decode(""));
                            handler.sendEmptyMessageDelayed(666, 1000L);
                        } else {
                            showToast(StringDecoder.decode(""));
                            handler.sendEmptyMessageDelayed(666, 1000L);
                        }
                    }
                    break;
                case WHAT_CHRONOMETER_UPDATE:
                    // The shown time is the value before the increment, so the first tick shows 0
                    // while talkSeconds becomes 1. stopTimer resets elapsedSeconds to 0, so each
                    // talk timer starts from zero.
                    callTimeText.setText("" + formatDuration(elapsedSeconds++));
                    talkSeconds = elapsedSeconds;
                    // Member-count queries start 1 s into an outgoing call or 3 s into an incoming
                    // one; the flag is never cleared in this class, so the queries keep running.
                    if ((callType == 1002 && talkSeconds == 1)
                            || (callType == 1001 && talkSeconds == 3)) {
                        shouldQueryUsers = true;
                    }
                    // Integer division rounds the time left down to whole call units, so the tip
                    // appears once less than one unit is left. Example: max 120 s, unit 60 s; at
                    // elapsed 59 the value is 61/60·60 = 60 and the tip is hidden, and at elapsed
                    // 61 it is 59/60·60 = 0 and the tip shows.
                    if ((maxTalkSeconds - elapsedSeconds) / MyApplication.userDataConfig.getCallUnitSeconds() * MyApplication.userDataConfig.getCallUnitSeconds() > 1) {
                        chargeTipsText.setVisibility(View.GONE);
                        // 礼物弹窗显示时刷新余额
                        if (presentPopup != null && presentPopup.isShowing()) {
                            updateCoinText();
                        }
                    } else {
                        chargeTipsText.setVisibility(View.VISIBLE);
                        // A grace countdown of chargeCountdown ticks (60, reset in onResume after
                        // a top-up) runs in the tip before the call is ended.
                        if (chargeCountdown > 0) {
                            chargeTipsText.setText(Html.fromHtml(StringDecoder.decode("") + chargeCountdown-- + StringDecoder.decode("")));
                        } else {
                            endCall();
                        }
                    }
                    break;
                case 666:
                    // The shared delayed close posted by every end path.
                    close();
                    break;
            }
        }
    };

    public ChatSingleCallActivity() {
        // SimpleAdapter calls this for each mapped column. Text views get the string, and drawee
        // views get it parsed as an image URI. Returning true marks the view as bound so the
        // adapter's default binding is skipped.
        sentPresentAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String text) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                }
                if (view instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) view).setImageURI(Uri.parse(text));
                }
                return true;
            }
        });
    }

    /**
     * 上报通话状态
     */
    private void reportCallState(int from, int state, long ts, int size, int active) {
        // Posts a call-state report as request 110. The pairs used are (2,1) invite sent, (2,2)
        // connected, (2,3) refused, (2,4) ended, (1,2) incoming and stats ticks. A failed request
        // ends the call through onRequestError, and a reply is checked in onRequestResult.
        if (from == 2 && state == 4) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + size);
        }
        ApiRequests.getTaskProgress(from, state, ts, size, active).send(getActivity(), 110, StringDecoder.decode(""));
    }

    /**
     * 挂断电话
     */
    private void endCall() {
        // Only signals the end. An outgoing call needs agoraInfo for channel and account; an
        // incoming one uses the channel and peer from the intent. Teardown then follows from the
        // signaling and engine callbacks.
        if (callType == 1002 && null != agoraInfo) {
            SignalingService.instance.channelInviteEnd(agoraInfo.getChannelName(), agoraInfo.getToAccount(), 0);
        } else if (callType == 1001) {
            SignalingService.instance.channelInviteEnd(channelName, peerAccount, 0);
        }
    }

    /**
     * 通话计时显示
     *
     * @param seconds
     * @return
     */
    public String formatDuration(long seconds) {
        // Splits the seconds into days, hours, minutes and seconds with integer division. Example:
        // 3725 gives day 0, hour 1, minute 62 − 60 = 2 and secs 5.
        long day = Math.round(seconds) / (24 * 3600);
        long hour = Math.round(seconds) / 3600 - 24 * day;
        long minute = Math.round(seconds) / 60 - 24 * 60 * day - 60 * hour;
        long secs = Math.round(seconds) % 60;
        String time = "";
        // Days add a prefix, formatted one way for exactly one day and another for more than one.
        if (day == 1) {
            time = String.format(StringDecoder.decode(""), day);
        }
        if (day > 1) {
            time = String.format(StringDecoder.decode(""), day);
        }
        // Below one hour a minutes-and-seconds format is appended; otherwise hours, minutes and
        // seconds.
        if (hour < 1) {
            time += String.format(StringDecoder.decode(""), minute, secs);
        } else {
            time += String.format(StringDecoder.decode(""), hour, minute, secs);
        }
        return time;
    }

    /**
     * 判断来电类型并且赋值
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Reads the call type (−1 when absent, which matches neither case) and prepares state and
        // views for it. It runs after initViews and after the vibrator is set, because both
        // branches use them.
        callType = intent.getIntExtra(EXTRA_CALL_TYPE, -1);
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        switch (callType) {
            // 收到来电
            case 1001:
                // An incoming call carries the channel, the caller's account and the caller's
                // profile as a JSON string.
                channelName = intent.getStringExtra(StringDecoder.decode(""));
                peerAccount = intent.getStringExtra(StringDecoder.decode(""));
                try {
                    peerUser = BeanParser.parseUser(new JSONObject(intent.getStringExtra(StringDecoder.decode(""))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Vibration starts and state (1, 2) is reported before the UI is shown.
                startVibrate();
                reportCallState(1, 2, System.currentTimeMillis(), 0, activeFlag);
                // The answer view and caller profile are set up only for gender 1; other values
                // leave the view as the layout defines it.
                switch (peerUser.getGender()) {
                    case 1:
                        AnalyticsEvents.onIncomingCall();
                        showAnswerView();
                        showUser(peerUser);
                        break;
                }
                break;
            // 发起呼叫
            case 1002:
                // An outgoing call carries a serialized peer and a flag that tells whether this
                // side dials from the answer view (isCaller) or an invite already exists.
                peerUser = (User) intent.getSerializableExtra(StringDecoder.decode(""));
                isCaller = intent.getBooleanExtra(StringDecoder.decode(""), false);
                // activeFlag mirrors isCaller as 1 or 0 and is sent with every state report and
                // quota request.
                activeFlag = isCaller ? 1 : 0;
                if (null == peerUser) {
                    break;
                }
                // As with incoming calls, only gender 1 sets up the UI and the call state.
                switch (peerUser.getGender()) {
                    case 1:
                        showUser(peerUser);
                        // A dialling caller gets the answer view, where the answer button triggers
                        // the quota request that creates the channel.
                        if (isCaller) {
                            AnalyticsEvents.onActiveCallPageShown();
                            startVibrate();
                            showAnswerView();
                        } else {
                            // For a direct call, the channel info is already in the intent, so the
                            // screen waits for the peer. The hang-up countdown starts, the invite
                            // is reported as (2, 1) and the peer's status is queried.
                            AnalyticsEvents.onDirectCallStart();
                            showWaitingView();
                            hangUpCountdownEnabled = true;
                            agoraInfo = (Agora) intent.getSerializableExtra(StringDecoder.decode(""));
                            channelName = agoraInfo.getChannelName();
                            peerAccount = agoraInfo.getToAccount();
                            reportCallState(2, 1, System.currentTimeMillis(), 0, activeFlag);
                            SignalingService.instance.queryUserStatus(agoraInfo.getToAccount());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 加入agora频道
     *
     * @param channel
     */
    private void joinChannel(String channel) {
        // An empty channel name skips the join entirely, leaving the call ringing.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        String key = "";
        final int expiredTime = 0;
        // The signature uses the current time in seconds, a random nonce, uid 0 and expiry 0.
        final int ts = (int) (System.currentTimeMillis() / 1000L);
        final int r = new Random().nextInt();
        final long uid = 0;
        try {
            key = RequestSigner.sign(StringDecoder.decode(""), StringDecoder.decode(""), channel, ts, r, uid, expiredTime);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // An empty key, whether from a signing exception or an empty result, ends the call instead
        // of joining.
        if (!TextUtils.isEmpty(key))
        {
            rtcEngine.joinChannel(key, channel, "", (int)uid);
        } else {
            endCall();
        }
    }

    /**
     * 离开agora频道
     */
    private void leaveChannel() {
        if (rtcEngine != null)
        {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * 判断是否有录音权限
     */
    private boolean hasRecordPermission() {
        // Confirms the microphone really works, not just the permission. It opens a 16-bit mono
        // recorder at 8000 Hz, starts it and tries to read 640 bytes (about 40 ms at 16000 bytes
        // per second). Every exit releases the recorder.
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        byte[] byteBuffer = new byte[640];

        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }

        // Some devices construct the recorder but never enter the recording state when access is
        // blocked; this counts as no permission.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return false;
        }

        // A read of zero or fewer bytes also counts as no permission.
        int size = audioRecord.read(byteBuffer, 0, byteBuffer.length);
        if (size <= 0) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return false;
        }

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }

        return true;
    }

    /**
     * 播放提示音
     */
    private void playAsset(String name, boolean loop, MediaPlayer.OnCompletionListener completeListener, MediaPlayer.OnErrorListener errorListener) {
        // Stops any earlier player first so that only one sound plays. An IOException while
        // loading the asset is only logged, and no sound plays.
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(name);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.setOnCompletionListener(completeListener);
            mediaPlayer.setOnErrorListener(errorListener);
            // The asset descriptor gives the offset and length inside the APK, which is why
            // setDataSource gets all three values.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single player shared by playAsset and stopPlayer; null means nothing is playing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stops and releases the player before nulling it so the native player is freed.
     */
    private void stopPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 挂断或拒绝通话销毁页面
     */
    private void close() {
        // Shared end of the screen: finish() releases the wake lock and dismisses the gift popup,
        // then the timer and vibration are stopped.
        finish();
        stopTimer();
        cancelVibrate();
    }

    /**
     * 手机振动
     */
    private void startVibrate() {
        // The pattern waits 1000 ms, vibrates 1000 ms and repeats from index 0 until cancelled.
        // From Honeycomb on, devices without a vibrator are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(new long[]{1000, 1000}, 0);
            }
        } else {
            vibrator.vibrate(new long[]{1000, 1000}, 0);
        }
    }

    /**
     * 取消振动
     */
    private void cancelVibrate() {
        // The vibrator is nulled after cancelling, so later calls here do nothing.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * 开始计时：接通后为通话计时，否则为响铃计时
     */
    private void startTimer(final boolean connected) {
        // The start time anchors the ring timeout. The first tick is posted at once and then every
        // 1000 ms; the connected flag picks the talk message or the ringing message.
        timerStartMillis = System.currentTimeMillis();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (connected) {
                    handler.sendEmptyMessage(WHAT_CHRONOMETER_UPDATE);
                } else {
                    handler.sendEmptyMessage(WHAT_TIMER_UPDATE);
                }
            }
        };
        timer.schedule(timerTask, 0L, 1000L);
    }

    // 取消计时
    private void stopTimer() {
        // Cancels both the task and the timer so that no tick arrives after a phase change.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resets the counter so a restarted talk timer and the popup coin text start from zero.
        elapsedSeconds = 0;
    }

    /**
     * 停止铃声、计时和振动
     */
    private void stopAll() {
        // Used on each transition away from ringing: answer, accept, cancel and destroy.
        stopPlayer();
        stopTimer();
        cancelVibrate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Leaves early without a logged-in user or without a network, before any layout or player
        // is created.
        super.onCreate(savedInstanceState);

        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getActivity(), ChatSingleCallActivity.class);
            finish();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(StringDecoder.decode(""));
            finish();
            return;
        }

        setContentView(R.layout.yh_voip_call_video_voice);
        // Keeps the screen on while ringing and talking; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 振动对象
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 播放来电铃声
        playAsset(RING_ASSET, true, null, null);
        // The ringing timer starts before handleIntent so that the 30 s timeout covers both call
        // types.
        startTimer(false);
        initViews();

        // Registered before handleIntent, because handleIntent may query the peer's status and the
        // reply must reach this activity.
        SignalingManager.getInstance().setCallback(this);
        handleIntent(getIntent());

        // Allowed talk time is whole call-price units times 60 s. Example: 250 coins at price 100
        // gives 2 units, so 120 s. The same formula is reused after top-ups, balance refreshes and
        // gift sends.
        if (CallHelper.isAgoraAvailable()) {
            maxTalkSeconds = (int) (MyApplication.currentUser.getFcoin()
                    / MyApplication.userDataConfig.getCallPrice()) * 60;
        }
    }

    /**
     * 重新获取频道信息
     */
    private void refreshCallInfo() {
        // Fetches data for the peer's account as request 332; a success re-sends the invite with
        // the full payload.
        if (agoraInfo != null) {
            ApiRequests.getCommentList(agoraInfo.getToAccount()).send(getActivity(), 332, StringDecoder.decode(""));
        }
    }

    /**
     * 请求发起通话
     */
    private void requestCall(int gender, int active) {
        // Sends the quota request only when the RTC plugin is ready and signaling reports online
        // status 1; otherwise nothing is sent and the ringing timer keeps running.
        if (CallHelper.isRtcPluginReady() && null != SignalingService.instance && SignalingService.instance.isOnline() == 1) {
            ApiRequests.getQuota(peerUser.getUserId(), gender, active).send(getActivity(), 331, StringDecoder.decode(""));
        }
    }

    /**
     * 初始化声网引擎
     */
    private void initRtcEngine() {
        // Creates the engine once and reuses it. Channel profile 0 is set right after creation.
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(getBaseContext(), StringDecoder.decode(""), rtcEventHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rtcEngine.setChannelProfile(0);
        }
    }

    /**
     * 邀请对方加入频道
     */
    private void inviteUser(String channelId, String account, String payLoad)
    {
        // Sends the invite with the payload built in inviteWithPayload.
        SignalingService.instance.channelInviteUser2(channelId, account, payLoad);
    }

    /**
     * 接听界面
     */
    private void showAnswerView() {
        // Shows the answer and refuse controls, hides the call time and gift icon, and re-enables
        // both buttons.
        incomingLayout.setVisibility(View.INVISIBLE);
        connectedLayout.setVisibility(View.VISIBLE);
        remindText.setText(StringDecoder.decode(""));
        remindText.setVisibility(View.VISIBLE);

        callTimeText.setVisibility(View.INVISIBLE);

        presentImage.setVisibility(View.INVISIBLE);
        answerText.setEnabled(true);
        refuseText.setEnabled(true);
    }

    /**
     * 等待接通界面
     */
    private void showWaitingView() {
        // While waiting for the peer, mute and speaker are hidden and disabled and hang-up is
        // disabled with its grey icon; the countdown tick re-enables it after 10 s.
        incomingLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.INVISIBLE);
        muteLayout.setEnabled(false);
        handsFreeLayout.setEnabled(false);
        hangUpText.setEnabled(false);
        muteLayout.setVisibility(View.INVISIBLE);
        handsFreeLayout.setVisibility(View.INVISIBLE);
        remindText.setVisibility(View.VISIBLE);
        callTimeText.setVisibility(View.INVISIBLE);
        presentImage.setVisibility(View.INVISIBLE);
        hangUpText.setCompoundDrawables(null, hangUpDisabledDrawable, null, null);
    }

    /**
     * 通话界面
     */
    private void showTalkingView() {
        // Enables all in-call controls and swaps the reminder text for the call time. The gift
        // icon is shown only for VIP users on the default config.
        incomingLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.INVISIBLE);
        muteLayout.setEnabled(true);
        handsFreeLayout.setEnabled(true);
        hangUpText.setEnabled(true);
        muteLayout.setVisibility(View.VISIBLE);
        handsFreeLayout.setVisibility(View.VISIBLE);

        remindText.setVisibility(View.INVISIBLE);
        callTimeText.setVisibility(View.VISIBLE);
        presentImage.setVisibility(MyApplication.isVipUser()
                && MyApplication.isConfigDefault() ? View.VISIBLE : View.INVISIBLE);
        hangUpText.setCompoundDrawables(null, hangUpDrawable, null, null);
    }

    private void showUser(User user) {
        // The avatar URL is passed through sanitizeUrl before parsing.
        headerImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
        nickNameText.setText(user.getRealName());
    }

    private void initViews() {
        headerImage = (SimpleDraweeView) findViewById(R.id.yh_chat_video_voice_call_header_img);
        nickNameText = (TextView) findViewById(R.id.yh_chat_video_voice_call_header_nick_name);
        remindText = (TextView) findViewById(R.id.yh_chat_video_voice_call_remind_info);
        callTimeText = (TextView) findViewById(R.id.yh_chat_video_voice_call_time);
        chargeTipsText = (TextView) findViewById(R.id.yh_chat_voip_bottom_call_incoming_tips);
        muteImage = (ImageView) findViewById(R.id.yh_chat_voip_call_mute_iv);
        muteLayout = (RelativeLayout) findViewById(R.id.yh_chat_voip_call_mute);
        hangUpText = (TextView) findViewById(R.id.yh_chat_voip_call_hang_up);
        handsFreeImage = (ImageView) findViewById(R.id.yh_chat_voip_call_hand_free_iv);
        handsFreeLayout = (RelativeLayout) findViewById(R.id.yh_chat_voip_call_hand_free);
        incomingLayout = (RelativeLayout) findViewById(R.id.yh_chat_voip_bottom_call_incoming);
        connectedTipsText = (TextView) findViewById(R.id.yh_chat_voip_bottom_call_connected_tips);
        answerText = (TextView) findViewById(R.id.yh_chat_voip_call_answer);
        refuseText = (TextView) findViewById(R.id.yh_chat_voip_call_refuse);
        connectedLayout = (RelativeLayout) findViewById(R.id.yh_chat_voip_bottom_call_connected);

        presentImage = (ImageView) findViewById(R.id.yh_chat_voip_present);
        presentList = (ListView) findViewById(R.id.yh_chat_voip_present_list);

        // Each button gets a throttled listener: 1000 ms for most, 2000 ms for hang-up and 500 ms
        // for the charge tip, so repeated taps are dropped.
        muteLayout.setOnClickListener(new ThrottleClickListener(this, 1000));
        hangUpText.setOnClickListener(new ThrottleClickListener(this, 2000));
        handsFreeLayout.setOnClickListener(new ThrottleClickListener(this, 1000));

        answerText.setOnClickListener(new ThrottleClickListener(this, 1000));
        refuseText.setOnClickListener(new ThrottleClickListener(this, 1000));

        chargeTipsText.setOnClickListener(new ThrottleClickListener(this, 500));
        presentImage.setOnClickListener(new ThrottleClickListener(this, 1000));

        presentList.setAdapter(sentPresentAdapter);

        // Both hang-up icons are loaded once here and only swapped later.
        hangUpDrawable = getResources().getDrawable(R.drawable.btn_drop);
        hangUpDisabledDrawable = getResources().getDrawable(R.drawable.btn_drop_normal);

        // setCompoundDrawables draws a drawable at its current bounds, so each icon gets its
        // natural size here.
        hangUpDrawable.setBounds(0, 0, hangUpDrawable.getMinimumWidth(), hangUpDrawable.getMinimumHeight());
        hangUpDisabledDrawable.setBounds(0, 0, hangUpDisabledDrawable.getMinimumWidth(), hangUpDisabledDrawable.getMinimumHeight());
        presentImage.setVisibility(MyApplication.isVipUser()
                && MyApplication.isConfigDefault() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Views inside the gift popup are handled here too, because createPresentPopup registers
        // this activity as their listener.
        Message msg;
        switch (view.getId()) {
            // Opens the voice recharge page and passes this activity class as the extra.
            case R.id.jm_conversation_presents_recharge_ll:
                jumpWithExtra(RechargeVoiceActivity.class, StringDecoder.decode(""), ChatSingleCallActivity.class);
                break;
            // Sending goes through WHAT_PRESENT, which runs the balance check before the request.
            case R.id.jm_conversation_presents_give_btn:
                msg = handler.obtainMessage(WHAT_PRESENT);
                handler.sendMessage(msg);
                break;
            case R.id.yh_chat_voip_bottom_call_incoming_tips:
                msg = handler.obtainMessage(PAY_FLOATING_ID);
                handler.sendMessage(msg);
                break;
            // 静音
            case R.id.yh_chat_voip_call_mute:
                msg = handler.obtainMessage(MICROPHONE_ID);
                handler.sendMessage(msg);
                break;
            // 挂断电话
            case R.id.yh_chat_voip_call_hang_up:
                msg = handler.obtainMessage(HANG_UP_ID);
                handler.sendMessage(msg);
                break;
            // 免提
            case R.id.yh_chat_voip_call_hand_free:
                msg = handler.obtainMessage(HANDS_FREE_I_D);
                handler.sendMessage(msg);
                break;
            // 礼物
            case R.id.yh_chat_voip_present:
                msg = handler.obtainMessage(WHAT_GET_PRESENT);
                handler.sendMessage(msg);
                break;
            // 拒绝
            case R.id.yh_chat_voip_call_refuse:
                msg = handler.obtainMessage(REJECT_INVITE_ID);
                handler.sendMessage(msg);
                break;
            // 接听
            case R.id.yh_chat_voip_call_answer:
                msg = handler.obtainMessage(ACCEPT_INVITE_ID);
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * 显示充值对话框
     */
    private void showRechargeDialog(final int kind) {
        // kind is fixed at 2 by every caller here. Confirm opens the voice recharge page, and both
        // buttons dismiss the dialog.
        final RechargeDialog dialog = new RechargeDialog(getActivity(), kind);
        dialog.setListener(new RechargeDialog.PayDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Only kind 2 opens a page; any other kind would just dismiss.
                switch (kind) {
                    case 2:
                        jumpWithExtra(RechargeVoiceActivity.class, StringDecoder.decode(""), 1);
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The wake lock and keyguard override are taken on every resume; acquireWakeLock skips
        // them when already held.
        acquireWakeLock();

        /* 充值后返回页面时重新计算可通话时长 */
        if (Prefs.getBoolean(StringDecoder.decode(""), false) && CallHelper.isAgoraAvailable()) {
            // When the pref flag is set, the talk limit is recomputed from the current balance,
            // the grace countdown is reset to 60 and the flag is cleared so it is handled once.
            maxTalkSeconds = (int) (MyApplication.currentUser.getFcoin()
                    / MyApplication.userDataConfig.getCallPrice()) * 60;
            chargeCountdown = 60;
            Prefs.putBoolean(StringDecoder.decode(""), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A notification is shown while the screen is in the background; onDestroy cancels it.
        NotificationHelper.showNotification(this, null, StringDecoder.decode(""),
                NotificationHelper.NOTIFICATION_ID);
    }

    @Override
    public void finish() {
        // Releases the wake lock and closes the popup before finishing, so neither outlives the
        // screen.
        releaseWakeLock();
        if (presentPopup != null) {
            presentPopup.dismiss();
        }
        super.finish();
    }

    /**
     * 屏幕保持唤醒状态
     */
    private void acquireWakeLock() {
        // A dim screen lock with wake-up turns the screen on when a call arrives; it is created
        // only once.
        if (wakeLock == null) {
            PowerManager pmManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pmManager.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP), this.getClass()
                    .getCanonicalName());
            wakeLock.acquire();
        }

        if (keyguardLock == null) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard is disabled only when the device is currently locked, so keyguardLock
            // stays null otherwise.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLock = keyguardManager.newKeyguardLock(getClass().getCanonicalName());
                keyguardLock.disableKeyguard();
            }
        }
    }

    /**
     * 屏幕取消保持唤醒状态
     */
    private void releaseWakeLock() {
        // Releases only a held lock, then nulls both fields so acquireWakeLock can take them
        // again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed so that the call screen is not left by pressing back.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Clears the keep-screen-on flag before finishing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    @Override
    protected void onDestroy() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // Destroys the shared engine instance and drops the reference, so initRtcEngine would
        // create a new one.
        RtcEngine.destroy();
        rtcEngine = null;

        // Unregisters from signaling so that later callbacks no longer reach this finished
        // activity.
        SignalingManager.getInstance().setCallback(null);
        stopAll();
        NotificationHelper.cancelNotification(this, NotificationHelper.NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onRequestError(int requestId) {
        // Only a failed state report (110) ends the call; other failed requests are ignored.
        if (requestId == 110) {
            endCall();
        }
    }

    @Override
    public void onRequestResult(HttpResponse response, int requestID) {
        // Dispatches server replies by the id given when each request was sent.
        JSONObject jsonObject = response.getJson();
        switch (requestID) {
            // The state report reply carries call info. Statuses 3, 4 and 5 end the call. The
            // isEndHandled check runs only for those statuses and uses up the one-time end flag.
            // Statuses 1 and 5 also refresh the balance (request 120).
            case 110:
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    agoraInfo = BeanParser.parseAgoraFull(response.getJson());

                    int status = agoraInfo.getStatus();
                    if ((status == 3 || status == 4 || status == 5) && !isEndHandled()) {
                        endCall();
                    }

                    if (status == 1 || status == 5) {
                        ApiRequests.getMatch().send(getActivity(), 120, StringDecoder.decode(""));
                    }

                } else {
                    endCall();
                }
                break;
            // Stores the new balances and recomputes maxTalkSeconds from them.
            case 120:
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    MyApplication.updateBalances(jsonObject.optDouble(StringDecoder.decode("")), jsonObject.optDouble(StringDecoder.decode("")));
                    if (CallHelper.isAgoraAvailable()) {
                        maxTalkSeconds = (int) (MyApplication.currentUser.getFcoin()
                                / MyApplication.userDataConfig.getCallPrice()) * 60;
                    }
                }
                break;
            // Quota reply. When the response flag is 1, channel info is parsed and the invite
            // proceeds; any other value cancels the dial. A non-zero code reports an end and
            // closes.
            case 331:
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    if (jsonObject.optInt(StringDecoder.decode("")) == 1) {
                        agoraInfo = BeanParser.parseAgora(response.getJson());
                        // Equal from and to accounts mean the call would be to oneself, so the
                        // screen closes.
                        if (TextUtils.equals(agoraInfo.getFromAccount(), agoraInfo.getToAccount())) {
                            showToast(StringDecoder.decode(""));
                            handler.sendEmptyMessageDelayed(666, 1000L);
                            return;
                        }
                        AnalyticsEvents.onActiveCallInviteSent();
                        // Switches to the waiting view and starts the hang-up countdown. The
                        // channel and peer are stored for endCall and refuse, the invite is
                        // reported as (2, 1) and the peer's status is queried.
                        showWaitingView();
                        hangUpCountdownEnabled = true;
                        channelName = agoraInfo.getChannelName();
                        peerAccount = agoraInfo.getToAccount();

                        reportCallState(2, 1, System.currentTimeMillis(), 0, activeFlag);
                        SignalingService.instance.queryUserStatus(agoraInfo.getToAccount());
                    } else {
                        // The countdown is turned off so the next ticks re-enable hang-up while
                        // the close is pending.
                        AnalyticsEvents.onActiveCallInviteRejected();
                        hangUpCountdownEnabled = false;
                        showToast(StringDecoder.decode(""));
                        handler.sendEmptyMessageDelayed(666, 1000L);
                    }
                    // When the reply includes the balance field, it updates only the second
                    // balance value.
                    if (!jsonObject.isNull(StringDecoder.decode(""))) {
                        MyApplication.updateBalances(null, jsonObject.optDouble(StringDecoder.decode("")));
                    }
                } else {
                    // A failed quota request is reported as an end (2, 4) and the screen closes.
                    showToast(StringDecoder.decode(""));
                    reportCallState(2, 4, System.currentTimeMillis(), 0, activeFlag);
                    handler.sendEmptyMessageDelayed(666, 1000L);
                }

                break;
            // Success re-sends the invite with payload, but only when both the peer and channel
            // info are known.
            case 332:
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    if (peerUser != null && agoraInfo != null) {
                        inviteWithPayload(peerUser, agoraInfo);
                    }
                }
                break;
            // Gift list reply. When gifts are offered, presentEnabled is set to 1 and a non-empty
            // list builds and shows the popup. When not, the gift icon is hidden and 0 is stored
            // for later invites.
            case 501:
                dismissLoading();
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    if (jsonObject.optBoolean(StringDecoder.decode(""))) {
                        presentEnabled = 1;
                        List<Present> presents = BeanParser.parsePresents(jsonObject);
                        if (null != presents && presents.size() > 0) {
                            createPresentPopup(presents);
                            showPresentPopup();
                        }
                    } else {
                        // The gift icon is hidden for the rest of the screen, since nothing here
                        // makes it visible again except showTalkingView.
                        presentEnabled = 0;
                        presentImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Gift send reply. On success the chat message is sent for the selected gift, the
            // balance is updated and the talk limit recomputed. On failure the server message is
            // shown and the selection cleared.
            case 502:
                dismissLoading();
                if (jsonObject.optInt(StringDecoder.decode("")) == 0) {
                    if (null != selectedPresent) {
                        sendPresentMessage(selectedPresent.getId(), selectedPresent.getName(), selectedPresent.getImageUrl(), selectedPresent.getValue(), selectedPresent.getCoinPrice());
                    }
                    MyApplication.updateBalances(null, jsonObject.optDouble(StringDecoder.decode("")));
                    if (CallHelper.isAgoraAvailable()) {
                        maxTalkSeconds = (int) (MyApplication.currentUser.getFcoin()
                                / MyApplication.userDataConfig.getCallPrice()) * 60;
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                    selectedPresent = null;
                }
                break;
        }
    }

    /**
     * 带上双方资料邀请对方加入频道
     */
    private void inviteWithPayload(User user, Agora agoraInfo) {
        // Builds the invite payload from the caller's profile, the peer's profile and
        // presentEnabled, then invites the peer's account on the stored channel.
        String payload = JsonBuilder.buildDetailJson(user.getGender(), MyApplication.currentUser.getUserId(), MyApplication.currentUser.getRealName(),
                MyApplication.currentUser.getSex(), MyApplication.currentUser.getLevel(), MyApplication.currentUser.getAvatar(), MyApplication.getSavedAvatar(), user.getUserId(),
                user.getRealName(), user.getSex(), user.getLevel(), user.getAvatar(), MyApplication.getSavedAvatar(), presentEnabled);
        inviteUser(agoraInfo.getChannelName(), agoraInfo.getToAccount(), payload);
    }

    /**
     * 插入融云会话记录
     */
    private void insertCallRecord(String type, TextMessage value, String targetId, String senderId) {
        String content;
        try {
            // The record's extra is a JSON object holding the type; if building it fails, the
            // extra is null. The message is inserted locally into the private conversation, not
            // sent.
            content = new JSONObject().put(StringDecoder.decode(""), type).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            content = null;
        }
        value.setExtra(content);
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE,
                targetId, senderId, value, null);
    }

    /**
     * 首次调用返回false，之后返回true
     */
    private boolean isEndHandled() {
        // A one-shot latch: false on the first call only, true after that. Several end paths use
        // it so that their toasts and reports happen once.
        if (!endHandled) {
            endHandled = true;
            return false;
        }
        return true;
    }

    // ============信令回调=============

    @Override
    public void onDisconnect(int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A signaling disconnect leaves the RTC channel; the engine's leave callback does
                // the reporting.
                leaveChannel();
            }
        });
    }

    @Override
    public void onLoginStatus(int code) {

    }

    @Override
    public void onResult(int uid, int fd) {

    }

    @Override
    public void onConnect(int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Like a disconnect, this callback leaves the RTC channel.
                leaveChannel();
            }
        });
    }

    @Override
    public void onTimeout(int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A signaling timeout also leaves the RTC channel.
                leaveChannel();
            }
        });
    }

    @Override
    public void onError(String channel) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onUserEvent(String channel, int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onRoomEvent(String channel, int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Disables hang-up and closes at once, without reporting, unless the screen is
                // already finishing.
                hangUpText.setEnabled(false);
                close();
            }
        });
    }

    @Override
    public void onRoomSync(String channel, int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onRoomMember(String account, int uid) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCallMessage(String channel, String account, int uid, String extra) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPeerEvent(String channel, String account, int uid) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 对方接听，加入频道
     */
    @Override
    public void onRoomUpdate(final String channel, String account, int uid, String extra) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The peer answered. Unless a cancel came first, the ringtone and timers stop, the
                // engine is created and the channel is joined after the microphone test. A failed
                // test ends the call.
                if (!cancelRequested) {
                    stopAll();
                    showToast(StringDecoder.decode(""));
                    initRtcEngine();
                    if (hasRecordPermission()) {
                        joinChannel(channel);
                    } else {
                        endCall();
                        showToast(StringDecoder.decode(""));
                    }
                } else {
                    // A cancel came first, so the join is skipped; endRequested makes the later
                    // leave report 0 and write no record.
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    endRequested = true;
                    cancelCall(null);
                }
            }
        });
    }

    /**
     * 对方拒绝
     */
    @Override
    public void onRoomMessage(String channel, String account, int uid, String extra) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The peer refused: the toast shows once through the end latch, state (2, 3) is
                // reported and the screen closes after a second.
                if (!isEndHandled()) {
                    showToast(StringDecoder.decode(""));
                }
                reportCallState(2, 3, System.currentTimeMillis(), 0, activeFlag);
                handler.sendEmptyMessageDelayed(666, 1000L);
            }
        });
    }

    @Override
    public void onPeerCall(String channel, String account, int uid, int code, String extra) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reports an end (2, 4) and changes nothing else on screen.
                reportCallState(2, 4, System.currentTimeMillis(), 0, activeFlag);
            }
        });
    }

    @Override
    public void onRoomAction(String channel, String account, int uid, String extra) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels with a fixed reason message.
                cancelCall(StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void onRoomJoin(String channel, String account, int uid) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also cancels with a fixed reason message, through the same path as onRoomAction.
                cancelCall(StringDecoder.decode(""));
            }
        });
    }

    /**
     * 取消通话
     */
    private void cancelCall(String reason) {
        // Sets cancelRequested first, so a join or answer still in flight tears itself down, then
        // silences the ringtone, timers and vibration.
        cancelRequested = true;
        stopAll();
        // Not yet joined: show the reason and report the end once, then close after a second.
        if (!joinedChannel) {
            if (!isEndHandled()) {
                showToast(reason);
                reportCallState(2, 4, System.currentTimeMillis(), 0, activeFlag);
            }
            handler.sendEmptyMessageDelayed(666, 1000L);
        } else {
            // Already joined: the toast shows once. The screen leaves the channel if still inside
            // it; otherwise it only schedules the close.
            if (!isEndHandled()) {
                showToast(reason);
            }
            if (!leftChannel) {
                leaveChannel();
            } else {
                handler.sendEmptyMessageDelayed(666, 1000L);
            }
        }
    }

    @Override
    public void onPeerInvite(String channel, String account, int uid, String extra, String callId, String userName) {
    }

    @Override
    public void onCallStatus(String channel, int code) {
    }

    @Override
    public void onRoomLeave(String channel) {
    }

    @Override
    public void onUserEventData(String channel, int code, String data) {
    }

    @Override
    public void onPeerStatus(String channel, String account, int uid, String extra) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onPeerMessage(String account, final String message) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A message equal to a fixed marker re-sends the invite with payload at once; any
                // other message first refreshes call info (request 332), whose success re-sends
                // it.
                if (TextUtils.equals(StringDecoder.decode(""), message)) {
                    if (null != peerUser && null != agoraInfo) {
                        inviteWithPayload(peerUser, agoraInfo);
                    }
                } else {
                    refreshCallInfo();
                }
            }
        });
    }

    @Override
    public void onUserEventCode(String account, int what, final int code) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 2 leaves the call as it is; any other code ends it.
                if (code != 2) {
                    endCall();
                }
            }
        });
    }

    private void showPresentPopup() {
        // The first use has no popup yet, so it requests the gift list (501), whose reply builds
        // the popup and calls back here.
        if (null == presentPopup) {
            requestPresents(2, 501);
        } else {
            resetPresentSelection();
            // The offset is measured once (cached while non-zero): popup height plus gift icon
            // height plus 12 dp. A negative y in showAsDropDown places the popup above the icon.
            if (0 == popupOffsetY) {
                presentPopup.getContentView().measure(0, 0);
                popupOffsetY = presentPopup.getContentView().getMeasuredHeight() + presentImage.getMeasuredHeight() + AppUtils2.dpToPx(this, 12f);
            }
            // Activity已经退出的情况下，不显示popupwindow
            if (!isFinishing()) {
                // Showing a popup on a finishing activity could fail because its window is going
                // away, hence the check.
                presentPopup.showAsDropDown(presentImage, 0, -popupOffsetY);
            }
        }
    }

    private void resetPresentSelection() {
        // Each reopening refreshes the coin text and moves the selection back to the first gift.
        updateCoinText();
        selectedPresent = presentAdapter.getPresent(0);
        presentAdapter.selectItem(0);
        presentAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新扣除通话费用后的剩余金币
     */
    private void updateCoinText() {
        // Coins left after charging whole started minutes of talk, e.g. 500 coins, 61 s elapsed,
        // price 100 gives ceil(1.02) = 2 minutes and 300 left. The target text view is the one
        // createPresentPopup stored as the content view's tag.
        String remainCoins = AppUtils2.formatNumber(MyApplication.currentUser.getFcoin().doubleValue()
                - Math.ceil(elapsedSeconds / 60.0) * MyApplication.userDataConfig.getCallPrice().doubleValue());
        ((TextView) presentPopup.getContentView().getTag()).setText(remainCoins);
    }

    /**
     * 礼物列表请求
     */
    private void requestPresents(int kind, int requestID) {
        // Shows a loading indicator that the reply handler for this request id dismisses.
        showLoading(StringDecoder.decode(""));
        ApiRequests.getRankByType(kind).send(getActivity(), requestID, StringDecoder.decode(""));
    }

    private void createPresentPopup(List<Present> presents) {
        // Full-width popup built from the gift layout; the first gift starts selected.
        presentPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View parent = LayoutInflater.from(this).inflate(R.layout.jm_conversation_presents, null);
        HorizontalListView listView = (HorizontalListView) parent.findViewById(R.id.jm_conversation_presents_hlv);
        TextView changeCoinText = (TextView) parent.findViewById(R.id.jm_conversation_presents_coin_tv);
        LinearLayout rechargeLinearLayout = (LinearLayout) parent.findViewById(R.id.jm_conversation_presents_recharge_ll);
        Button giveBtn = (Button) parent.findViewById(R.id.jm_conversation_presents_give_btn);

        selectedPresent = presents.get(0);
        selectedPresent.setSelected(true);

        // The adapter receives the shared Handler, and item clicks come back through onItemClick.
        presentAdapter = new PresentAdapter(this, handler, presents);
        listView.setAdapter(presentAdapter);
        listView.setDividerWidth(AppUtils2.dpToPx(this, 10f));
        listView.setOnItemClickListener(this);

        rechargeLinearLayout.setOnClickListener(this);
        giveBtn.setOnClickListener(this);

        // The coin text view is kept as the tag so updateCoinText can find it without another
        // lookup.
        parent.setTag(changeCoinText);
        presentPopup.setContentView(parent);
        presentPopup.setFocusable(true);
        presentPopup.setOutsideTouchable(true);
        // Focusable, outside-touchable and given a background drawable, which PopupWindow needs on
        // older platforms for a touch outside to dismiss it.
        presentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 赠送礼物
     * @param uid 对方用户id
     * @param account 对方账号
     * @param presentId 礼物id
     */
    private void givePresent(long uid, String account, int presentId) {
        // Sends the gift request as 502; the reply sends the chat message and updates the balance.
        showLoading(StringDecoder.decode(""));
        ApiRequests.getUserActions(uid, account, presentId).send(getActivity(), 502, StringDecoder.decode(""));
    }

    /**
     * 发送礼物消息，成功后加入礼物列表
     */
    private void sendPresentMessage(final int presentId, final String presentName, final String imageUrl, final int value, int price) {
        // The gift goes to the peer as an empty text message whose extra JSON carries the gift's
        // id, name, image, value and price. Only a successful send adds a row to sentPresents and
        // refreshes the list.
        TextMessage textMessage = TextMessage.obtain("");
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(String.valueOf(peerUser.getUserId()),
                Conversation.ConversationType.PRIVATE, textMessage);

        try {
            // A JSONException while building the extra skips the send entirely.
            textMessage.setExtra(new JSONObject().put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), presentId)
                    .put(StringDecoder.decode(""), presentName).put(StringDecoder.decode(""), imageUrl)
                    .put(StringDecoder.decode(""), value)
                    .put(StringDecoder.decode(""), price).toString());
            message.setContent(textMessage);

            RongIM.getInstance().sendMessage(message, null, null,
                    new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    // Each sent gift adds a new map with a fixed text and the gift image URL,
                    // matching the two adapter columns.
                    final Map<String, String> map = new HashMap<String, String>();
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), imageUrl);
                    sentPresents.add(map);

                    sentPresentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Moves the selection to the tapped gift and redraws the list so the highlight follows.
        selectedPresent = presentAdapter.getPresent(position);
        presentAdapter.selectItem(position);
        presentAdapter.notifyDataSetChanged();
    }

}
