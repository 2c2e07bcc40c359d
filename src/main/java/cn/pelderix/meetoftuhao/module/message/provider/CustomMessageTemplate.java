package cn.pelderix.meetoftuhao.module.message.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.message.TextMessage;

/**
 * 应用注册的文本消息模板：即 HighlightTextMessageProvider（附加信息里的高亮、通话图标和表情图）
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class CustomMessageTemplate extends HighlightTextMessageProvider {
}
