/**
 * Small in-process replacement for Rong Cloud IM (the IM cloud can't be had): connect() signs in with a token (the token is
 * the user id), sent and inserted messages are stored per conversation in memory and handed to the send callbacks, the send
 * listener, the receive listener and the extension modules; history and unread counts come from that store, user info
 * from the registered provider. Callbacks are called before the call returns. No network.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {

        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {

        /** Called before a message is sent; returns the message to send, or null to drop it. */
        Message onSend(Message message);

        /** Called after sending; the error code is null when it was sent. */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    private static RongIM instance = new RongIM();

    private String userId;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private int lastMessageId;
    /** Messages of each conversation ("type/targetId"), oldest first. */
    private final Map<String, List<Message>> conversations = new LinkedHashMap<String, List<Message>>();
    private final Set<String> topConversations = new HashSet<String>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers =
            new LinkedHashMap<IUnReadMessageObserver, Conversation.ConversationType[]>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private RongIMClient.ConnectionStatusListener connectionStatusListener;
    private ConversationBehaviorListener conversationBehaviorListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return instance;
    }

    /** Starts afresh: an empty store, the text message template and the default extension module. */
    public static void init(Context context) {
        instance = new RongIM();
        RongContext.init(context);
        RongContext.getInstance().registerMessageTemplate(new TextMessageItemProvider());
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }

    /** Signs in as the user the token names (the token is the user id); an empty token is incorrect. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        instance.userId = token;
        instance.setStatus(ConnectionStatus.CONNECTED);
        for (IExtensionModule module : modules()) {
            module.onConnect(token);
        }
        callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        instance.connectionStatusListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    /** @param isCacheUserInfo keep what the provider answers, so it is asked once per user */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        if (status == ConnectionStatus.CONNECTED) {
            for (IExtensionModule module : modules()) {
                module.onDisconnect();
            }
        }
        userId = null;
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }

    /** Replaces the cached info of that user. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The cached info of a user, else what the registered provider answers. */
    private UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
            RongIMClient.ResultCallback<Message> resultCallback) {
        Message message = prepare(Message.obtain(targetId, type, content));
        if (message == null) {
            return;
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(message);
        }
        RongIMClient.ErrorCode error = errorOfSending();
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message.getMessageId());
            } else {
                callback.onError(message.getMessageId(), error);
            }
        }
        afterSending(message, error);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
            IRongCallback.ISendMessageCallback callback) {
        message = prepare(message);
        if (message == null) {
            return;
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        RongIMClient.ErrorCode error = errorOfSending();
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
        afterSending(message, error);
    }

    /** Stores a message as if it was there already: sent when the sender is the signed-in user, else received and read. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        if (senderUserId != null && senderUserId.equals(userId)) {
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENT);
        } else {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.READ);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
        }
        store(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        insertMessage(type, targetId, senderUserId, content, System.currentTimeMillis(), callback);
    }

    /** Stores a received message; it counts as unread until its conversation is opened, unless its status says read. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
            RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(receivedStatus);
        store(message);
        notifyUnread();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** The latest messages of a conversation, newest first, at most count of them. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
            RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> all = conversations.get(key(type, targetId));
        List<Message> latest = new ArrayList<Message>();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && latest.size() < count; i--) {
            latest.add(all.get(i));
        }
        callback.onSuccess(latest);
    }

    /** The conversations of the given types that have messages, those set to the top first, then the latest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
            Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Map.Entry<String, List<Message>> entry : conversations.entrySet()) {
            List<Message> messages = entry.getValue();
            if (messages.isEmpty() || !Arrays.asList(types).contains(messages.get(0).getConversationType())) {
                continue;
            }
            Message first = messages.get(0);
            int unread = 0;
            for (Message message : messages) {
                if (message.getReceivedStatus() != null && !message.getReceivedStatus().isRead()) {
                    unread++;
                }
            }
            UserInfo info = getUserInfo(first.getTargetId());
            list.add(Conversation.obtain(first.getConversationType(), first.getTargetId(),
                    info == null ? first.getTargetId() : info.getName(), messages.get(messages.size() - 1), unread));
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                boolean topA = topConversations.contains(key(a.getConversationType(), a.getTargetId()));
                boolean topB = topConversations.contains(key(b.getConversationType(), b.getTargetId()));
                if (topA != topB) {
                    return topA ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        callback.onSuccess(list);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        topConversations.remove(key(type, targetId));
        notifyUnread();
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        for (List<Message> messages : conversations.values()) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                for (int id : messageIds) {
                    if (messages.get(i).getMessageId() == id) {
                        messages.remove(i);
                        break;
                    }
                }
            }
        }
        notifyUnread();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus sentStatus,
            RongIMClient.ResultCallback<Boolean> callback) {
        boolean found = false;
        for (List<Message> messages : conversations.values()) {
            for (Message message : messages) {
                if (message.getMessageId() == messageId) {
                    message.setSentStatus(sentStatus);
                    found = true;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            RongIMClient.ResultCallback<Boolean> callback) {
        if (isTop) {
            topConversations.add(key(type, targetId));
        } else {
            topConversations.remove(key(type, targetId));
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Tells the observer the unread count of the given conversation types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
            Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(unreadCount(types));
    }

    /**
     * Opens the chat with a user (rong://package/conversation/private?=targetId&=title); its messages are then read.
     * Without a title the user's name from the user info is used. The query names are the ones the chat screen reads
     * them by (empty, as in the app's own conversation Uris), so the first one, the target id, is what it finds.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        List<Message> messages = conversations.get(key(Conversation.ConversationType.PRIVATE, targetId));
        if (messages != null) {
            for (Message message : messages) {
                if (message.getReceivedStatus() != null) {
                    message.getReceivedStatus().setRead();
                }
            }
            notifyUnread();
        }
        if (TextUtils.isEmpty(title)) {
            UserInfo info = getUserInfo(targetId);
            title = info == null ? title : info.getName();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("", targetId).appendQueryParameter("", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Makes a message the signed-in user's and lets the send listener change or drop it; stores what is left. */
    private Message prepare(Message message) {
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
        }
        if (message != null) {
            store(message);
        }
        return message;
    }

    private RongIMClient.ErrorCode errorOfSending() {
        return status == ConnectionStatus.CONNECTED ? null : RongIMClient.ErrorCode.RC_NET_UNAVAILABLE;
    }

    /** Marks the message sent or failed; a sent one goes to the send listener, the receive listener and the modules. */
    private void afterSending(Message message, RongIMClient.ErrorCode error) {
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, error == null ? null : SentMessageErrorCode.UNKNOWN);
        }
        if (error != null) {
            return;
        }
        if (receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
        for (IExtensionModule module : modules()) {
            module.onReceivedMessage(message);
        }
    }

    private void store(Message message) {
        message.setMessageId(++lastMessageId);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<Message>();
            conversations.put(key, messages);
        }
        messages.add(message);
    }

    private int unreadCount(Conversation.ConversationType[] types) {
        int count = 0;
        for (List<Message> messages : conversations.values()) {
            for (Message message : messages) {
                if (Arrays.asList(types).contains(message.getConversationType())
                        && message.getReceivedStatus() != null && !message.getReceivedStatus().isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void notifyUnread() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
            entry.getKey().onCountChanged(unreadCount(entry.getValue()));
        }
    }

    private void setStatus(ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    private static List<IExtensionModule> modules() {
        return new ArrayList<IExtensionModule>(RongExtensionManager.getInstance().getExtensionModules());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }
}
