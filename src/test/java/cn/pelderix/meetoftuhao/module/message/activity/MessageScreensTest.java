package cn.pelderix.meetoftuhao.module.message.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.base.view.widget.badge.UnreadBadge;
import cn.pelderix.meetoftuhao.module.message.command.RongCommandHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MessageScreensTest {

    @After
    public void leaveTheNewsScreen() {
        // UnreadBadge.current is static and would otherwise carry over into the next test.
        UnreadBadge.current = null;
    }

    @Test
    public void newsListsTheStoredConversationsWithUnreadCountsAndOpensAChat() {
        // "old" is stored at 1000 and "hi" is received at 2000. Newest first puts 20001 in row 0.
        // Only the incoming message counts as unread, which gives "(1)".
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "20002", "20002",
                TextMessage.obtain("old"), 1000L, null);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "20001", "20001",
                new Message.ReceivedStatus(0), TextMessage.obtain("hi"), 2000L, null);

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.news_conversation_lv);
        assertEquals(2, list.getAdapter().getCount());
        TextView latest = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("20001: hi (1)", latest.getText().toString());
        assertEquals("20002: old", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Clicking the first row opens the chat for that row's target ID.
        list.performItemClick(latest, 0, 0);
        Intent chat = shadowOf(news).getNextStartedActivity();
        assertEquals("20001", chat.getData().getQueryParameter(""));
    }

    @Test
    public void theRecallReminderOpensAndCloses() {
        RongCommandHandler.startRecallActivity("come back", "20001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecallActivity recall = Robolectric.buildActivity(RecallActivity.class, intent).setup().get();
        recall.findViewById(R.id.recall_close_iv).performClick();
        assertTrue(recall.isFinishing());
    }

    @Test
    public void aVideoCallWithoutAVideoFileClosesOnAnswer() {
        // Built without an intent, so there is no video file, and answering closes the screen.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        call.findViewById(R.id.video_call_answer_tx).performClick();
        assertTrue(call.isFinishing());
    }
}
