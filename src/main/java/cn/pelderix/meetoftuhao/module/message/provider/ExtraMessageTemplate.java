package cn.pelderix.meetoftuhao.module.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.RichContentMessage;

/**
 * 图文消息（礼物、通话邀请等带附加信息的消息）的模板：显示标题和内容
 */
@ProviderTag(messageContent = RichContentMessage.class)
public class ExtraMessageTemplate extends IContainerItemProvider.MessageProvider<RichContentMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
        String text = content.getTitle();
        if (!TextUtils.isEmpty(content.getContent())) {
            text = text + "\n" + content.getContent();
        }
        ((TextView) v).setText(text);
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        return data == null || data.getTitle() == null ? null : new SpannableString(data.getTitle());
    }
}
