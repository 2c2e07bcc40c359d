/*
 * Extends the Rong IM message list adapter to filter and rewrite messages before display. add
 * routes every object through addMessage, which drops a message when its extra holds JSON whose
 * given key has one of two fixed values. bindView rewrites the text of text messages from one
 * fixed sender when the current user is not a VIP, then lets the superclass bind as usual.
 */
package cn.pelderix.meetoftuhao.module.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.utils.MessageUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不在聊天界面显示附加信息为指定类型的消息
 */
public class MessageFilterAdapter extends MessageListAdapter{

    public MessageFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public void add(Object obj) {
        // Only UIMessage objects may be passed in; anything else makes this cast throw
        // ClassCastException.
        addMessage((UIMessage) obj);
    }

    public void addMessage(UIMessage message) {
        // The message is kept unless its extra matches the filter, so a null or empty extra always
        // lets it through.
        String extraStr = MessageUtils.extractMessageExtra(message.getContent());
        if (!isFilteredContent(extraStr)) {
            super.add(message);
        }
    }

    /**
     * 是否是我们需要过滤的内容
     */
    private boolean isFilteredContent(String extraStr) {
        // The result stays false for an empty extra, a missing or null key, a non-matching value
        // or unparsable JSON. In each of these cases the message is shown, and a parse error is
        // only printed.
        boolean result = false;
        if (!TextUtils.isEmpty(extraStr)) {
            try {
                JSONObject jsonObject = new JSONObject(extraStr);
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case skips the value check.
                if (!jsonObject.isNull(Strings.decode(""))) {
                    String contentStr = jsonObject.optString(Strings.decode(""));
                    if (TextUtils.equals(contentStr, Strings.decode("")) || TextUtils.equals(contentStr, Strings.decode(""))) {
                        result = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The rewrite needs all of these: the fixed sender id, a non-VIP current user, TextMessage
        // content, and text that contains the marker string.
        if (TextUtils.equals(data.getSenderUserId(), Strings.decode("")) && !MyApplication.isVipUser()) { //非会员
            MessageContent content = data.getContent();
            if (content instanceof TextMessage) {
                TextMessage message = (TextMessage) content;
                String msgContent = message.getContent();
                if (!TextUtils.isEmpty(msgContent) && msgContent.contains(Strings.decode(""))) {
                    String newMsgContent = Strings.decode("");
                    // setContent changes the TextMessage held by data before super.bindView
                    // renders it, so the replacement text is what the row shows.
                    message.setContent(newMsgContent);
                }
            }
        }
        super.bindView(v, position, data);
    }




}
