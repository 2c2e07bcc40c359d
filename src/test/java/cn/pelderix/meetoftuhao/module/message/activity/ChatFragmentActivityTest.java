package cn.pelderix.meetoftuhao.module.message.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.base.view.widget.badge.UnreadBadge;
import cn.pelderix.meetoftuhao.module.message.command.MessageRecall;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ChatFragmentActivityTest {

    /** 以该用户登录并连上融云，再像 RongIM.startPrivateChat 那样打开与 targetId 的聊天 */
    static ChatFragmentActivity openChat(boolean vip, String targetId) throws InterruptedException {
        UnreadBadge.current = null;
        UserJobs.signIn(vip ? 1 : -1);
        // A fresh config has no server values, so the free reply count is zero.
        MyApplication.userDataConfig = new UserDataConfig();
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startPrivateChat(app, targetId, "Ann");
        return Robolectric.buildActivity(ChatFragmentActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /**
     * The list is returned right after the call, so this relies on getLatestMessages answering
     * synchronously here. An error or a late reply leaves it empty. At most 10 messages are
     * fetched.
     */
    private static List<Message> stored(String targetId) {
        List<Message> result = new ArrayList<>();
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10,
                new io.rong.imlib.RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        result.addAll(messages);
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        return result;
    }

    @Test
    public void aSentTextIsStoredInTheConversationAndListed() throws InterruptedException {
        ChatFragmentActivity chat = openChat(true, "20001");
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("hello");
        chat.findViewById(R.id.rc_send_toggle).performClick();

        List<Message> messages = stored("20001");
        assertEquals(1, messages.size());
        assertEquals(MyApplication.currentUser.getCity(), messages.get(0).getSenderUserId()); // connected with the login's IM token
        assertEquals(Message.SentStatus.SENT, messages.get(0).getSentStatus());
        assertEquals(1, ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount());

        // The reopened activity must show the stored message again, not one kept in the finished
        // activity's adapter.
        chat.finish(); // left, then opened again with the chat state the send kept
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startPrivateChat(app, "20001", "Ann");
        chat = Robolectric.buildActivity(ChatFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount());
    }

    @Test
    public void receivedImageAndVoiceMessagesAreListedAndAreNoRecall() throws InterruptedException {
        Message voice = Message.obtain("20001", Conversation.ConversationType.PRIVATE, new VoiceMessage());
        voice.setSenderUserId("20001");
        // Only a message that dispatchAction does not hold is inserted straight away. Both inserts
        // below must therefore appear as two rows.
        assertFalse(MessageRecall.dispatchAction(voice, 0));
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "20001", "20001", new ImageMessage(), null);
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "20001", "20001", voice.getContent(), null);

        // The chat is opened after the inserts, so its list is built from the two stored messages.
        ChatFragmentActivity chat = openChat(true, "20001");
        assertEquals(2, ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount());
    }

    @Test
    public void aNonVipWithoutFreeRepliesGetsTheBuyVipPromptWhichOpensVip() throws InterruptedException {
        // A non-VIP on the default config has zero free replies, so the buy-VIP prompt is shown.
        ChatFragmentActivity chat = openChat(false, "20001");
        View buyVip = chat.findViewById(R.id.yh_chat_buyvip_prompt_ll);
        assertEquals(View.VISIBLE, buyVip.getVisibility());
        buyVip.performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfficialAccountChatsFreely() throws InterruptedException {
        // Target "100" counts as an official account: even a non-VIP sees no prompt.
        ChatFragmentActivity chat = openChat(false, "100");
        assertEquals(View.GONE, chat.findViewById(R.id.yh_chat_buyvip_prompt_ll).getVisibility());
    }

    @Test
    public void theGiftButtonAsksForPresentsAndTheFailedRequestEndsTheWait() throws InterruptedException {
        ChatFragmentActivity chat = openChat(true, "20001");
        chat.findViewById(R.id.yh_chat_bottom_gift_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Polls up to 100 times at 50 ms, about 5 seconds, until the failed present request
        // dismisses the loading dialog. The dialog must close and a toast must have been shown.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(loading.isShowing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
