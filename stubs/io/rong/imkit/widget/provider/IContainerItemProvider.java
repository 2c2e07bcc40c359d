/** Small in-process replacement for Rong Cloud IM: a template that makes and fills the view of a list item. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    /** Template of one message content class, named by the {@link io.rong.imkit.model.ProviderTag} on the subclass. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The short text that stands for the content, e.g. in a conversation list. */
        public abstract Spannable getContentSummary(K data);
    }

    /** Template of a conversation in a conversation list. */
    abstract class ConversationProvider<K extends UIConversation> implements IContainerItemProvider<K> {

        public abstract void bindView(View v, int position, K data);
    }
}
