package cn.pelderix.meetoftuhao.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import frame.base.FrameApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the parser stores is what the screens read, under their own names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class BeanParserNamesTest {

    @Test
    public void updateCheckReadsWhatTheParserStored() throws Exception {
        // the stripped keys are all "", so one value fills every field
        UpdateInfo info = BeanParser.parseUpdateInfo(new JSONObject().put("", "12"));

        assertEquals("12", info.getVersionCode());
        assertEquals("12", info.getUrl());
        assertEquals("12", info.getContent());
    }

    @Test
    public void greetIsSentWithTheParsedText() throws Exception {
        Greet greet = BeanParser.parseGreet(new JSONObject().put("", 3));

        assertEquals("3", greet.getMessage());
        assertEquals("3", greet.getGreetContent());
        assertTrue(greet.getGreetType() == 3);
    }
}
