package cn.pelderix.meetoftuhao.module.message.provider;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.module.base.view.widget.badge.UnreadBadge;
import cn.pelderix.meetoftuhao.module.message.adapter.OptionAdapter;
import cn.pelderix.meetoftuhao.module.message.command.FileCache;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class MessageTemplatesTest {

    /**
     * Parent used to inflate option rows.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Looks up the template registered for the content's class and builds its view with no parent.
     * It binds at position 0 and reads the text, assuming the template's view is a TextView.
     */
    private static String render(MessageContent content) {
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, content);
        io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider template =
                RongContext.getInstance().getMessageTemplate(content.getClass());
        View view = template.newView(RuntimeEnvironment.getApplication(), null);
        template.bindView(view, 0, message.getContent(), UIMessage.obtain(message));
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theTemplatesRegisteredAtSignInRenderTextAndRichMessages() throws InterruptedException {
        UnreadBadge.current = null;
        UserJobs.signIn();
        // Sign-in registers the templates; rendering must then still work with no current user.
        MyApplication.currentUser = null;
        assertEquals(CustomMessageTemplate.class, RongContext.getInstance().getMessageTemplate(TextMessage.class).getClass());
        assertEquals("hello", render(TextMessage.obtain("hello")));
        // Rich content joins title and body with a newline: "Rose" + "\n" + "for you".
        assertEquals("Rose\nfor you", render(RichContentMessage.obtain("Rose", "for you", null)));
    }

    @Test
    public void aTextSummaryIsCutAtAHundredCharactersAndAnEmptyOneIsNone() {
        // 150 'a' characters, from a zero-filled array with the zeros replaced. The summary is cut
        // to 100, and an empty text gives null rather than an empty string.
        String longText = new String(new char[150]).replace('\0', 'a');
        assertEquals(100, new CustomMessageTemplate().getContentSummary(TextMessage.obtain(longText)).length());
        assertNull(new CustomMessageTemplate().getContentSummary(TextMessage.obtain("")));
    }

    @Test
    public void aClickedOptionGoesToThePageHandler() {
        final Object[] got = new Object[1];
        // The click posts to this main-looper handler, so the looper is idled before the result is
        // read.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                got[0] = msg.what + ":" + ((QuestionOption) msg.obj).getId();
            }
        };
        QuestionOption option = new QuestionOption();
        option.setId("3");
        View row = new OptionAdapter(RuntimeEnvironment.getApplication(), handler, Collections.singletonList(option))
                .getView(0, null, parent);
        row.findViewById(R.id.jm_conversation_option_item_tx).performClick();
        ShadowLooper.idleMainLooper();
        // "10:3" is message code 10 followed by the option ID "3".
        assertEquals("10:3", got[0]);
    }

    @Test
    public void aFailedDownloadGivesNoFile() {
        // An empty URL downloads nothing, and the result is null rather than a file.
        assertNull(new FileCache().downloadFile(""));
    }
}
