package cn.pelderix.meetoftuhao.module.message.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.message.adapter.MessageFilterAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

/**
 * 聊天页面的消息列表和输入框：按会话地址（类型、对方id）显示融云本地的消息，发送文本消息
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

    // 一次显示的最近消息条数
    private static final int MESSAGE_COUNT = 50;

    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private MessageFilterAdapter messageAdapter;
    private EditText inputEdit;

    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter(StringDecoder.decode(""));
        if (messageAdapter != null) {
            loadMessages();
        }
    }

    public MessageListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    /**
     * 返回键：没有要收起的内容，交给页面处理
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jm_conversation_fragment, container, false);
        messageAdapter = new MessageFilterAdapter(getActivity());
        ((ListView) view.findViewById(R.id.rc_list)).setAdapter(messageAdapter);
        inputEdit = (EditText) view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(targetId)) {
            return;
        }
        inputEdit.setText("");
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                }, null);
        loadMessages();
    }

    /**
     * 重新读取会话的最近消息，旧的在前
     */
    private void loadMessages() {
        messageAdapter.clear();
        if (!TextUtils.isEmpty(targetId)) {
            RongIM.getInstance().getLatestMessages(conversationType, targetId, MESSAGE_COUNT,
                    new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                messageAdapter.add(UIMessage.obtain(messages.get(i)));
                            }
                            messageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
        messageAdapter.notifyDataSetChanged();
    }
}
