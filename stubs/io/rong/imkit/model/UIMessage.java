/** Small in-process replacement for Rong Cloud IM: a message as the chat list shows it, with the text it shows. */
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class UIMessage {

    private final Message message;
    private SpannableStringBuilder textMessageContent;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    /** The shown text of a text message, made from its content the first time. */
    public SpannableStringBuilder getTextMessageContent() {
        if (textMessageContent == null) {
            String text = message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : null;
            textMessageContent = new SpannableStringBuilder(text == null ? "" : AndroidEmoji.ensure(text));
        }
        return textMessageContent;
    }
}
