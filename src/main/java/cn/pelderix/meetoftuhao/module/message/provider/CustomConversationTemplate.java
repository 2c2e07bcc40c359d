package cn.pelderix.meetoftuhao.module.message.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 会话列表中一条会话的模板：对方名字、最新消息摘要和未读数
 */
public class CustomConversationTemplate extends IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        StringBuilder text = new StringBuilder(String.valueOf(data.getUIConversationTitle()));
        if (!TextUtils.isEmpty(data.getConversationContent())) {
            text.append(": ").append(data.getConversationContent());
        }
        if (data.getUnReadMessageCount() > 0) {
            text.append(" (").append(data.getUnReadMessageCount()).append(')');
        }
        ((TextView) v).setText(text);
    }
}
