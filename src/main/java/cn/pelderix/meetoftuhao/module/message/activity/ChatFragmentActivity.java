/*
 * Drives a one-to-one chat screen. It hosts the conversation fragment and, below it, switches
 * among bottom panels: plain input, pay or VIP prompt, free-chat prompt, greeting quick reply,
 * option group, gift and accept-gift panels, date prompts and a temporary prompt. The choice
 * follows per-conversation state from MessageUtils, a cached MessageExtra looked up by key, and
 * server responses. onExtraChanged posts message 11 to the handler, which picks a state and passes
 * it to applyState, the main place that toggles the panels. Network calls go through ApiRequests
 * with an integer request code; onRequestResult dispatches on that code and often saves state and
 * re-enters onExtraChanged. Failed RongIM sends are recorded in preferences and replayed from
 * onResume.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.db.UserInfoDao;
import cn.pelderix.meetoftuhao.listener.ChatListener;
import cn.pelderix.meetoftuhao.manager.ChatManager;
import cn.pelderix.meetoftuhao.module.agoracall.activity.ChatSingleCallActivity;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.message.adapter.GiftAdapter;
import cn.pelderix.meetoftuhao.module.message.adapter.OptionAdapter;
import cn.pelderix.meetoftuhao.module.message.adapter.PresentAdapter;
import cn.pelderix.meetoftuhao.module.message.command.MessageQuota;
import cn.pelderix.meetoftuhao.module.message.command.MessageRecall;
import cn.pelderix.meetoftuhao.module.message.fragment.MessageFragment;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.JsonBuilder;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;
import cn.pelderix.meetoftuhao.view.LinearLayoutForListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import frame.analytics.AnalyticsEvents;
import frame.listener.ThrottleClickListener;
import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click, stub-inflate and list-item callbacks itself. It also implements ChatListener,
 * so ChatManager can report extra changes, title changes, call starts and pending resends while
 * this activity is the registered listener (between onResume and onPause).
 */
public class ChatFragmentActivity extends BaseActivity implements View.OnClickListener,
        ViewStub.OnInflateListener, AdapterView.OnItemClickListener, ChatListener {
    /**
     * When true, onResume re-reads the cached extra key and runs the state evaluation. onCreate
     * and onNewIntent clear it when they start a server state check, whose code-100 result does
     * the evaluation itself. onPause sets it again, so later resumes re-evaluate.
     */
    private boolean needsRefresh = true;
    /**
     * Result of isMatchedRelation on the latest relation value. In message 11, a matched pair is
     * treated like an in-quota target: with an ordinary kind it goes straight to plain chat.
     */
    private boolean isMatched;
    /**
     * Snapshot of the per-target state from MessageUtils.getState, reloaded before most decisions.
     * It may be null, and only message 11 substitutes an empty map in that case.
     */
    private ConcurrentHashMap<String, Object> stateMap;
    /**
     * Bottom-panel state codes passed to applyState; idle (0) covers the input with
     * bottomCoverLayout. The switches in applyVisibilityForState, applyBottomState and
     * applyPromptState use the literal numbers, so these values must stay as they are. States 0,
     * 1, 3, 7 and 10 use the common bottom layout, 2, 4, 5 and 6 the say-hello layout, and 8 and 9
     * the date layout.
     */
    private int stateIdle = 0;
    private int stateChat = 1;
    /**
     * Shows the gift prompt, or re-resolves to chat or pay through checkTempStatus when the
     * config's gift prompt switch is not 1.
     */
    private int stateGift = 2;
    /**
     * Pay state. On the common layout it first runs checkVipQuota, which can turn it into the
     * free-chat prompt or plain chat. applyState may also replace it with chat when MessageQuota
     * allows the target.
     */
    private int statePay = 3;
    /**
     * Shows the quick reply holding the greeting fetched under request code 101.
     */
    private int stateGreet = 4;
    /**
     * Shows the option group built from messageExtra's options, inflating its stub on first use.
     */
    private int stateAccept = 5;
    /**
     * Shows the accept-gift panel for the goods in messageExtra, inflating its stub on first use.
     */
    private int stateDecline = 6;
    /**
     * Free-chat prompt, reached from checkVipQuota while free chats remain; its text shows the
     * remaining count.
     */
    private int stateDateWait = 7;
    /**
     * Reply-date prompt inside the date layout.
     */
    private int stateQuick = 8;
    /**
     * Agree-date prompt inside the date layout.
     */
    private int stateDateOp = 9;
    /**
     * Temporary prompt on the common layout; tapping it sends a message, and handler message 3
     * handles the completion.
     */
    private int stateTemp = 10;
    /**
     * Extra for the current message, looked up from messageCache by currentMessageKey in message
     * 11; it is null when the key has no cached entry. Later clicks and request results read its
     * date id, goods and options directly, so they depend on message 11 having found an entry.
     */
    private MessageExtra messageExtra;
    /**
     * Set by onInflate. A ViewStub can be inflated only once, so once this is true the option
     * group is shown by toggling the stub's visibility instead of calling showOptionGroup again.
     */
    private boolean optionGroupInflated = false;
    private RelativeLayout optionGroupLayout;
    private TextView optionHelloText;
    private LinearLayoutForListView optionListView;
    private LinearLayout bottomMenuLayout;
    private RelativeLayout voiceButtonLayout;
    private RelativeLayout giftButtonLayout;
    /**
     * Created by the code-501 result. While it is null, showPresentPopup requests the list;
     * afterwards it only refreshes and shows the popup.
     */
    private PopupWindow presentPopup;
    /**
     * Present selected in the popup. It is reset to the first item on each refresh and cleared
     * when a give request fails, so no present message is sent then.
     */
    private Present currentPresent;
    private PresentAdapter presentAdapter;
    /**
     * Measured the first time the popup is shown, then reused as the negative vertical offset that
     * places the popup above the gift button.
     */
    private int popupHeight;
    /**
     * Created once and reused by every initConversationFragment call, including those from
     * onNewIntent.
     */
    private MessageFragment messageFragment = null;
    private RelativeLayout quickReplyLayout;
    private TextView quickReplyContentText;
    private Button acceptGiftCancelButton;
    private Button acceptGiftAcceptButton;
    private SimpleDraweeView acceptGiftImage;
    private TextView acceptGiftCoinText;
    private TextView acceptGiftNameText;
    private TextView acceptGiftDescText;
    /**
     * Greeting from the code-101 result. The quick reply click sends its content, so that click
     * needs a successful 101 result first.
     */
    private Greet greet;
    /**
     * Set by onInflate for the gift stub; afterwards the gift panel is refilled and toggled rather
     * than inflated again.
     */
    private boolean giftInflated = false;
    /**
     * Set by onInflate for the accept-gift stub; afterwards applyPromptState rebinds and shows the
     * panel instead of inflating it.
     */
    private boolean acceptGiftInflated = false;
    private RelativeLayout bottomCoverLayout;
    private RelativeLayout commonBottomLayout;
    private LinearLayout giftPromptLayout;
    private TextView giftPromptText;
    private LinearLayout buyVipLayout;
    private TextView buyVipPromptText;
    private RelativeLayout sayHelloBottomLayout;
    private LinearLayout freeChatLayout;
    private TextView freeChatPromptText;
    /**
     * Set when the free-chat prompt is tapped and consumed by the next successful 200/300 result,
     * which adds one to the used free-chat count. One result adds one, however many taps came
     * before it.
     */
    private boolean awaitingFreeChat;
    private RelativeLayout dateBottomLayout;
    private LinearLayout replyDatePromptLayout;
    private LinearLayout agreeDatePromptLayout;
    private LinearLayout tempPromptLayout;
    private TextView replyDatePromptText;
    private TextView agreeDatePromptText;
    private TextView tempPromptText;
    /**
     * Title from the intent URI, or from preferences when the intent has no data; onTitleChanged
     * falls back to it for an empty title.
     */
    private String defaultTitle;
    private TextView chatNameText;
    private LinearLayout backLayout;

    private ViewStub optionGroupStub;
    private ViewStub giftStub;
    private ViewStub acceptGiftStub;

    private LinearLayout tipsLayout;
    private ImageView tipsCloseImage;
    private RelativeLayout acceptGiftLayout;
    /**
     * Id of the other participant, read from the intent URI's query; it keys every state lookup,
     * preference and request in this class. It keeps its previous value when a new intent carries
     * no data.
     */
    public String targetId;
    private GiftAdapter giftAdapter;
    private Button giftCancelButton;
    private Button giftGiveButton;
    private TextView giftRechargeText;
    private TextView giftBalanceText;
    private HorizontalListView giftList;
    /**
     * Cache key received with handler message 11. It is used to re-put or remove the cached extra
     * after a reply or a gift action.
     */
    private String currentMessageKey;
    /**
     * Instance used only for lookups in message 11; writes and removals go through the static
     * Cache.put and Cache.remove.
     */
    private Cache<MessageExtra> messageCache;
    private TextView reportText;
    private Goods currentGoods;
    /**
     * Set by handler message 12 from the selected goods' price and the matching balance. It
     * decides whether the give button sends the gift or opens recharge.
     */
    private boolean giftAffordable;
    /**
     * Currency constant chosen by message 12 for the selected goods. The give button compares it
     * to choose the message flag and the recharge path.
     */
    String giftCurrency = "";
    /**
     * Set in handler message 3 when it starts a refresh. While set, message 3 skips its own
     * choice, and the next 200/300 result applies the default pay prompt unless the server state
     * allows chat.
     */
    private boolean pendingRefresh;
    /**
     * Other participant as a User for the call screen; filled by onStartCall, loadChatUser or the
     * code-601 result.
     */
    private User chatUser;
    /**
     * Runs on the looper of the thread that creates the activity. Message 3 follows the
     * temporary-prompt send, 10 an option choice, 11 a full re-evaluation of the bottom state for
     * the given cache key, and 12 a goods selection in the gift panel. Other codes are ignored,
     * including the 1 and 2 passed with date replies.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After the temporary prompt is sent, the current record id is marked in the
                // record state. Then a server refresh is either started, leaving the decision to
                // the 200 result through pendingRefresh, or chat or pay is applied at once.
                case 3: {
                    pendingRefresh = false;
                    stateMap = MessageUtils.getState(targetId);
                    String action = (String) stateMap.get(StringDecoder.decode(""));
                    MessageUtils.saveRecordState(targetId, null, "" + messageExtra.getRecordId(), true);
                    // When this holds, the action is overwritten and a sticky code-200 refresh
                    // starts; pendingRefresh then blocks the local decision below.
                    if (!TextUtils.equals(action, StringDecoder.decode("")) || !TextUtils.equals(action, StringDecoder.decode(""))) {
                        MessageUtils.saveRecordState(targetId, StringDecoder.decode(""), null, null);
                        pendingRefresh = true;
                        requestMessage(1, 200, null, true);
                    }
                    if (!pendingRefresh) {
                        // && binds before ||, so a match with the second constant allows chat even
                        // for non-VIP users, while the first constant needs VIP.
                        if (MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode(""))
                                || TextUtils.equals(action, StringDecoder.decode(""))) {
                            applyState(stateChat, (String) null);
                        } else {
                            applyState(statePay, MyApplication.userDataConfig.getDefaultPayPromptText());
                        }
                    }
                    break;
                }
                // An option was chosen. Its message is sent with the extra's content as the text
                // extra, using type 1 so afterSend treats it as an option reply, and the
                // conversation is marked replied. For type-1 extras the choice is also reported
                // under code 102.
                case 10: {
                    QuestionOption option = (QuestionOption) msg.obj;
                    sendReplyMessage(option.getMessage(), messageExtra.getContent(), 1);
                    MessageUtils.markReplied(targetId);
                    if (messageExtra.getType() == 1) {
                        ApiRequests.queryWithType(targetId, option.getId(),
                                messageExtra.getGroupId()).send(getActivity(), 102, StringDecoder.decode(""));
                        AnalyticsEvents.trackOptionSelected();
                    }
                    break;
                }
                // Central state evaluation: reloads stateMap, recomputes isMatched and looks up
                // messageExtra by the posted key. If the target is matched or within
                // MessageQuota's limit and the kind is not special, it goes straight to chat.
                // Otherwise it branches first on a missing extra, then on the extra's kind.
                case 11: {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + targetId);
                    currentMessageKey = (String) msg.obj;
                    Logger.log(StringDecoder.decode("") + targetId + StringDecoder.decode(""), ""
                            + currentMessageKey);
                    stateMap = MessageUtils.getState(targetId);
                    // getState can return null for a target with no saved state; an empty map
                    // makes the lookups below return null instead of failing.
                    if (stateMap == null) {
                        stateMap = new ConcurrentHashMap<>();
                    }
                    String action = (String) stateMap.get(StringDecoder.decode(""));
                    Boolean flag = (Boolean) stateMap.get(StringDecoder.decode(""));
                    String action2 = (String) stateMap.get(StringDecoder.decode(""));
                    String kindInMap = (String) stateMap.get(StringDecoder.decode(""));
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + action
                            + StringDecoder.decode("") + flag
                            + StringDecoder.decode("") + action2
                            + StringDecoder.decode("") + kindInMap);
                    isMatched = isMatchedRelation(action);
                    // The cache is created lazily here because only this case reads from it.
                    if (messageCache == null) {
                        messageCache = new Cache<>();
                    }
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + currentMessageKey);
                    messageExtra = messageCache.get(currentMessageKey);
                    String kind = null;
                    if (messageExtra != null) {
                        kind = messageExtra.getKind();
                    }
                    // Example: an unmatched target outside the quota limit gives kindCondition
                    // true, so even an ordinary kind goes through the branches below. A matched
                    // target with an ordinary kind skips them and gets chat.
                    boolean kindCondition = !isMatched && !MessageQuota.isWithinLimit(targetId);
                    if (kindCondition || !isNotSpecialKind(messageExtra, kind)) {
                        // No cached extra, so the decision uses only the state map. With the flag
                        // set, the action, second action and kind entries choose gift prompt, chat
                        // or pay; without it, the action and VIP status choose chat or pay.
                        if (messageExtra == null) {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (flag != null && flag) {
                                if (TextUtils.equals(action, StringDecoder.decode(""))) {
                                    // If action2 matches neither constant, nothing is applied and
                                    // the previous bottom state stays.
                                    if (TextUtils.equals(action2, StringDecoder.decode(""))) {
                                        applyState(stateGift, MyApplication.userDataConfig.getGiftPromptText());
                                    } else if (TextUtils.equals(action2, StringDecoder.decode(""))) {
                                        if (MyApplication.isVip()) {
                                            applyState(stateChat, (String) null);
                                        } else {
                                            applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(kindInMap) && TextUtils.equals(kindInMap, StringDecoder.decode(""))) {
                                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                    applyState(stateGift, MyApplication.userDataConfig.getGiftPromptText());
                                } else {
                                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                    if (MyApplication.isVip()
                                            || TextUtils.equals(action, StringDecoder.decode(""))) {
                                        applyState(stateChat, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                    }
                                }
                            } else {
                                if (TextUtils.equals(action, StringDecoder.decode(""))
                                        || MyApplication.isVip()
                                        && TextUtils.equals(action, StringDecoder.decode(""))) {
                                    applyState(stateChat, (String) null);
                                } else {
                                    applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                }
                            }
                            // Leaves the switch early, so the closing log below runs only for a
                            // non-null extra.
                            break;
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            JSONObject giftObj = null;
                            // A parse failure is only printed; giftObj stays null and the default
                            // value is used.
                            try {
                                giftObj = new JSONObject(messageExtra.getContent());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String extraValue;
                            if ((giftObj != null)
                                    && (!TextUtils.isEmpty(giftObj.optString(StringDecoder.decode(""))))) {
                                extraValue = giftObj.optString(StringDecoder.decode(""));
                            } else {
                                extraValue = StringDecoder.decode("");
                            }
                            MessageUtils.saveState(targetId, null, extraValue, false, null, null, null,
                                    null, null);
                            if (messageExtra.getOptions() != null) {
                                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                applyState(stateAccept, (String) null);
                            } else {
                                if (MyApplication.isVip()) {
                                    applyState(stateChat, (String) null);
                                } else {
                                    Boolean afterChat = (Boolean) stateMap.get(StringDecoder.decode(""));
                                    if ((afterChat != null)
                                            && (afterChat == true)) {
                                        applyState(stateIdle, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                    }
                                }
                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + messageExtra.getContent());
                            String indexText;
                            if (messageExtra.getContent() != null && messageExtra.getIndex() != null) {
                                indexText = "" + messageExtra.getIndex().intValue();
                            } else {
                                indexText = StringDecoder.decode("");
                            }
                            if (MyApplication.isVip()) {
                                MessageUtils.saveState(targetId, StringDecoder.decode(""), indexText, true, null,
                                        null, null, null, null);
                                applyState(stateChat, (String) null);
                            } else if (TextUtils.equals(indexText, StringDecoder.decode(""))) {
                                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                requestGiftPurchase(Integer.parseInt(indexText));
                            } else {
                                MessageUtils.saveState(targetId, StringDecoder.decode(""), indexText, true, null,
                                        null, null, null, null);
                                requestMessage(1, 200, null, true);
                                applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            requestServerTime();
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            if (!TextUtils.equals(action, StringDecoder.decode(""))) {
                                MessageUtils.saveDateState(targetId, StringDecoder.decode(""), null, true, null);

                                requestMessage(1, 200, null, true);
                            }

                            if (TextUtils.equals(action, StringDecoder.decode(""))
                                    || MyApplication.isVip()) {
                                applyState(stateChat, (String) null);
                            } else {
                                applyState(statePay, MyApplication.userDataConfig.getReplyPayPromptText());
                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            Boolean after = (Boolean) stateMap.get(StringDecoder.decode(""));
                            Boolean diss = (Boolean) stateMap.get(StringDecoder.decode(""));
                            if ((after != null) && (after == true)) {
                                if (MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode(""))
                                        || TextUtils.equals(action, StringDecoder.decode(""))) {
                                    applyState(stateChat, (String) null);
                                } else {
                                    applyState(statePay, MyApplication.userDataConfig.getReplyPayPromptText());
                                }
                            } else {
                                if ((diss != null) && (!diss)) {
                                    // Here isVipUser alone also allows chat, in addition to the
                                    // action checks.
                                    if (TextUtils.equals(action, StringDecoder.decode(""))
                                            || (MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode("")))
                                            || MyApplication.isVipUser()) {
                                        applyState(stateChat, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                    }
                                } else if ((diss != null) && (diss)) {
                                    applyState(stateDateOp, MyApplication.userDataConfig.getAgreeDatePromptText());
                                }

                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            StringDecoder.decode("");
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            Boolean after = (Boolean) stateMap.get(StringDecoder.decode(""));
                            String localId = (String) stateMap.get(StringDecoder.decode(""));
                            String dateId = null;
                            if (messageExtra.getDateId() != 0L) {
                                dateId = "" + messageExtra.getDateId();
                            }
                            if (TextUtils.equals(localId, dateId)) {
                                if ((after != null) && (after == true)) {
                                    if (MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode(""))
                                            || TextUtils.equals(action, StringDecoder.decode(""))
                                            || MyApplication.isVipUser()) {
                                        applyState(stateChat, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getReplyPayPromptText());
                                    }
                                } else {
                                    applyState(stateQuick, MyApplication.userDataConfig.getReplyDatePromptText());
                                }
                            } else {
                                MessageUtils.saveDateState(targetId, null, false, false, dateId);
                                applyState(stateQuick, MyApplication.userDataConfig.getReplyDatePromptText());
                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            Boolean after = (Boolean) stateMap.get(StringDecoder.decode(""));
                            if (TextUtils.equals((String) stateMap.get(StringDecoder.decode("")),
                                    "" + messageExtra.getRecordId())) {
                                if ((after != null) && (after)) {
                                    if (MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode(""))
                                            || TextUtils.equals(action, StringDecoder.decode(""))) {
                                        applyState(stateChat, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getDefaultPayPromptText());
                                    }
                                } else {
                                    applyState(stateTemp, MyApplication.userDataConfig.getTempPromptText());
                                }
                            } else {
                                MessageUtils.saveRecordState(targetId, StringDecoder.decode(""),
                                        "" + messageExtra.getRecordId(), false);
                                applyState(stateTemp, MyApplication.userDataConfig.getTempPromptText());
                            }
                        } else if (messageExtra != null && TextUtils.equals(kind, StringDecoder.decode(""))) {
                            if (!TextUtils.equals(action, StringDecoder.decode(""))
                                    || !TextUtils.equals(action, StringDecoder.decode(""))) {
                                MessageUtils.saveDateState(targetId, StringDecoder.decode(""), null, null, null);
                                requestMessage(1, 200, null, true);
                            }

                            if ((MyApplication.isVip() && TextUtils.equals(action,
                                    StringDecoder.decode(""))) || TextUtils.equals(action, StringDecoder.decode(""))) {
                                applyState(stateChat, (String) null);
                            } else {
                                applyState(statePay, MyApplication.userDataConfig.getDefaultPayPromptText());
                            }
                        }
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        // A matched or in-quota target with an ordinary kind gets plain chat.
                        applyState(stateChat, (String) null);
                    }
                    break;
                }
                // Gift panel selection. isMonetaryPrice picks the money price when it is non-zero,
                // otherwise the fcoin price, and that price is compared with the matching balance
                // (a null balance counts as 0). Example: price 5.0 against a coin balance of 3.0
                // compares greater, so the recharge text shows and giftAffordable is false. With a
                // balance of 8.0 the recharge text hides and the gift can be given.
                case 12: {
                    currentGoods = (Goods) msg.obj;
                    boolean flag = isMonetaryPrice(currentGoods.getPrice(),
                            currentGoods.getCoinPrice());
                    String coinStr;
                    if (flag) {
                        giftCurrency = StringDecoder.decode("");
                        coinStr = AppUtils2.formatAmount(MyApplication.currentUser.getCoin().doubleValue()) + StringDecoder.decode("");
                        if (Double.compare(currentGoods.getPrice(),
                                MyApplication.currentUser.getCoin() == null ? 0d
                                        : MyApplication.currentUser.getCoin().doubleValue()) > 0) {
                            giftRechargeText.setVisibility(View.VISIBLE);
                            giftGiveButton.setTag(StringDecoder.decode(""));
                            giftGiveButton.setText(StringDecoder.decode(""));
                            giftAffordable = false;
                        } else {
                            giftRechargeText.setVisibility(View.GONE);
                            giftGiveButton.setTag(StringDecoder.decode(""));
                            giftGiveButton.setText(StringDecoder.decode(""));
                            giftAffordable = true;
                        }
                    } else {
                        giftCurrency = StringDecoder.decode("");
                        coinStr = AppUtils2.formatAmount(MyApplication.currentUser.getFcoin().doubleValue()) + StringDecoder.decode("");
                        if (Double.compare(currentGoods.getCoinPrice(),
                                MyApplication.currentUser.getFcoin() == null ? 0d
                                        : MyApplication.currentUser.getFcoin().doubleValue()) > 0) {
                            giftRechargeText.setVisibility(View.VISIBLE);
                            giftAffordable = false;
                            giftGiveButton.setText(StringDecoder.decode(""));
                            giftGiveButton.setTag(StringDecoder.decode(""));
                        } else {
                            giftRechargeText.setVisibility(View.GONE);
                            giftGiveButton.setTag(StringDecoder.decode(""));
                            giftGiveButton.setText(StringDecoder.decode(""));
                            giftAffordable = true;
                        }
                    }
                    // Set in both branches, so the text shows the balance of the currency that
                    // would be charged.
                    giftBalanceText.setText(StringDecoder.decode("") + coinStr);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Set by the code-501 result to 1 when presents may be given, otherwise 0.
     */
    private int presentsAvailable = 0;

    /**
     * Order matters here. Views must be found before initIntentData sets the title and button
     * visibility, and targetId must be read before initBottomState and needsStateCheck use it. The
     * conversation fragment is attached last, with that targetId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengStatsUtil.trackChatOpen();
        setContentView(R.layout.activity_test2_fragment);
        initViews();
        initIntentData();
        initBottomState();
        // When a check is due, the code-100 result runs the evaluation, so needsRefresh is cleared
        // to stop the first onResume from doing it again.
        if (needsStateCheck()) {
            needsRefresh = false;
            showLoading(null);
            requestMessage(-1, 100, null, false);
        }
        initConversationFragment();
        trackCachedExtra();
    }

    /**
     * Reports analytics once per cached extra. It reads the extra stored for this user and target;
     * for the four tracked kinds it marks the extra shown, sends events by kind and type, and
     * writes it back with the tracked flag, so a later open skips it.
     */
    private void trackCachedExtra() {
        if (!MessageQuota.isWithinLimit(targetId))
            AnalyticsEvents.trackChatEnter();
        String key = StringDecoder.decode("") + MyApplication.getCurrentUserId()
                + targetId;
        String datas = Prefs.getString(key);
        MessageExtra extra = new Cache<MessageExtra>().get(datas);
        if (extra == null || extra.isTracked())
            return;
        if (TextUtils.equals(extra.getKind(), StringDecoder.decode(""))
                || TextUtils.equals(extra.getKind(), StringDecoder.decode(""))
                || TextUtils.equals(extra.getKind(), StringDecoder.decode(""))
                || TextUtils.equals(extra.getKind(), StringDecoder.decode(""))) {
            MessageUtils.markExtraShown(targetId);
            if (TextUtils.equals(extra.getKind(), StringDecoder.decode(""))) {
                if (extra.getType() == 1)
                    AnalyticsEvents.trackFirstKindShown();
                else if (extra.getType() == 2) {
                    AnalyticsEvents.trackTypeTwoShown();
                }
            } else if (TextUtils.equals(extra.getKind(), StringDecoder.decode(""))) {
                if (extra.getType() == 1) {
                    AnalyticsEvents.trackSecondKindShown();
                } else if (extra.getType() == 2) {
                    AnalyticsEvents.trackTypeTwoShown();
                }
            }
            extra.setTracked(true);
            Cache.put(datas, extra);
        }
    }

    /**
     * The chain reduces to this: true when messageExtra is null, otherwise true only if tag equals
     * none of the five constants. Trace for a null extra: the first assignment gives true, the
     * three ternaries keep it because their conditions need a non-null extra, and the last keeps
     * it because messageExtra == null selects result.
     */
    protected boolean isNotSpecialKind(MessageExtra messageExtra, String tag) {
        boolean result = messageExtra == null
                || !TextUtils.equals(tag, StringDecoder.decode(""));
        result = messageExtra != null
                && TextUtils.equals(tag, StringDecoder.decode("")) ? false
                : result;
        result = messageExtra != null
                && TextUtils.equals(tag, StringDecoder.decode("")) ? false
                : result;
        result = messageExtra != null
                && TextUtils.equals(tag, StringDecoder.decode("")) ? false
                : result;
        result = messageExtra == null
                || !TextUtils.equals(tag, StringDecoder.decode("")) ? result : false;
        return result;
    }

    /**
     * The conversation type comes from the last path segment of the intent URI, defaulting to
     * PRIVATE; Enum.valueOf throws if that segment names no ConversationType. Old messages are
     * cleared, a URI is built from the package name, the type and targetId, and the fragment
     * replaces the container content.
     */
    private void initConversationFragment() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }

        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        if (getIntent().getData() != null) {
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData()
                    .getLastPathSegment().toUpperCase(Locale.US));
        }

        // Clearing the adapter keeps messages of the previous conversation from showing after
        // onNewIntent switches targets.
        if ((messageFragment.getMessageAdapter() != null)) {
            messageFragment.getMessageAdapter().clear();
            messageFragment.getMessageAdapter().notifyDataSetChanged();
        }

        Uri uri = Uri.parse(StringDecoder.decode("") + getApplicationInfo().packageName)
                .buildUpon().appendPath(StringDecoder.decode(""))
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter(StringDecoder.decode(""), targetId)
                .appendQueryParameter(StringDecoder.decode(""), chatNameText.toString())
                .build();

        messageFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation_layout, messageFragment);
        transaction.commit();
    }

    /**
     * Fetches configuration under request code 204, whose result reads the server time to compare
     * with the extra's expiry.
     */
    protected void requestServerTime() {
        showLoading(null);
        ApiRequests.getEmptyConfig().send(getActivity(), 204);
    }

    /**
     * Registers as the ChatManager listener only while resumed. It refreshes the gift balance
     * after a possible recharge and re-evaluates the bottom state when needsRefresh is set. It
     * switches to chat if the user became VIP while the VIP prompt was showing, then replays
     * pending sends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 聊天管理类-设置监听
        ChatManager.getInstance().setListener(this);
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, StringDecoder.decode(""));
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + targetId);

        if (giftInflated) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            refreshGiftBalance();
        }
        if (needsRefresh) {
            String key = StringDecoder.decode("") + MyApplication.getCurrentUserId()
                    + targetId;
            onExtraChanged(Prefs.getString(key));
        }

        // A visible VIP prompt combined with active VIP status means the purchase happened while
        // this screen showed the prompt.
        if (buyVipLayout.getVisibility() == View.VISIBLE && MyApplication.isVip()) {
            requestMessage(1, 200, null, true);
            MessageUtils.saveState(targetId, StringDecoder.decode(""), null, null, null, null,
                    null, null, null);
            applyState(stateChat, (String) null);
        }
        resendPendingMessages();
        MessageRecall.processPendingMessages(targetId);
    }

    @Override
    public void resendPendingMessages() {
        String key = StringDecoder.decode("")
                + MyApplication.currentUser.getUserId().longValue() + targetId;
        String stickerTextObj = Prefs.getString(key);
        if (!TextUtils.isEmpty(stickerTextObj)) {
            String[] objs = stickerTextObj.split(StringDecoder.decode(""));
            resendTextMessage(objs[0], objs[1], objs[2], objs[3]);
        }

        String keyOther = StringDecoder.decode("")
                + MyApplication.currentUser.getUserId().longValue() + targetId;
        String objsJson = Prefs.getString(keyOther);
        if (!TextUtils.isEmpty(objsJson)) {
            String[] objs = objsJson.split(StringDecoder.decode(""));
            resendStateRequest(objs[0], objs[1], 300);
        }
    }

    /**
     * Deletes the earlier local message by id before sending the text again, so the conversation
     * does not hold two copies; a non-numeric id skips the delete. Success clears the stored
     * record. Failure rewrites it with the new message id from the callback, so the next replay
     * deletes that copy.
     */
    private void resendTextMessage(String title, String extra, String type, String msgId) {
        try {
            int id = Integer.parseInt(msgId);
            RongIM.getInstance().deleteMessages(new int[]{id}, null);
        } catch (NumberFormatException e) {

        }
        TextMessage textMsg = TextMessage.obtain(title);
        if (!TextUtils.isEmpty(extra)) {
            textMsg.setExtra(extra);
        }
        RongIM.getInstance().sendMessage(
                Conversation.ConversationType.PRIVATE, "" + targetId, textMsg, null, null,
                new RongIMClient.SendMessageCallback() {

                    @Override
                    public void onSuccess(Integer arg0) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        Prefs.putString(StringDecoder.decode("")
                                + MyApplication.currentUser.getUserId().longValue()
                                + targetId, null);
                    }

                    @Override
                    public void onError(Integer arg0, RongIMClient.ErrorCode arg1) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        Prefs.putString(StringDecoder.decode("")
                                        + MyApplication.currentUser.getUserId().longValue() + targetId, title
                                + StringDecoder.decode("") + extra + StringDecoder.decode("")
                                + type + StringDecoder.decode("") + arg0);
                    }
                }, null);
    }

    /**
     * Parses the stored type and resends the filter-list request under the given code; a
     * non-numeric type drops the request.
     */
    private void resendStateRequest(String type, String attach, int code) {
        try {
            int typeInt = Integer.parseInt(type);
            ApiRequests.getFilterList(targetId, typeInt, attach).send(this, code);
        } catch (NumberFormatException e) {

        }

    }

    /**
     * Code 300 is the background replay from resendPendingMessages, so its failures skip the base
     * class handling.
     */
    @Override
    public void onRequestFailed(int code) {
        if (code != 300) {
            super.onRequestFailed(code);
        }
    }

    /**
     * Re-posts message 12 for currentGoods, so the balance text and give button reflect a balance
     * that may have changed on another screen.
     */
    private void refreshGiftBalance() {
        handler.obtainMessage(12, currentGoods).sendToTarget();
    }

    /**
     * With intent data, the title and targetId come from URI query parameters and the title is
     * saved to preferences. Without it, the saved title is used and targetId keeps its value. Then
     * the report text, first-time tips and the voice and gift buttons are set up.
     */
    private void initIntentData() {
        defaultTitle = "";

        if (getIntent().getData() != null) {
            defaultTitle = getIntent().getData().getQueryParameter(StringDecoder.decode(""));
            targetId = getIntent().getData().getQueryParameter(StringDecoder.decode(""));
            MyApplication.pendingTag = targetId;
            chatNameText.setText(defaultTitle);
            Prefs.putString(StringDecoder.decode(""), defaultTitle);
        } else {
            defaultTitle = Prefs.getString(StringDecoder.decode(""));
            if (defaultTitle == null) {
                defaultTitle = "";
            }
        }
        if (MessageQuota.shouldLimit(targetId)) {
            reportText.setVisibility(View.VISIBLE);
            // The tips show once across all chats: the flag is read with default true and set to
            // false the first time.
            boolean isFirstChat = Prefs.getBoolean(StringDecoder.decode(""), true);
            if (isFirstChat) {
                Prefs.putBoolean(StringDecoder.decode(""), false);
                tipsLayout.setVisibility(View.VISIBLE);
            }
        }

        // The voice button needs a VIP user, an available call service and a target outside
        // MessageQuota's limit.
        voiceButtonLayout.setVisibility(
                ((MyApplication.isVipUser()) && CallHelper.isAgoraAvailable() && !MessageQuota
                        .isWithinLimit(targetId)) ? View.VISIBLE : View.GONE);

        // By the negated conditions, the gift button shows only for a VIP user with default config
        // and a target outside the limit.
        giftButtonLayout.setVisibility((!MyApplication.isVipUser()
                || !MyApplication.isConfigDefault() || MessageQuota
                .isWithinLimit(targetId)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Provisional state before any server or cache data: chat for in-quota targets or VIP users,
     * otherwise the default pay prompt. Message 11 later replaces it.
     */
    private void initBottomState() {
        if (MessageQuota.isWithinLimit(targetId) || MyApplication.isVip()) {
            applyState(stateChat, (String) null);
        } else {
            applyState(statePay, MyApplication.userDataConfig.getDefaultPayPromptText());
        }
    }

    /**
     * Repeats the intent-dependent part of onCreate for a reused instance. Views and the state set
     * by initBottomState are not reset here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initIntentData();
        if (needsStateCheck()) {
            needsRefresh = false;
            showLoading(null);
            requestMessage(-1, 100, null, false);
        }
        initConversationFragment();
    }

    /**
     * Decides whether to fetch the relation state from the server. The last check time is kept in
     * preferences, and both stored values are parsed with Long.parseLong, so they must be decimal
     * millisecond strings. An empty last value stores now and returns true. Otherwise a compareDay
     * result of 0 returns false, a negative result stores now and returns true, and a positive
     * result returns false.
     */
    private boolean needsStateCheck() {
        boolean freshNeeded = true;
        String key = "" + StringDecoder.decode("")
                + MyApplication.getCurrentUserId() + targetId;

        String lastRefresh = Prefs.getString(key);

        String now = Prefs.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(lastRefresh)) {
            Prefs.putString(key, now);
            freshNeeded = true;
        } else {
            int compare = AppUtils2.compareDay(new Date(Long.parseLong(lastRefresh)),
                    new Date(Long.parseLong(now)));
            if (compare == 0) {
                freshNeeded = false;
            } else if (compare < 0) {
                Prefs.putString(key, now);
                freshNeeded = true;
            } else {
                freshNeeded = false;
            }
        }

        ConcurrentHashMap<String, Object> datas = MessageUtils
                .getState(targetId);
        // Overrides the day rule: when no state is saved, or its entry differs from the constant,
        // a check is forced.
        if (!(datas != null
                && TextUtils.equals(StringDecoder.decode(""),
                (String) datas.get(StringDecoder.decode(""))))) {
            freshNeeded = true;
        }

        return freshNeeded;
    }

    /**
     * Main entry for bottom changes. Idle and pay become chat, with a quota dialog, when
     * MessageQuota allows the target. The prompt text is set first; then exactly one of the three
     * bottom containers is made visible, and its helper adjusts the panels inside. Helpers such as
     * checkVipQuota and checkTempStatus call back into applyState, so one call can end in another
     * state.
     */
    private void applyState(int state, String arg1) {
        if ((state == stateIdle || state == statePay)
                && MessageQuota.isAllowed(targetId)) {
            MessageQuota.showQuotaDialog(this);
            state = stateChat;
        }
        showStateText(state, arg1);

        if (state == stateGift || state == stateGreet || state == stateAccept
                || state == stateDecline) {
            commonBottomLayout.setVisibility(View.GONE);
            dateBottomLayout.setVisibility(View.GONE);
            sayHelloBottomLayout.setVisibility(View.VISIBLE);
            applyPromptState(state);
        } else if (state == stateQuick || state == stateDateOp) {
            commonBottomLayout.setVisibility(View.GONE);
            sayHelloBottomLayout.setVisibility(View.GONE);
            dateBottomLayout.setVisibility(View.VISIBLE);
            applyBottomState(state);

        } else {
            dateBottomLayout.setVisibility(View.GONE);
            sayHelloBottomLayout.setVisibility(View.GONE);
            commonBottomLayout.setVisibility(View.VISIBLE);
            applyVisibilityForState(state);

        }

    }

    /**
     * Only non-empty text is applied, so a null argument keeps the earlier prompt text; states
     * without a prompt view ignore the argument.
     */
    private void showStateText(int state, String arg1) {
        if (!TextUtils.isEmpty(arg1)) {
            if (state == stateGift) {
                giftPromptText.setText(arg1);
            } else if (state == statePay) {
                buyVipPromptText.setText(arg1);
            } else if (state == stateQuick) {
                replyDatePromptText.setText(arg1);
            } else if (state == stateDateOp) {
                agreeDatePromptText.setText(arg1);
            } else if (state == stateTemp) {
                tempPromptText.setText(arg1);
            }

        }

    }

    /**
     * Handles the states on the common bottom layout by hiding the other prompts and showing the
     * one for the state. Inflated stubs are hidden only after their flags confirm inflation.
     */
    private void applyVisibilityForState(int state) {
        switch (state) {
            case 0:
                quickReplyLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                tempPromptLayout.setVisibility(View.GONE);
                // Idle shows the cover over the input but leaves the gift and accept-gift stubs as
                // they are.
                bottomCoverLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                bottomCoverLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                tempPromptLayout.setVisibility(View.GONE);
                if (acceptGiftInflated) {
                    acceptGiftStub.setVisibility(View.GONE);
                }
                if (giftInflated) {
                    giftStub.setVisibility(View.GONE);
                }
                break;
            case 3:
                bottomCoverLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                tempPromptLayout.setVisibility(View.GONE);
                // Pay hands off to checkVipQuota, which shows the VIP prompt or re-enters
                // applyState with chat or the free-chat state.
                checkVipQuota();

                if (giftInflated) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    giftStub.setVisibility(View.GONE);
                }
                break;
            case 7:// 自由聊天期间
                bottomCoverLayout.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.VISIBLE);
                tempPromptLayout.setVisibility(View.GONE);
                // Example: a limit of 5 with 2 used shows 3 in the free-chat text.
                freeChatPromptText.setText(StringDecoder.decode("")
                        + (MyApplication.userDataConfig.getFreeChatLimit() - MyApplication.userDataConfig
                                .getFreeChatUsed()) + StringDecoder.decode(""));
                break;
            case 10:
                quickReplyLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                bottomCoverLayout.setVisibility(View.GONE);
                tempPromptLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the two prompts inside the date layout, which applyState has already made visible.
     */
    private void applyBottomState(int state) {
        switch (state) {
            case 8:
                agreeDatePromptLayout.setVisibility(View.GONE);
                replyDatePromptLayout.setVisibility(View.VISIBLE);
                break;
            case 9:
                replyDatePromptLayout.setVisibility(View.GONE);
                agreeDatePromptLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the states on the say-hello layout. The option group and accept-gift panel are
     * inflated on first show and only toggled afterwards, because a ViewStub can be inflated only
     * once.
     */
    private void applyPromptState(int state) {
        switch (state) {
            case 2:
                bottomCoverLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                if (giftInflated) {
                    giftStub.setVisibility(View.GONE);
                }
                // With the config switch not set to 1, the gift state falls back to chat or pay
                // through checkTempStatus.
                if (MyApplication.userDataConfig.getGiftPromptSwitch() == 1) {
                    giftPromptLayout.setVisibility(View.VISIBLE);
                } else {
                    checkTempStatus();
                }
                break;
            case 4:
                bottomCoverLayout.setVisibility(View.GONE);
                optionGroupStub.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.VISIBLE);
                if (giftInflated) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    giftStub.setVisibility(View.GONE);
                }
                break;
            case 5:
                bottomCoverLayout.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                if (optionGroupInflated) {
                    optionGroupStub.setVisibility(View.VISIBLE);
                } else {
                    showOptionGroup(messageExtra);
                }
                break;
            case 6:
                bottomCoverLayout.setVisibility(View.GONE);
                giftPromptLayout.setVisibility(View.GONE);
                buyVipLayout.setVisibility(View.GONE);
                freeChatLayout.setVisibility(View.GONE);
                quickReplyLayout.setVisibility(View.GONE);
                if (optionGroupInflated) {
                    optionGroupStub.setVisibility(View.GONE);
                }
                if (acceptGiftInflated) {
                    // When the panel already exists, its text is rebound to the current goods
                    // note; messageExtra must be non-null here.
                    if (currentGoods != null && messageExtra.getGoods() != null) {
                        bindAcceptGift(messageExtra.getGoodsNote());
                    }
                    acceptGiftStub.setVisibility(View.VISIBLE);
                } else {
                    showAcceptGift(messageExtra);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Decides again between chat and pay from the saved action, VIP status and VIP-user status;
     * does nothing when no state is saved.
     */
    private void checkTempStatus() {
        stateMap = MessageUtils.getState(targetId);
        if (stateMap != null) {
            String action = (String) stateMap.get(StringDecoder.decode(""));
            if ((MyApplication.isVip() && TextUtils.equals(action, StringDecoder.decode("")))
                    || TextUtils.equals(action, StringDecoder.decode("")) || MyApplication.isVipUser()) {
                applyState(stateChat, (String) null);
            } else {
                applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
            }
        }
    }

    /**
     * A limit of -1 means unlimited free chats and gives chat. Otherwise, example: limit 3 with 3
     * used shows the VIP prompt and hides the free-chat prompt, while 1 used moves to the
     * free-chat state.
     */
    private void checkVipQuota() {
        if (MyApplication.userDataConfig.getFreeChatLimit() == -1) {
            applyState(stateChat, (String) null);
        } else {
            if (MyApplication.userDataConfig.getFreeChatUsed() >= MyApplication.userDataConfig
                    .getFreeChatLimit()) {

                UmengStatsUtil.trackFreeChatUsedUp();
                buyVipLayout.setVisibility(View.VISIBLE);
                freeChatLayout.setVisibility(View.GONE);
            } else {
                applyState(stateDateWait, (String) null);
            }
        }

    }

    /**
     * Sends the search request with a distance value from the state map and the index. The value
     * is a default constant when empty and null when no state is saved. The code-101 result is
     * handled as the greeting.
     */
    private void requestGiftPurchase(int giftIndex) {
        String distance = null;
        showLoading(null);
        stateMap = MessageUtils.getState(targetId);
        if (stateMap != null) {
            distance = (String) stateMap.get(StringDecoder.decode(""));
            if (TextUtils.isEmpty(distance)) {
                distance = StringDecoder.decode("");
            }
        }
        ApiRequests.getSearchResult(targetId, distance, giftIndex)
                .send(getActivity(), 101, StringDecoder.decode(""));
    }

    /**
     * Accepts or declines the goods shown in the accept-gift panel; the result is handled under
     * code 202.
     */
    private void requestAcceptGift(Goods goods, boolean receive) {
        showLoading(StringDecoder.decode(""));
        ApiRequests.setFlag(goods.getId(), receive)
                .send(getActivity(), 202, StringDecoder.decode(""));
    }

    /**
     * targetId must be numeric, because Long.parseLong throws otherwise; the code-201 result
     * carries the goods for the gift panel.
     */
    private void requestGiftList() {
        showLoading(StringDecoder.decode(""));
        ApiRequests.getAccountStatus(Long.parseLong(targetId)).send(getActivity(), 201, StringDecoder.decode(""));
    }

    /**
     * buttonText receives the target id from the give button and is parsed as a long; message is
     * the currency flag (0 or 1) chosen there. The result arrives as code 203.
     */
    private void requestSendGift(int type, long objectId, int message, String buttonText,
                                 int to) {
        showLoading(StringDecoder.decode(""));
        ApiRequests.addGoodsRecord(objectId, message, to, Long.parseLong(buttonText), type, 0L)
                .send(getActivity(), 203, StringDecoder.decode(""));
    }

    /**
     * Asks the server for the relation state under the given code. Sticky code-200 requests are
     * also stored as text and button joined by a separator, under a per-user, per-target key, so
     * they can be replayed if the result never arrives. A null button is stored as the text
     * "null".
     */
    private void requestMessage(int text, int statePayMessage, String button, boolean sticker) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + targetId);
        showLoading(null);
        ApiRequests.getFilterList(targetId, text, button).send(this, statePayMessage);

        if (sticker && statePayMessage == 200) {
            String key = StringDecoder.decode("")
                    + MyApplication.currentUser.getUserId().longValue() + targetId;
            String value = text + StringDecoder.decode("") + button;

            Prefs.putString(key, value);
        }
    }

    /**
     * Dispatches every ApiRequests result by request code. Most cases hide the loading indicator,
     * act only when the error code is 0, and otherwise show the server's message as a toast.
     */
    @Override
    public void onRequestResult(HttpResponse response, int statePayMessage) {
        JSONObject object = response.getJson();
        int errorCode = object.optInt(StringDecoder.decode(""));
        int stateCount;

        switch (statePayMessage) {
            // Initial state check from onCreate or onNewIntent. It saves relation and count,
            // updates isMatched and then runs the cached-extra evaluation that onResume skipped.
            case 100:
                hideLoading();
                if (errorCode == 0) {
                    stateCount = object.optInt(StringDecoder.decode(""));
                    String relation = object.optString(StringDecoder.decode(""));
                    MessageUtils.saveState(targetId, relation, null, null,
                            "" + stateCount, null, null, null, null);
                    isMatched = isMatchedRelation(relation);
                    String key = StringDecoder.decode("") + MyApplication.getCurrentUserId()
                            + targetId;
                    String target = Prefs.getString(key);
                    onExtraChanged(target);
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            case 101: // 获取打招呼语
                hideLoading();
                if (errorCode == 0) {
                    greet = BeanParser.parseGreet(response.getJson());
                    if (!TextUtils.isEmpty(greet.getContent())) {
                        quickReplyContentText.setText(greet.getContent());
                        applyState(stateGreet, (String) null);
                    } else {
                        if (MyApplication.isVip()) {
                            applyState(stateChat, (String) null);
                        } else {
                            applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                            UmengStatsUtil.trackPayPromptShown();
                        }
                    }
                    // A sticky refresh follows the greeting; then the greeting type, or a default
                    // constant, is saved into the state.
                    requestMessage(1, 200, null, true);

                    MessageUtils.saveState(
                            targetId,
                            StringDecoder.decode(""),
                            greet != null && greet.getType() != null
                                    ? "" + greet.getType().intValue() : StringDecoder.decode(""),
                            true, null, null, null, null, null);
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            case 102:// 收集Option选择
                if (errorCode == 0) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Task progress requested after a failed call request; the count is only logged.
            case 110:
                if (object.optInt(StringDecoder.decode("")) == 0) {
                    int recordCount = BeanParser.parseSign(response.getJson()).getCount();
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + recordCount);
                }
                break;
            // Result of requestMessage or of a replayed request, and a per-user, per-target
            // preference entry is cleared first, even on error. On success chat is applied when
            // the server state allows it. Otherwise a pending refresh from message 3 applies the
            // default pay prompt; with neither, the state stays. A tapped free-chat prompt adds
            // one to the used count here.
            case 200:
            case 300:
                hideLoading();
                Prefs.putString(
                        StringDecoder.decode("")
                                + MyApplication.currentUser.getUserId().longValue()
                                + targetId, null);
                if (errorCode == 0) {
                    stateCount = object.optInt(StringDecoder.decode(""));
                    String state = object.optString(StringDecoder.decode(""));
                    isMatched = isMatchedRelation(state);

                    if (MyApplication.isVip() && TextUtils.equals(state, StringDecoder.decode(""))
                            || TextUtils.equals(state, StringDecoder.decode(""))) {
                        applyState(stateChat, (String) null);
                    } else if (pendingRefresh) {
                        pendingRefresh = false;
                        applyState(statePay, MyApplication.userDataConfig.getDefaultPayPromptText());
                    }
                    MessageUtils.saveState(targetId, state, null, null,
                            "" + stateCount, null, null, null, null);

                    if (awaitingFreeChat) {
                        awaitingFreeChat = false;
                        MyApplication.userDataConfig.setFreeChatUsed(MyApplication.userDataConfig
                                .getFreeChatUsed() + 1);
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }

                break;
            // The first goods become currentGoods, and the panel is created on first use or
            // refilled afterwards.
            case 201:// 获取礼物列表
                hideLoading();
                if (errorCode == 0) {
                    ArrayList<Goods> goods = BeanParser.parseGoodsList(object);
                    if (goods != null && goods.size() > 0) {
                        currentGoods = goods.get(0);
                        giftPromptLayout.setVisibility(View.GONE);
                        if (giftInflated) {
                            giftAdapter.setGoods(goods);
                            giftStub.setVisibility(
                                    View.VISIBLE);
                        } else {
                            showGiftPanel(goods);
                        }
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Updates level and expiry; sex 0 and 1 use different expiry setters, and other values
            // store no expiry. It saves user data, drops the cached extra and re-runs the
            // evaluation, so the accept-gift panel is replaced.
            case 202:// 处理礼物
                hideLoading();
                if (errorCode == 0) {
                    int to;
                    long timestamp = 0;
                    if (!object.isNull(StringDecoder.decode(""))) {
                        to = object.optInt(StringDecoder.decode(""));
                        MyApplication.currentUser.setLevel(Integer.valueOf(to));
                    }
                    if (!object.isNull(StringDecoder.decode(""))) {
                        timestamp = object.optLong(StringDecoder.decode(""));
                        if (MyApplication.currentUser.getSex().intValue() == 0) {
                            MyApplication.currentUser.setExpireTime(Long.valueOf(timestamp));
                        } else if (MyApplication.currentUser.getSex().intValue() == 1) {
                            MyApplication.currentUser.setVipExpireTime(Long.valueOf(timestamp));
                        }
                    }
                    MyApplication.saveUserData();
                    Cache.remove(currentMessageKey);
                    MessageUtils.saveState(targetId, null, null, false, null, null, null, null, null);
                    String key = StringDecoder.decode("")
                            + MyApplication.getCurrentUserId()
                            + targetId;
                    String datas = Prefs.getString(key);
                    onExtraChanged(datas);
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Only a non-zero timestamp sends the gift message to the chat; balances are updated
            // from the response either way.
            case 203:// 赠送礼物
                hideLoading();
                if (errorCode == 0) {
                    UmengStatsUtil.trackGiftSent();
                    long timestamp = 0;
                    if (!object.isNull(StringDecoder.decode(""))) {
                        int to = object.optInt(StringDecoder.decode(""));
                        MyApplication.currentUser.setLevel(Integer.valueOf(to));
                    }
                    if (!object.isNull(StringDecoder.decode(""))) {
                        timestamp = object.optLong(StringDecoder.decode(""));
                    }
                    if (!object.isNull(StringDecoder.decode(""))) {
                        currentGoods.setRecordId(object.optLong(StringDecoder.decode("")));
                    }
                    if (timestamp != 0L) {
                        sendGiftMessage(currentGoods, timestamp);
                    }
                    MyApplication.updateBalances(Double.valueOf(object.optDouble(StringDecoder.decode(""))),
                            Double.valueOf(object.optDouble(StringDecoder.decode(""))));
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Compares the server time with messageExtra's expiry. Example: expiry 1000 ms and
            // server time 900 ms; 900 is before 1000, so the accept-gift panel shows
            // (stateDecline). At or after the expiry, the state is reset and chat or pay is
            // chosen.
            case 204:
                hideLoading();
                if (errorCode == 0) {
                    String timeString = object.optString(StringDecoder.decode(""));
                    long atime = messageExtra.getExpireTime();
                    Date nowDate = AppUtils2.parseDate(timeString,
                            StringDecoder.decode(""));
                    Date now = new Date(atime);

                    if (messageExtra.getGoods() != null) {
                        currentGoods = messageExtra.getGoods();
                    }

                    if (nowDate.before(now)) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        applyState(stateDecline, (String) null);
                    } else {
                        String action = (String) MessageUtils.getState(targetId).get(StringDecoder.decode(""));
                        MessageUtils.saveState(targetId, null, null, false, null, null, null, null,
                                null);
                        if (TextUtils.equals(action, StringDecoder.decode(""))) {
                            if (MyApplication.isVip()) {
                                applyState(stateChat, (String) null);
                            } else {
                                applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                            }
                        } else {
                            applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                        }
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Call request result. When the second flag is 1, the call screen opens with chatUser,
            // unless caller and callee are the same. A null chatUser only shows a toast; this
            // happens while loadChatUser is still waiting for code 601. The same-user break also
            // skips the balance update.
            case 331: {
                hideLoading();
                JSONObject result = response.getJson();
                if (result.optInt(StringDecoder.decode("")) == 0) {
                    if (result.optInt(StringDecoder.decode("")) == 1) {
                        AnalyticsEvents.trackCallStarted();
                        Agora agora = BeanParser.parseAgora(response.getJson());
                        if (TextUtils.equals(agora.getCallerUid(), agora.getCalleeUid())) {
                            showToast(StringDecoder.decode(""));
                            break;
                        }
                        if (chatUser != null) {
                            openActivityWithExtras(ChatSingleCallActivity.class,
                                    StringDecoder.decode(""), chatUser,
                                    StringDecoder.decode(""),
                                    agora, StringDecoder.decode(""), Boolean.FALSE,
                                    StringDecoder.decode(""), Integer.valueOf(1002));
                        } else {
                            showToast(StringDecoder.decode(""));
                        }

                    } else {
                        AnalyticsEvents.trackCallFailed();
                        showToast(StringDecoder.decode(""));
                    }

                    if (!result.isNull(StringDecoder.decode(""))) {
                        MyApplication.updateBalances(null, Double.valueOf(result.optDouble(StringDecoder.decode(""))
                        ));
                    }
                } else {
                    showToast(StringDecoder.decode(""));
                    ApiRequests.getTaskProgress(2, 4,
                            System.currentTimeMillis(), 0, 0).send(getActivity(), 110,
                            StringDecoder.decode(""));

                }

                break;
            }
            // Reply-date success. It stores the date as replied and counts the reply for non-VIP
            // users against the limit checked in onClick. It then decides again between chat and
            // reply-pay, and sends the reply message through MessageUtils with handler code 1,
            // which the handler ignores.
            case 401:// 回复约会
                hideLoading();
                if (errorCode == 0) {
                    showToast(StringDecoder.decode(""));
                    MessageUtils.saveDateState(targetId, null, true, false,
                            "" + messageExtra.getDateId());
                    if (!MyApplication.isVip()) {
                        MyApplication.userDataConfig.setReplyDateCount(MyApplication.userDataConfig.getReplyDateCount() + 1);
                        Logger.log(StringDecoder.decode(""),
                                StringDecoder.decode("") + MyApplication.userDataConfig.getReplyDateCount());
                    }

                    stateMap = MessageUtils.getState(targetId);
                    if (stateMap != null) {
                        String relation = (String) stateMap.get(StringDecoder.decode(""));
                        isMatched = isMatchedRelation(relation);
                        if (TextUtils.equals(relation, StringDecoder.decode(""))
                                || (MyApplication.isVip() && TextUtils.equals(relation, StringDecoder.decode(""))) || MyApplication.isVipUser()) {
                            applyState(stateChat, (String) null);
                        } else {
                            applyState(statePay, MyApplication.userDataConfig.getReplyPayPromptText());
                        }

                    }
                    String result = JsonBuilder.buildDateReply(
                            StringDecoder.decode(""), messageExtra.getDateId(),
                            object.optLong(StringDecoder.decode("")), MyApplication.currentUser.getUserId().longValue(),
                            StringDecoder.decode(""));

                    MessageUtils.sendTextMessage(StringDecoder.decode(""), targetId,
                            result, handler, 1);

                    MessageUtils.markReplied(targetId);

                    if (messageExtra.getType() == 1) {
                        AnalyticsEvents.trackDateReplied();
                    }

                    // A per-date preference entry is cleared only when it holds the given
                    // constant.
                    if (TextUtils.equals(Prefs.getString(StringDecoder.decode("") + messageExtra.getDateId()),
                            StringDecoder.decode(""))) {
                        Prefs.putString(StringDecoder.decode("") + messageExtra.getDateId(), null);
                    }

                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // Agree-date success. The agree count rises only when a limit is set, the date state
            // is saved, chat or reply-pay is chosen, and the agree message is sent.
            case 402:// 同意约会
                hideLoading();
                if (errorCode == 0) {
                    showToast(StringDecoder.decode(""));
                    if (MyApplication.userDataConfig.getAgreeDateLimit() != -1) {
                        MyApplication.userDataConfig.setAgreeDateCount(MyApplication.userDataConfig.getAgreeDateCount() + 1);
                    }
                    String action;
                    stateMap = MessageUtils.getState(targetId);
                    action = (String) stateMap.get(StringDecoder.decode(""));
                    if (!TextUtils.equals(action, StringDecoder.decode(""))) {
                        MessageUtils.saveDateState(targetId, StringDecoder.decode(""), null, true, null);
                    } else {
                        MessageUtils.saveDateState(targetId, null, null, true, null);
                    }

                    if (TextUtils.equals(action, StringDecoder.decode(""))
                            || MyApplication.isVip()) {
                        applyState(stateChat, (String) null);
                    } else {
                        applyState(statePay, MyApplication.userDataConfig.getReplyPayPromptText());
                    }

                    String result = JsonBuilder.buildDateAgree(
                            StringDecoder.decode(""), messageExtra.getDateId(),
                            object.optLong(StringDecoder.decode("")));

                    MessageUtils.sendTextMessage(StringDecoder.decode(""), targetId,
                            result, handler, 2);
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // When giving is allowed, the popup is built from the list and shown; showPresentPopup
            // now finds the popup and takes its display branch. Otherwise the gift button is
            // hidden.
            case 501:// 礼物列表
                hideLoading();
                if (errorCode == 0) {
                    boolean give = object.optBoolean(StringDecoder.decode(""));
                    if (give) {
                        presentsAvailable = 1;
                        List<Present> goods = BeanParser.parsePresents(object);
                        if (goods != null && goods.size() > 0) {
                            initPresentPopup(goods);
                            showPresentPopup();
                        }
                    } else {
                        presentsAvailable = 0;
                        giftButtonLayout.setVisibility(View.GONE);
                    }
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                }
                break;
            // On success the present is sent as a chat message and the balance updated; on failure
            // the selection is cleared.
            case 502:// 赠送礼物
                hideLoading();
                if (errorCode == 0) {
                    if (currentPresent != null) {
                        sendPresentMessage(currentPresent.getId(),
                                currentPresent.getName(), currentPresent.getImage(),
                                currentPresent.getCount(), currentPresent.getType());
                    }
                    MyApplication.updateBalances(null, Double.valueOf(object.optDouble(StringDecoder.decode(""))));
                } else {
                    showToast(response.getJson().optString(StringDecoder.decode("")));
                    currentPresent = null;
                }

                break;
            // User info from the server is saved to the local database and turned into chatUser
            // with the same fixed fields as loadChatUser.
            case 601:
                hideLoading();
                if (errorCode == 0) {
                    UserInfo userInfo = BeanParser.parseRongUserInfo(object);
                    UserInfoDao.saveUser(userInfo);
                    chatUser = new User();
                    chatUser.setType(1);
                    chatUser.setUserId(Long.valueOf(targetId));
                    chatUser.setNickName(userInfo.getName());
                    chatUser.setStatus(Integer.valueOf(0));
                    chatUser.setAge(Integer.valueOf(22));
                    chatUser.setAvatar(userInfo.getPortraitUri().toString());
                    chatUser.setLocalInfo(MyApplication.getLocation());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the other participant in the in-memory cache, then the database. Only when both
     * miss is the server asked (code 601), so chatUser may stay null until that result arrives.
     * Age 22 and status 0 are fixed values.
     */
    private void loadChatUser() {
        UserInfo userInfo = MyApplication.userInfoCache.get(targetId);

        if (userInfo == null) {
            userInfo = UserInfoDao.getUser(targetId);
        }

        if (userInfo == null) {
            ApiRequests.setNickname(targetId).send(getActivity(), 601);
        } else if (userInfo != null) {
            chatUser = new User();
            chatUser.setType(1);
            chatUser.setUserId(Long.valueOf(targetId));
            chatUser.setNickName(userInfo.getName());
            chatUser.setStatus(Integer.valueOf(0));
            chatUser.setAge(Integer.valueOf(22));
            chatUser.setAvatar(userInfo.getPortraitUri().toString());
            chatUser.setLocalInfo(MyApplication.getLocation());
        }
    }

    /**
     * True only when the relation equals one constant; null gives false.
     */
    private boolean isMatchedRelation(String relation) {
        return TextUtils.equals(relation, StringDecoder.decode(""));
    }

    /**
     * Must run before any applyState call, since every state change touches these views. Views
     * inside the stubs are looked up later, after inflation.
     */
    private void initViews() {
        tempPromptLayout = (LinearLayout) findViewById(R.id.yh_chat_temp_prompt_ll);
        tempPromptText = (TextView) findViewById(R.id.yh_chat_temp_prompt_tx);
        commonBottomLayout = (RelativeLayout) findViewById(R.id.conversation_common_buttom_rl);
        replyDatePromptLayout = (LinearLayout) findViewById(R.id.yh_chat_replydate_prompt_ll);
        replyDatePromptText = (TextView) findViewById(R.id.yh_chat_replydate_prompt_tx);
        sayHelloBottomLayout = (RelativeLayout) findViewById(R.id.conversation_sayhello_buttom_rl);
        dateBottomLayout = (RelativeLayout) findViewById(R.id.conversation_dateOperation_buttom_rl);
        freeChatPromptText = (TextView) findViewById(R.id.yh_chat_free_chat_promt_tx);
        agreeDatePromptLayout = (LinearLayout) findViewById(R.id.yh_chat_agreedate_prompt_ll);
        agreeDatePromptText = (TextView) findViewById(R.id.yh_chat_agreedate_prompt_tx);
        freeChatLayout = (LinearLayout) findViewById(R.id.yh_chat_free_chat_ll);
        acceptGiftStub = (ViewStub) findViewById(R.id.yh_chat_accept_gift_viewstub);

        giftPromptLayout = (LinearLayout) findViewById(R.id.yh_chat_gift_prompt_ll);
        giftPromptText = (TextView) findViewById(R.id.yh_chat_gift_prompt_tx);
        buyVipLayout = (LinearLayout) findViewById(R.id.yh_chat_buyvip_prompt_ll);
        buyVipPromptText = (TextView) findViewById(R.id.yh_chat_buyvip_prompt_tx);
        optionGroupStub = (ViewStub) findViewById(R.id.yh_chat_option_group_viewstub);
        giftStub = (ViewStub) findViewById(R.id.yh_chat_gift_viewstub);
        quickReplyLayout = (RelativeLayout) findViewById(R.id.yh_chat_quick_reply_rl);
        quickReplyContentText = (TextView) findViewById(R.id.yh_chat_quick_reply_content_tx);
        chatNameText = (TextView) findViewById(R.id.chat_name);
        backLayout = (LinearLayout) findViewById(R.id.yh_chat_back_ly);
        bottomCoverLayout = (RelativeLayout) findViewById(R.id.yh_chat_buttom_cover_rl);

        backLayout.setOnClickListener(this);
        bottomCoverLayout.setOnClickListener(this);
        quickReplyLayout.setOnClickListener(this);
        optionGroupStub.setOnInflateListener(this);
        buyVipLayout.setOnClickListener(this);
        giftPromptLayout.setOnClickListener(this);
        giftStub.setOnInflateListener(this);
        acceptGiftStub.setOnInflateListener(this);
        freeChatLayout.setOnClickListener(this);
        replyDatePromptLayout.setOnClickListener(this);
        agreeDatePromptLayout.setOnClickListener(this);
        tempPromptLayout.setOnClickListener(this);

        reportText = (TextView) findViewById(R.id.conversation_top_report_tv);
        tipsLayout = (LinearLayout) findViewById(R.id.conversation_tips_ll);
        tipsCloseImage = (ImageView) findViewById(R.id.conversation_tips_close_iv);
        reportText.setOnClickListener(this);
        tipsCloseImage.setOnClickListener(this);

        bottomMenuLayout = (LinearLayout) findViewById(R.id.yh_conversation_bottom_menu_layout);
        voiceButtonLayout = (RelativeLayout) findViewById(R.id.yh_chat_bottom_voice_btn);
        giftButtonLayout = (RelativeLayout) findViewById(R.id.yh_chat_bottom_gift_btn);
        voiceButtonLayout.setOnClickListener(this);
        giftButtonLayout.setOnClickListener(this);
    }

    /**
     * Inflates the accept-gift stub, which triggers onInflate to set acceptGiftInflated, and binds
     * the goods from the extra. findViewById finds these views only after inflation.
     */
    private void showAcceptGift(MessageExtra messageExtra) {
        currentGoods = messageExtra.getGoods();
        acceptGiftStub.inflate();
        acceptGiftLayout = (RelativeLayout) findViewById(R.id.conversation_accept_gift_main_rl);
        acceptGiftCancelButton = (Button) findViewById(R.id.jm_conversation_accept_gift_cacle_btn);
        acceptGiftAcceptButton = (Button) findViewById(R.id.jm_conversation_accept_gift_accept_btn);
        acceptGiftImage = (SimpleDraweeView) findViewById(R.id.jm_conversation_accept_gift_img);
        acceptGiftCoinText = (TextView) findViewById(R.id.jm_conversation_accept_gift_coin_num_tx);
        acceptGiftNameText = (TextView) findViewById(R.id.jm_conversation_accept_gift_name_tx);
        acceptGiftDescText = (TextView) findViewById(R.id.conversation_accept_gift_desc_tx);

        acceptGiftCancelButton.setOnClickListener(this);
        acceptGiftAcceptButton.setOnClickListener(this);
        acceptGiftLayout.setOnClickListener(this);
        bindAcceptGift(messageExtra != null ? messageExtra.getGoodsNote() : "");
    }

    /**
     * A non-zero coin price is shown as is with one currency; otherwise the money price is
     * multiplied by 100. Example: price 1.5 and coin price 0 show 150.
     */
    private void bindAcceptGift(String txt) {
        acceptGiftImage.setImageURI(Uri.parse(AppUtils2.toImageUrl(currentGoods.getImage())));
        String currency;
        double price;
        if (currentGoods.getCoinPrice() != 0.0) {
            currency = StringDecoder.decode("");
            price = currentGoods.getCoinPrice();
        } else {
            currency = StringDecoder.decode("");
            price = currentGoods.getPrice() * 100.0;
        }
        acceptGiftNameText.setText(currentGoods.getName());
        acceptGiftCoinText.setText(AppUtils2.formatAmount(price) + currency);
        acceptGiftDescText.setText(StringDecoder.decode("") + txt
                + StringDecoder.decode(""));

    }

    /**
     * A single option becomes one full-size clickable text that posts message 10 through a
     * throttled listener, and the list is hidden. Several options go to an OptionAdapter that
     * receives the handler, with the hello text hidden when empty.
     */
    private void showOptionGroup(final MessageExtra messageExtra) {
        final List<QuestionOption> options = messageExtra.getOptions();
        optionGroupStub.inflate();
        optionGroupLayout = (RelativeLayout) findViewById(R.id.jm_conversation_option_group_rl);
        optionGroupLayout.setOnClickListener(this);
        optionListView = (LinearLayoutForListView) findViewById(R.id.jm_conversation_option_llforlv);
        optionHelloText = (TextView) findViewById(R.id.jm_conversation_option_hello_content_tx);
        if (options.size() == 1) {
            optionHelloText.setText(options.get(0).getTitle());
            optionHelloText.setTextColor(Color
                    .parseColor(StringDecoder.decode("")));
            optionHelloText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            optionHelloText.setGravity(Gravity.CENTER);
            optionHelloText.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            optionHelloText.setBackgroundColor(Color
                    .parseColor(StringDecoder.decode("")));

            optionHelloText
                    .setOnClickListener(new ThrottleClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    handler.obtainMessage(10,
                                            options.get(0)).sendToTarget();
                                }
                            }));

            optionListView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(this.messageExtra.getHelloText())) {
                optionHelloText.setVisibility(View.GONE);
            } else {
                optionHelloText.setText(this.messageExtra.getHelloText());
            }
            OptionAdapter optionAdapter = new OptionAdapter(this, handler,
                    options);
            optionListView.setAdapter(optionAdapter);
        }

    }

    /**
     * Inflates the gift stub and sizes the list to a third of the screen width (1080 px gives 360
     * px). It then posts message 12 for the first goods, so the balance and give button are set.
     */
    private void showGiftPanel(ArrayList<Goods> goods) {
        giftStub.inflate();

        giftCancelButton = (Button) findViewById(R.id.jm_conversation_gifts_cancle_btn);
        giftGiveButton = (Button) findViewById(R.id.jm_conversation_gifts_give_btn);
        giftRechargeText = (TextView) findViewById(R.id.jm_conversation_gifts_recharge_tx);
        giftBalanceText = (TextView) findViewById(R.id.jm_conversation_gifts_balance_tx);

        giftGiveButton.setOnClickListener(this);
        giftCancelButton.setOnClickListener(this);

        giftList = (HorizontalListView) findViewById(R.id.jm_conversation_gifts_hlv);
        giftList.getLayoutParams().height = MyApplication.deviceInfo.screenWidth / 3;
        LinearLayout layout = (LinearLayout) findViewById(R.id.jm_conversation_gift_ll);

        giftAdapter = new GiftAdapter(this, handler, goods);
        giftList.setAdapter(giftAdapter);
        handler.obtainMessage(12, goods.get(0)).sendToTarget();
        layout.setOnClickListener(this);
    }

    /**
     * Only the money price decides; the fcoin argument is not read. Example: price 0 and fcoin 50
     * give false, so the fcoin balance is used.
     */
    private boolean isMonetaryPrice(double monetary, double fcoin) {
        return monetary != 0.0;
    }

    /**
     * Dispatches by view id, both for the fixed views and for views inside inflated stubs and the
     * present popup; all of them use this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yh_chat_back_ly:
                finish();
                break;
            case R.id.conversation_top_report_tv:
                // The report shows a loading indicator for 500 ms and then a toast; no request is
                // sent.
                showLoading(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast(StringDecoder.decode(""));
                    }
                }, 500L);
                break;
            case R.id.conversation_tips_close_iv:
                tipsLayout.setVisibility(View.GONE);
                break;
            // Starts loading chatUser if missing. It then offers the call when the fcoin balance
            // is at least the minimum, or, depending on config, routes to the VIP page, quick pay
            // or the recharge dialog; onStartCall follows the same rules.
            case R.id.yh_chat_bottom_voice_btn:
                if (chatUser == null) {
                    loadChatUser();
                }
                if (CallHelper.isAgoraAvailable()) {
                    if (MyApplication.currentUser.getFcoin() >= MyApplication.userDataConfig.getCallMinBalance()) {
                        showRechargeDialog(1, 1);
                    } else {
                        AnalyticsEvents.trackCallRecharge();
                        if (MyApplication.isVipUser() || MyApplication.userDataConfig == null) {
                            showRechargeDialog(2, 1);
                        } else {
                            if ((MyApplication.userDataConfig.getVipGuideMode() == 1 && Prefs
                                    .isFlagSet(StringDecoder.decode("")))
                                    || MyApplication.userDataConfig.getVipGuideMode() == 2) {
                                showToast(StringDecoder.decode(""));
                                openActivity(VipActivity.class);
                            } else if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                                openActivityWithExtras(QuickPayFcoinActivity.class,
                                        StringDecoder.decode(""), Integer.valueOf(1));
                            } else {
                                showRechargeDialog(2, 1);
                            }
                        }
                    }
                } else {
                    showToast(StringDecoder.decode(""));
                }
                break;
            case R.id.yh_chat_bottom_gift_btn:
                showPresentPopup();
                break;
            case R.id.jm_conversation_accept_gift_cacle_btn:
                requestAcceptGift(currentGoods, false);
                break;
            case R.id.jm_conversation_accept_gift_accept_btn:
                requestAcceptGift(currentGoods, true);
                break;
            // Reports the click by kind and type, then opens the VIP page with this class and
            // targetId as extras, plus a flag for two of the kinds.
            case R.id.yh_chat_buyvip_prompt_ll:
                AnalyticsEvents.trackVipPromptClick();
                Intent vipIntent = new Intent(this, VipActivity.class);
                String action;
                if (messageExtra != null) {
                    action = messageExtra.getKind();
                    if (TextUtils.equals(action,
                            StringDecoder.decode(""))) {
                        if (messageExtra.getType() == 1) {
                            AnalyticsEvents.trackFirstKindVipClick();
                        } else if (messageExtra.getType() == 2) {
                            AnalyticsEvents.trackTypeTwoVipClick();
                        }
                    } else if (TextUtils.equals(action,
                            StringDecoder.decode(""))) {
                        if (messageExtra.getType() == 1) {
                            AnalyticsEvents.trackSecondKindVipClick();
                        } else if (messageExtra.getType() == 2) {
                            AnalyticsEvents.trackTypeTwoVipClick();
                        }
                    }

                    if (TextUtils.equals(action,
                            StringDecoder.decode(""))
                            || TextUtils.equals(action,
                            StringDecoder.decode(""))) {
                        UmengStatsUtil.trackVipFromChat();
                        vipIntent.putExtra(StringDecoder.decode(""),
                                true);
                    }
                }

                vipIntent.putExtra(StringDecoder.decode(""),
                        ChatFragmentActivity.class);
                vipIntent.putExtra(StringDecoder.decode(""),
                        targetId);
                startActivity(vipIntent);
                break;
            case R.id.yh_chat_free_chat_ll:
                // awaitingFreeChat makes the 200 result count this free chat; sticky is false, so
                // no replay record is stored.
                awaitingFreeChat = true;
                requestMessage(2, 200, StringDecoder.decode(""), false);
                break;
            case R.id.yh_chat_temp_prompt_ll:
                // Sends the temporary message with handler code 3, which runs the follow-up in the
                // handler.
                MessageUtils.sendTextMessage(StringDecoder.decode(""), targetId,
                        JsonBuilder.build(StringDecoder.decode("")), handler, 3);
                break;
            case R.id.yh_chat_replydate_prompt_ll:
                UmengStatsUtil.trackReplyDate(2);
                // A limit of -1 means unlimited. Example: limit 5 with count 5 opens the VIP page;
                // count 4 sends the reply request.
                if (MyApplication.userDataConfig.getReplyDateLimit() == -1) {
                    showLoading(StringDecoder.decode(""));
                    ApiRequests.editProfile(Long.valueOf(messageExtra.getDateId()),
                            null, null, null, 0L, 0).send(getActivity(), 401,
                            StringDecoder.decode(""));

                } else if (MyApplication.userDataConfig.getReplyDateCount() >= MyApplication.userDataConfig.getReplyDateLimit()) {
                    showToast(StringDecoder.decode(""));
                    openActivityWithExtras(VipActivity.class, StringDecoder.decode(""),
                            ChatFragmentActivity.class,
                            StringDecoder.decode(""), targetId);
                } else {
                    showLoading(StringDecoder.decode(""));
                    ApiRequests.editProfile(Long.valueOf(messageExtra.getDateId()),
                            null, null, null, 0L, 0).send(getActivity(), 401,
                            StringDecoder.decode(""));

                }

                break;
            case R.id.yh_chat_agreedate_prompt_ll:
                UmengStatsUtil.trackAgreeDate(2);

                // Unlike the reply path, the agree count is compared only when a limit is set.
                if (MyApplication.userDataConfig.getAgreeDateLimit() != -1
                        && MyApplication.userDataConfig.getAgreeDateCount() >= MyApplication.userDataConfig
                        .getAgreeDateLimit()) {
                    showToast(StringDecoder.decode(""));
                    openActivityWithExtras(VipActivity.class, StringDecoder.decode(""),
                            ChatFragmentActivity.class,
                            StringDecoder.decode(""), targetId);
                } else {
                    showLoading(StringDecoder.decode(""));
                    ApiRequests.updateLocation("" + messageExtra.getInviterId(),
                            messageExtra.getDateId(), null, null)
                            .send(getActivity(), 402, StringDecoder.decode(""));

                }

                break;
            case R.id.yh_chat_gift_prompt_ll:
                UmengStatsUtil.trackGiftPromptClick();
                requestGiftList();
                break;
            case R.id.yh_chat_quick_reply_rl:
                UmengStatsUtil.trackQuickReplyClick();
                // Sends the greeting as type 2, so afterSend removes the cached extra.
                sendReplyMessage(greet.getContent(), greet.getExtra(), 2);

                break;
            case R.id.jm_conversation_gifts_give_btn: {
                UmengStatsUtil.trackGiftGiveClick();
                // The message flag is 1 when giftCurrency equals the constant and 0 otherwise.
                if (giftAffordable) {
                    requestSendGift(2, currentGoods.getId(),
                            !TextUtils.equals(giftCurrency,
                                    StringDecoder.decode("")) ? 0 : 1, targetId,
                            0);
                } else {
                    if (TextUtils.equals(giftCurrency,
                            StringDecoder.decode(""))) {
                        UmengStatsUtil.trackGiftRechargeClick();
                        openActivityWithExtras(RechargeVoiceActivity.class,
                                StringDecoder.decode(""),
                                ChatFragmentActivity.class);
                    } else {
                        openActivityWithExtras(RechargeVoiceActivity.class,
                                StringDecoder.decode(""),
                                ChatFragmentActivity.class);
                    }
                }
                break;
            }
            case R.id.jm_conversation_gifts_cancle_btn:
                // Cancel returns to the gift prompt state.
                giftStub.setVisibility(View.GONE);
                applyState(stateGift, MyApplication.userDataConfig.getGiftPromptText());
                break;
            case R.id.jm_conversation_presents_recharge_ll:
                openActivityWithExtras(RechargeVoiceActivity.class, StringDecoder.decode(""),
                        ChatFragmentActivity.class);
                break;
            case R.id.jm_conversation_presents_give_btn:
                // A present must be selected. The popup closes before the request, and the
                // code-502 result sends the present message.
                if (currentPresent == null) {
                    showToast(StringDecoder.decode(""));
                } else {
                    presentPopup.dismiss();
                    if (!TextUtils.isEmpty(targetId)) {
                        requestGivePresent(Long.parseLong(targetId), null,
                                currentPresent.getId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a rich message whose extra is the gift JSON. On success it hides the gift panel, saves
     * state and re-runs the evaluation; errors leave the panel open.
     */
    private void sendGiftMessage(Goods goods, long timestamp) {
        String extra = buildGiftExtra(goods, timestamp);
        String title = StringDecoder.decode("");
        RichContentMessage message = RichContentMessage.obtain(goods.getName(), title,
                goods.getImage());
        message.setExtra(extra);

        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
                message, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        showToast(StringDecoder.decode(""));
                        giftStub.setVisibility(View.GONE);
                        MessageUtils.saveState(targetId, null, null, true,
                                null, null, null, null, null);

                        String key = StringDecoder.decode("")
                                + MyApplication.getCurrentUserId()
                                + targetId;
                        String datas = Prefs.getString(key);
                        onExtraChanged(datas);
                    }

                    @Override
                    public void onError(Integer integer,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                }, null);
    }

    /**
     * A JSONException stops the filling, and the fields put so far are still returned.
     */
    private String buildGiftExtra(
            Goods goods, long timestamp) {

        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            object.put(StringDecoder.decode(""),
                    MyApplication.currentUser.getRealName());
            object.put(StringDecoder.decode(""), timestamp);
            object.put(StringDecoder.decode(""), goods.getId());
            object.put(StringDecoder.decode(""), goods.getName());
            object.put(StringDecoder.decode(""), goods.getId());
            object.put(StringDecoder.decode(""), goods.getImage());
            object.put(StringDecoder.decode(""), goods.getPrice());
            object.put(StringDecoder.decode(""), goods.getCoinPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Sets needsRefresh again, so the next onResume re-evaluates, and unregisters from
     * ChatManager, so callbacks stop while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!needsRefresh) {
            needsRefresh = true;
        }
        ChatManager.getInstance().setListener((ChatListener) null);
        MobclickAgent.onPause(this);
    }

    /**
     * Sends a text with an optional extra and runs afterSend on both success and error, so the
     * bottom state moves on either way. On error it also stores the four-part record (text, extra,
     * type, message id) for replay.
     */
    protected void sendReplyMessage(String key, String
            message, final int type) {
        final TextMessage textMessage = TextMessage.obtain(key);

        if (!TextUtils.isEmpty(message)) {
            textMessage.setExtra(message);
        }
        RongIM.getInstance().sendMessage(
                Conversation.ConversationType.PRIVATE, "" + targetId, textMessage, null, null,
                new RongIMClient.SendMessageCallback() {

                    @Override
                    public void onSuccess(Integer arg0) {
                        afterSend();
                        Logger.log(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        if (type == 1) {
                            UmengStatsUtil.trackOptionReplySent();
                        }
                    }

                    @Override
                    public void onError(Integer arg0, RongIMClient.ErrorCode arg1) {
                        afterSend();
                        Logger.log(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        Prefs.putString(StringDecoder.decode("")
                                        + MyApplication.currentUser.getUserId().longValue() + targetId, key
                                + StringDecoder.decode("") + message + StringDecoder.decode("")
                                + type + StringDecoder.decode("") + arg0);
                    }

                    // Type 1 (option reply) marks state and refreshes. VIP then gets chat; a
                    // config allowing free chat after a reply saves the flag and shows the idle
                    // cover; others get pay. Options are then cleared and the extra re-cached, so
                    // the option group does not return. Type 2 (greeting) gets chat or pay, and
                    // the cached extra is removed.
                    private void afterSend() {
                        switch (type) {
                            case 1:
                                MessageUtils.saveState(targetId,
                                        StringDecoder.decode(""), null, false, null, null,
                                        null, null, null);
                                requestMessage(1, 200, null, true);
                                if (MyApplication.isVip()) {
                                    applyState(stateChat, (String) null);
                                } else {
                                    if (MyApplication.userDataConfig.isFreeChatAfterReply()) {
                                        MessageUtils.saveFreeChatFlag(targetId, (Boolean) true);
                                        applyState(stateIdle, (String) null);
                                    } else {
                                        applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                    }

                                    UmengStatsUtil.trackPayPromptShown();
                                }
                                messageExtra.setOptions((List) null);
                                Cache.put(currentMessageKey, messageExtra);
                                break;
                            case 2:
                                if (MyApplication.isVip()) {
                                    applyState(stateChat, (String) null);
                                } else {
                                    applyState(statePay, MyApplication.userDataConfig.getPayPromptText());
                                    UmengStatsUtil.trackPayPromptShown();
                                }
                                Cache.remove(currentMessageKey);
                                break;
                            default:
                                break;
                        }
                    }
                }, null);

    }

    /**
     * Posts message 11, so the evaluation runs on the handler's thread. Only empty keys or keys
     * ending with targetId pass. Example: with targetId "123", a key ending in "123" passes and
     * one ending in "456" is ignored.
     */
    @Override
    public void onExtraChanged(String key) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(key) || key.endsWith(targetId)) {
            handler.obtainMessage(11, key).sendToTarget();
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Views may only be changed on the UI thread, so the update is posted there; an empty title
     * falls back to defaultTitle.
     */
    @Override
    public void onTitleChanged(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatNameText.setText(TextUtils.isEmpty(title) ? defaultTitle : title);
            }
        });
    }

    /**
     * Records which stub has been inflated, so later shows toggle visibility instead of calling
     * inflate again.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        switch (stub.getId()) {
            case R.id.yh_chat_gift_viewstub:
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                giftInflated = true;
                break;
            case R.id.yh_chat_option_group_viewstub:
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                optionGroupInflated = true;
                break;
            case R.id.yh_chat_accept_gift_viewstub:
                acceptGiftInflated = true;
                break;
            default:
                break;
        }
    }

    /**
     * The fragment gets the back key first; when it does not consume it, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (messageFragment == null) {
            super.onBackPressed();
        } else {
            if (!messageFragment.onBackPressed()) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the user given by ChatManager and applies the same balance and config rules as the
     * voice button click.
     */
    @Override
    public void onStartCall(User user) {
        this.chatUser = user;
        if (CallHelper.isAgoraAvailable()) {
            if (MyApplication.currentUser.getFcoin() >= MyApplication.userDataConfig.getCallMinBalance()) {
                showRechargeDialog(1, 1);
            } else {
                AnalyticsEvents.trackCallRecharge();
                if (MyApplication.isVipUser() || MyApplication.userDataConfig == null) {
                    showRechargeDialog(2, 1);
                } else {
                    if ((MyApplication.userDataConfig.getVipGuideMode() == 1 && Prefs
                            .isFlagSet(StringDecoder.decode("")))
                            || MyApplication.userDataConfig.getVipGuideMode() == 2) {
                        showToast(StringDecoder.decode(""));
                        openActivity(VipActivity.class);
                    } else if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                        openActivityWithExtras(QuickPayFcoinActivity.class,
                                StringDecoder.decode(""), Integer.valueOf(1));
                    } else {
                        showRechargeDialog(2, 1);
                    }
                }
            }
        } else {
            showToast(StringDecoder.decode(""));
        }
    }

    // type 1：发起语音通话，2：跳转充值
    private void showRechargeDialog(final int type, final int count) {
        // Type 1 confirms a call and calls requestVoiceCall with count as its first argument; type
        // 2 opens recharge. The dialog is dismissed on cancel and on every confirm.
        RechargeDialog dialog = new RechargeDialog(getActivity(), type);
        dialog.setListener(new RechargeDialog.PayDialogListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                switch (type) {
                case 1:
                    requestVoiceCall(count, 0);
                    dialog.dismiss();
                    break;
                case 2:
                    openActivityWithExtras(RechargeVoiceActivity.class,
                            StringDecoder.decode(""),
                            Integer.valueOf(1));
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Returns without any message when the RTC plugin is not ready or signaling is not online
     * (isOnline must return 1). Otherwise it requests a call quota under code 331.
     */
    private void requestVoiceCall(int userId, int orientation) {
        if (!CallHelper.isRtcPluginReady() || SignalingService.instance == null
                || SignalingService.instance.isOnline() != 1) {
            return;
        }
        showLoading(StringDecoder.decode(""));
        ApiRequests.getQuota(Long.valueOf(targetId).longValue(),
                userId, orientation).send(getActivity(), 331,
                StringDecoder.decode(""));
    }

    /**
     * Example: content 300 px, button 120 px and 12 dp at density 3 (36 px) give 456. The popup is
     * offset 456 px up from the button's bottom, so it ends 12 dp above the button's top. The
     * isFinishing check skips showing a window for a closing activity.
     */
    private void showPresentPopup() {
        if (presentPopup == null) {
            requestPresentList(2, 501);
        } else {
            refreshPresentPopup();
            if (popupHeight == 0) {
                presentPopup.getContentView().measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                popupHeight = presentPopup.getContentView()
                        .getMeasuredHeight()
                        + giftButtonLayout.getMeasuredHeight()
                        + AppUtils2.dpToPx(this, 12.0F);
            }
            if (!isFinishing()) {
                presentPopup.showAsDropDown(giftButtonLayout, 0,
                        -popupHeight);
            }
        }
    }

    /**
     * message is passed to getPresentList, and type is used as the request code, 501 at the call
     * site.
     */
    private void requestPresentList(int message, int type) {
        showLoading(StringDecoder.decode(""));
        ApiRequests.getPresentList(message).send(getActivity(), type,
                StringDecoder.decode(""));
    }

    /**
     * type carries the present id, and the result is handled under code 502.
     */
    private void requestGivePresent(long objectId, String message, int type) {
        showLoading(StringDecoder.decode(""));
        ApiRequests.givePresent(objectId, message, type).send(getActivity(),
                502, StringDecoder.decode(""));
    }

    /**
     * The first present is preselected, and the coin TextView is stored as the content view's tag,
     * so refreshPresentPopup can reach it. List, recharge and give events come back to this
     * activity.
     */
    private void initPresentPopup(List<Present> presents) {
        presentPopup = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.jm_conversation_presents, null);
        HorizontalListView list = (HorizontalListView) view.findViewById(R.id.jm_conversation_presents_hlv);
        TextView coin = (TextView) view.findViewById(R.id.jm_conversation_presents_coin_tv);
        LinearLayout recharge = (LinearLayout) view.findViewById(R.id.jm_conversation_presents_recharge_ll);
        Button give = (Button) view.findViewById(R.id.jm_conversation_presents_give_btn);
        currentPresent = presents.get(0);
        currentPresent.setSelected(true);
        presentAdapter = new PresentAdapter(this, handler, presents);
        list.setAdapter(presentAdapter);
        list.setDividerWidth(AppUtils2.dpToPx(
                this, 10.0F));//列表item之间距离
        list.setOnItemClickListener(this);
        recharge.setOnClickListener(this);
        give.setOnClickListener(this);
        view.setTag(coin);
        presentPopup.setContentView(view);
        presentPopup.setFocusable(true);
        presentPopup.setOutsideTouchable(true);
        presentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Each showing resets the selection to the first present and updates the fcoin balance text.
     */
    private void refreshPresentPopup() {
        String vCoin = AppUtils2.formatAmount(
                MyApplication.currentUser
                        .getFcoin().doubleValue());
        TextView coinView = (TextView) presentPopup.getContentView()
                .getTag();
        coinView.setText(vCoin);
        currentPresent = presentAdapter.getPresent(0);
        presentAdapter.selectItem(0);
        presentAdapter.notifyDataSetChanged();
    }

    /**
     * The caller passes present id, name, image, count and type in this parameter order, and they
     * go into the JSON extra of an empty-text message. The send callbacks are empty, so the
     * outcome is not reported.
     */
    private void sendPresentMessage(int toId, String price, String
            nickname, int
                          orientation, int statePayImage) {
        final TextMessage textMessage = TextMessage.obtain("");
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message
                .obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        try {
            textMessage.setExtra(new JSONObject()
                    .put(StringDecoder.decode(""),
                            StringDecoder.decode("")).put(StringDecoder.decode(""), toId)
                    .put(StringDecoder.decode(""), price)
                    .put(StringDecoder.decode(""), nickname)
                    .put(StringDecoder.decode(""), orientation)
                    .put(StringDecoder.decode(""), statePayImage).toString());

            message.setContent(textMessage);

            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Selecting an item makes it the present that the give button sends.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long arg3) {
        currentPresent = presentAdapter.getPresent(position);
        presentAdapter.selectItem(position);
        presentAdapter.notifyDataSetChanged();
    }

}
