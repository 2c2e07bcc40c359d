package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.manager.ChatManager;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天消息工具：发送融云消息，保存与每个会话对象的聊天状态（关系、打招呼、回复约会等）
 */
public class MessageUtils {

	private static final String TAG = StringDecoder.decode("");

	// 会话状态的缓存键前缀
	private static final String STATE_PREFIX = StringDecoder.decode("");
	// 会话附加信息的键前缀
	private static final String EXTRA_PREFIX = StringDecoder.decode("");

	// 状态字段
	private static final String KEY_RELATION = StringDecoder.decode("");
	private static final String KEY_TYPE = StringDecoder.decode("");
	private static final String KEY_GREETED = StringDecoder.decode("");
	private static final String KEY_LEVEL = StringDecoder.decode("");
	private static final String KEY_STATUS = StringDecoder.decode("");
	private static final String KEY_SENT = StringDecoder.decode("");
	private static final String KEY_REPLIED = StringDecoder.decode("");
	private static final String KEY_DATE_ID = StringDecoder.decode("");
	private static final String KEY_RECORD_ID = StringDecoder.decode("");
	private static final String KEY_COUNT = StringDecoder.decode("");
	private static final String KEY_CONSUMED = StringDecoder.decode("");
	private static final String KEY_EXTRA_SHOWN = StringDecoder.decode("");
	private static final String KEY_FREE_CHAT = StringDecoder.decode("");
	private static final String KEY_LINK = StringDecoder.decode("");
	private static final String KEY_GREET_ID = StringDecoder.decode("");
	private static final String KEY_URL = StringDecoder.decode("");

	// ===== 会话状态 =====

	/**
	 * 取与某用户的会话状态，没有时返回 null
	 */
	public static ConcurrentHashMap<String, Object> getState(String userId) {
		return new Cache<ConcurrentHashMap<String, Object>>().get(STATE_PREFIX + userId);
	}

	public static ConcurrentHashMap<String, Object> getStateMap(String userId) {
		return getState(userId);
	}

	public static ConcurrentHashMap<String, Object> getUserCache(String userId) {
		return getState(userId);
	}

	public static ConcurrentHashMap<String, Object> getCache(String userId) {
		return getState(userId);
	}

	/** 保存会话状态；空键不指向任何字段，其下的值不保存（同 Prefs、Cache） */
	public static void putStateMap(String userId, ConcurrentHashMap<String, Object> state) {
		state.remove("");
		Cache.put(STATE_PREFIX + userId, state);
	}

	public static void saveUserCache(String userId, ConcurrentHashMap<String, Object> state) {
		putStateMap(userId, state);
	}

	public static void putCache(String userId, ConcurrentHashMap<String, Object> state) {
		putStateMap(userId, state);
	}

	/**
	 * 更新会话状态，参数为 null 的字段保持不变
	 */
	public static void saveState(String userId, String relation, String type, Boolean greeted, String level,
			String status, Boolean sent, Boolean replied, String dateId) {
		ConcurrentHashMap<String, Object> state = getState(userId);
		if (state == null) {
			state = new ConcurrentHashMap<String, Object>();
		}
		putIfNotNull(state, KEY_RELATION, relation);
		putIfNotNull(state, KEY_TYPE, type);
		putIfNotNull(state, KEY_GREETED, greeted);
		putIfNotNull(state, KEY_LEVEL, level);
		putIfNotNull(state, KEY_STATUS, status);
		putIfNotNull(state, KEY_SENT, sent);
		putIfNotNull(state, KEY_REPLIED, replied);
		putIfNotNull(state, KEY_DATE_ID, dateId);
		putStateMap(userId, state);
	}

	public static void saveFullState(String userId, String relation, String type, Boolean greeted, String level,
			String status, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, type, greeted, level, status, sent, replied, dateId);
	}

	public static void updateState(String userId, String relation, String type, Boolean greeted, String level,
			String status, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, type, greeted, level, status, sent, replied, dateId);
	}

	public static void updateUserCache(String userId, String relation, String type, Boolean greeted, String level,
			String status, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, type, greeted, level, status, sent, replied, dateId);
	}

	public static void updateCache(String userId, String relation, String type, Boolean greeted, String level,
			String status, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, type, greeted, level, status, sent, replied, dateId);
	}

	/**
	 * 保存关系及约会相关的发送/回复标记
	 */
	public static void saveStateWithFlags(String userId, String relation, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, null, null, null, null, sent, replied, dateId);
	}

	public static void saveDateState(String userId, String relation, Boolean sent, Boolean replied, String dateId) {
		saveState(userId, relation, null, null, null, null, sent, replied, dateId);
	}

	/**
	 * 保存关系、记录 id 与打招呼标记
	 */
	public static void saveRecordState(String userId, String relation, String recordId, Boolean greeted) {
		putValue(userId, KEY_RECORD_ID, recordId);
		saveState(userId, relation, null, greeted, null, null, null, null, null);
	}

	/**
	 * 保存会话的计数
	 */
	public static void saveStateCount(String userId, Integer count) {
		putValue(userId, KEY_COUNT, count);
	}

	public static void setUserState(String userId, int count) {
		saveStateCount(userId, count);
	}

	public static void setConversationFlag(String userId, int count) {
		saveStateCount(userId, count);
	}

	// 本次免费机会已用掉
	public static void markConsumed(String userId) {
		putValue(userId, KEY_CONSUMED, true);
	}

	// 已回复对方
	public static void markReplied(String userId) {
		putValue(userId, KEY_REPLIED, true);
	}

	// 附加信息已展示过
	public static void markExtraShown(String userId) {
		putValue(userId, KEY_EXTRA_SHOWN, true);
	}

	public static void saveFreeChatFlag(String userId, Boolean free) {
		putValue(userId, KEY_FREE_CHAT, free);
	}

	private static void putValue(String userId, String key, Object value) {
		ConcurrentHashMap<String, Object> state = getState(userId);
		if (state == null) {
			state = new ConcurrentHashMap<String, Object>();
		}
		putIfNotNull(state, key, value);
		putStateMap(userId, state);
	}

	private static void putIfNotNull(ConcurrentHashMap<String, Object> state, String key, Object value) {
		if (value != null) {
			state.put(key, value);
		}
	}

	// ===== 发送消息 =====

	/**
	 * 发送文本消息，成功后向 handler 发送 what
	 */
	public static void sendTextMessage(String content, String targetId, String extra, Handler handler, int what) {
		TextMessage message = TextMessage.obtain(content);
		message.setExtra(extra);
		send(targetId, message, handler, what);
	}

	/**
	 * 发送打招呼消息，附加信息带上招呼语 id
	 */
	public static void sendGreet(String content, String targetId, long greetId, Handler handler, int what) {
		sendTextMessage(content, targetId, greetExtra(greetId), handler, what);
	}

	public static void saveGreetMessage(long greetId, String targetId, String content, Handler handler, int what) {
		sendGreet(content, targetId, greetId, handler, what);
	}

	private static String greetExtra(long greetId) {
		try {
			return new JSONObject().put(KEY_GREET_ID, greetId).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 发送图文消息；localOnly 为 true 时只插入本地会话
	 */
	public static void sendRichContentMessage(Context context, String title, String content, String imageUrl,
			User target, String extra, boolean localOnly, Handler handler, int what) {
		RichContentMessage message = RichContentMessage.obtain(title, content, imageUrl);
		message.setExtra(extra);
		String targetId = "" + target.getUserId();
		if (localOnly) {
			RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId,
					"" + MyApplication.getCurrentUserId(), message, null);
			if (handler != null) {
				handler.obtainMessage(what).sendToTarget();
			}
		} else {
			send(targetId, message, handler, what);
		}
	}

	private static void send(String targetId, MessageContent content, final Handler handler, final int what) {
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, null, null,
				new RongIMClient.SendMessageCallback() {
					@Override
					public void onSuccess(Integer messageId) {
						if (handler != null) {
							handler.obtainMessage(what).sendToTarget();
						}
					}

					@Override
					public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
						Logger.log(TAG, "" + errorCode);
					}
				}, null);
	}

	// ===== 收到/发出的消息 =====

	/**
	 * 取消息内容的附加信息
	 */
	public static String extractMessageExtra(MessageContent content) {
		if (content instanceof TextMessage) {
			return ((TextMessage) content).getExtra();
		} else if (content instanceof RichContentMessage) {
			return ((RichContentMessage) content).getExtra();
		} else if (content instanceof VoiceMessage) {
			return ((VoiceMessage) content).getExtra();
		} else if (content instanceof ImageMessage) {
			return ((ImageMessage) content).getExtra();
		}
		return null;
	}

	/**
	 * 收到对方消息：附加信息存入缓存，并通知聊天界面
	 */
	public static void handleIncomingMessage(Message message) {
		String extra = extractMessageExtra(message.getContent());
		if (!AppUtils2.isValidJson(extra)) {
			return;
		}
		try {
			MessageExtra messageExtra = BeanParser.parseMessageExtra(new JSONObject(extra));
			String key = EXTRA_PREFIX + MyApplication.getCurrentUserId() + message.getSenderUserId();
			Cache.put(key, messageExtra);
			Prefs.putString(key, key);
			ChatManager.getInstance().notifyExtraChanged(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息发出后记下与对方已有往来
	 */
	public static void syncLatestMessages(Message message) {
		putValue(message.getTargetId(), KEY_SENT, true);
	}

	/**
	 * 点击消息中的链接：附加信息带网址时用网页打开
	 */
	public static boolean routeMessageLink(Context context, String extra, Message message) {
		if (!AppUtils2.isValidJson(extra)) {
			return false;
		}
		try {
			String url = new JSONObject(extra).optString(KEY_LINK);
			if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
				return false;
			}
			Intent intent = new Intent(context, EmbedHtmlActivity.class);
			intent.putExtra(KEY_URL, url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
