package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.message.provider.CustomConversationTemplate;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页（底部导航“消息”）：融云本地的会话列表，点击私聊会话进入聊天
 */
public class NewsActivity extends BaseWithRedActivity implements AdapterView.OnItemClickListener {

    private final List<UIConversation> conversations = new ArrayList<>();
    private ConversationAdapter conversationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_message_news);
        conversationAdapter = new ConversationAdapter();
        ListView listView = (ListView) findViewById(R.id.news_conversation_lv);
        listView.setAdapter(conversationAdapter);
        listView.setOnItemClickListener(this);
        bottomTabBar = new BottomTabBar(this, findViewById(R.id.yh_bottom));
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomTabBar.selectTab(bottomTabBar.newsTab);
        loadConversations();
    }

    @Override
    public void onRefreshData() {
        loadConversations();
    }

    private void loadConversations() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                for (Conversation conversation : list) {
                    conversations.add(UIConversation.obtain(conversation));
                }
                conversationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.CUSTOMER_SERVICE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = conversations.get(position);
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            RongIM.getInstance().startPrivateChat(this, conversation.getConversationTargetId(),
                    conversation.getUIConversationTitle());
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent e) {
        confirmExit();
        return true;
    }

    /**
     * 每条会话由注册的会话模板显示
     */
    private class ConversationAdapter extends BaseAdapter {

        private IContainerItemProvider.ConversationProvider<UIConversation> template() {
            IContainerItemProvider.ConversationProvider template = RongContext.getInstance() == null ? null
                    : RongContext.getInstance().getConversationTemplate();
            return template != null ? template : new CustomConversationTemplate();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IContainerItemProvider.ConversationProvider<UIConversation> template = template();
            View view = convertView != null ? convertView : template.newView(NewsActivity.this, parent);
            template.bindView(view, position, conversations.get(position));
            return view;
        }
    }
}
