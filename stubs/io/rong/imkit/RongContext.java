/** Small in-process replacement for Rong Cloud IM: the IM's context (the app's), keeping the registered message and conversation templates. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    private final List<IContainerItemProvider.ConversationProvider> conversationTemplates =
            new ArrayList<IContainerItemProvider.ConversationProvider>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The context made by RongIM.init(), or null before it. */
    public static RongContext getInstance() {
        return instance;
    }

    /** Keeps a template for the content class its {@link ProviderTag} names; a later one replaces an earlier one. */
    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        messageTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        conversationTemplates.add(provider);
    }

    /** The latest registered conversation template, or null. */
    public IContainerItemProvider.ConversationProvider getConversationTemplate() {
        return conversationTemplates.isEmpty() ? null : conversationTemplates.get(conversationTemplates.size() - 1);
    }
}
