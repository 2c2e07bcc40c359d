/** Small in-process replacement for Rong Cloud IM: conversation types; a conversation is a type and a target id, with its latest message. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;

    /** A conversation as a list shows it: its latest message, when it was sent and how many are unread. */
    public static Conversation obtain(ConversationType type, String targetId, String title, Message latest, int unread) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        conversation.latestMessage = latest.getContent();
        conversation.sentTime = latest.getSentTime();
        conversation.unreadMessageCount = unread;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public enum ConversationType {
        PRIVATE, CUSTOMER_SERVICE;

        /** The name used in conversation URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
