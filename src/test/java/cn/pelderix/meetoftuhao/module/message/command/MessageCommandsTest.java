package cn.pelderix.meetoftuhao.module.message.command;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.message.activity.RecallActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoCallActivity;
import cn.pelderix.meetoftuhao.recevier.RongIMNotificationReceiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class MessageCommandsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noScreenIsOpen() {
        // Both fields are static. Clearing them makes each command run as if no screen were open
        // and nothing were pending.
        BaseActivity.currentActivity = null;
        MyApplication.pendingTag = null;
    }

    private static int storedCount(String targetId) {
        // A one-element array lets the callback write the count. Like the chat test, this relies
        // on the callback running before the return.
        final int[] count = new int[1];
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        count[0] = messages.size();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return count[0];
    }

    @Test
    public void quotaFreesOfficialAccountsAndVipsAndLeavesNonVipsWithoutFreeReplies() throws InterruptedException {
        UserJobs.signIn(-1);
        MyApplication.userDataConfig = new UserDataConfig();
        // Fixes the boundary: "10000" is exempt, while "10001" and a non-numeric ID are limited.
        assertTrue(MessageQuota.isWithinLimit("10000"));
        assertTrue(MessageQuota.shouldLimit("10001"));
        assertTrue(MessageQuota.shouldLimit("abc"));
        // 服务器未下发配置：免费回复次数为0，非会员给普通用户的回复不再免费，也不计数
        assertFalse(MessageQuota.isAllowed("20001"));
        // A blocked reply is filtered to null and not counted, so the reply count stays 0.
        assertNull(MessageQuota.filterMessage(Message.obtain("20001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("hi"))));
        assertEquals(0, MyApplication.userDataConfig.getReplyCount());
    }

    @Test
    public void aRecallMessageIsHeldWithAReminderAndInsertedWhenTheChatOpens() {
        TextMessage text = TextMessage.obtain("come back");
        // This extra is what makes dispatchAction hold the message; the plain text below lacks it
        // and returns false.
        text.setExtra("{\"\":1}");
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, text);
        message.setSenderUserId("20001");

        assertTrue(MessageRecall.dispatchAction(message, 0));
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(RecallActivity.class.getName(), reminder.getComponent().getClassName());
        // A held message is not stored until its chat is opened.
        assertEquals(0, storedCount("20001"));

        // Processing the sender's pending messages inserts the held one exactly once.
        MessageRecall.processPendingMessages("20001");
        assertEquals(1, storedCount("20001"));
        assertFalse(MessageRecall.dispatchAction(Message.obtain("20001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("plain")), 0));
    }

    @Test
    public void aCallCommandOpensTheChatAndTheVideoCallScreen() {
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain("", "{\"\":\"20001\"}"));
        RongCommandHandler.handleCommand(message, (CommandMessage) message.getContent());

        // 最后打开的是视频来电页面，其下是与来电用户的聊天
        assertEquals(VideoCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20001", shadowOf(app).getNextStartedActivity().getData().getQueryParameter(""));
    }

    @Test
    public void aPushedMessageIsShownInTheNotificationBar() {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setSenderName("Ann");
        push.setPushContent("hello");
        app.sendBroadcast(new Intent(app, RongIMNotificationReceiver.class)
                .putExtra(RongIMNotificationReceiver.EXTRA_MESSAGE, push));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is posted under the fixed PUSH_NOTIFICATION_ID with its content as the
        // notification text.
        assertEquals("hello", shadowOf(manager).getNotification(RongIMNotificationReceiver.PUSH_NOTIFICATION_ID)
                .extras.getCharSequence("android.text").toString());
    }
}
