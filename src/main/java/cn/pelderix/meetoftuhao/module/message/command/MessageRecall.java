package cn.pelderix.meetoftuhao.module.message.command;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 召回消息：附加信息带召回标记的文本消息。不在与发送者的聊天页面时先留存，打开提醒页面；
 * 进入与该发送者的聊天页面时再插入会话。
 */
public class MessageRecall {

    // 发送者id -> 留存的召回消息
    private static final Map<String, List<Message>> pendingMessages = new HashMap<>();

    /**
     * 收到对方消息时调用，是召回消息并已留存时返回true
     */
    public static synchronized boolean dispatchAction(Message message, int left) {
        if (!isRecallMessage(message) || TextUtils.equals(message.getSenderUserId(), MyApplication.pendingTag)) {
            return false;
        }
        List<Message> messages = pendingMessages.get(message.getSenderUserId());
        if (messages == null) {
            messages = new ArrayList<>();
            pendingMessages.put(message.getSenderUserId(), messages);
        }
        messages.add(message);
        RongCommandHandler.startRecallActivity(((TextMessage) message.getContent()).getContent(), message.getSenderUserId());
        return true;
    }

    /**
     * 打开与对方的聊天页面时调用：把留存的召回消息插入会话
     */
    public static synchronized void processPendingMessages(String targetId) {
        List<Message> messages = pendingMessages.remove(targetId);
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId,
                    message.getSenderUserId(), message.getContent(), message.getSentTime(), null);
        }
    }

    private static boolean isRecallMessage(Message message) {
        if (!(message.getContent() instanceof TextMessage)) {
            return false;
        }
        String extra = MessageUtils.extractMessageExtra(message.getContent());
        if (!AppUtils2.isValidJson(extra)) {
            return false;
        }
        try {
            return !new JSONObject(extra).isNull(StringDecoder.decode(""));
        } catch (JSONException e) {
            return false;
        }
    }
}
