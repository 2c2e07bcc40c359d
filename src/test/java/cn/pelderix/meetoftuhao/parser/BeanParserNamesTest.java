package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import frame.base.FrameApplication;
import frame.base.bean.PageList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** What the parser stores is what the screens read, under their own names. */
@RunWith(AppTestRunner.class)
@Config(application = FrameApplication.class)
public class BeanParserNamesTest {

    @Test
    public void updateCheckReadsWhatTheParserStored() throws Exception {
        // the stripped keys are all "", so one value fills every field
        UpdateInfo info = BeanParser.parseUpdateInfo(new JSONObject().put("", "12"));

        // All three fields hold the same stored value as text.
        assertEquals("12", info.getVersionCode());
        assertEquals("12", info.getUrl());
        assertEquals("12", info.getContent());
    }

    @Test
    public void greetIsSentWithTheParsedText() throws Exception {
        // One int value 3 is read both as the message text "3" and as the greet type number.
        Greet greet = BeanParser.parseGreet(new JSONObject().put("", 3));

        assertEquals("3", greet.getMessage());
        assertEquals("3", greet.getGreetContent());
        assertTrue(greet.getGreetType() == 3);
    }

    @Test
    public void listsAreReadFromTheServersArrayAndAbsentOnesStayEmpty() throws Exception {
        // One user object inside the array; both the plain and the paged user parsers read it.
        JSONObject page = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 7)));

        List<User> users = BeanParser.parseUserList(page);
        assertEquals(1, users.size());
        assertEquals(Long.valueOf(7), users.get(0).getUserId());
        // A PageList is indexed directly, without getList().
        PageList<User> nearby = BeanParser.parseUserPageList(page);
        assertEquals(Long.valueOf(7), nearby.get(0).getUserId());
        // String lists keep the array's order.
        assertEquals("[a, b]", BeanParser.parseStringList(new JSONObject().put("", new JSONArray().put("a").put("b"))).toString());

        // no list in the answer: the date reply screen gets null, a paged list is empty with no next page
        assertNull(BeanParser.parseUserList(new JSONObject()));
        PageList<User> empty = BeanParser.parseUserPageList(new JSONObject());
        assertEquals(0, empty.size());
        assertFalse(empty.hasMore());
    }

    @Test
    public void callChannelIsTakenFromTheAnswerOnlyWhenPresent() throws Exception {
        Agora agora = BeanParser.parseAgora(new JSONObject().put("", "room9"));
        assertEquals("room9", agora.getChannelName());
        // parseAgora still returns an object when the key is absent; only the channel stays null.
        assertNull(BeanParser.parseAgora(new JSONObject()).getChannelName());
    }
}
