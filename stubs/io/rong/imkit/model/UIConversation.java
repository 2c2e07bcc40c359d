/** Small in-process replacement for Rong Cloud IM: a conversation as a conversation list shows it. */
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return conversation.getConversationTitle();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    /** The summary of the latest message, made by the template of its content; null when none is registered. */
    public Spannable getConversationContent() {
        IContainerItemProvider.MessageProvider provider =
                RongContext.getInstance().getMessageTemplate(conversation.getLatestMessage().getClass());
        return provider == null ? null : provider.getContentSummary(conversation.getLatestMessage());
    }
}
