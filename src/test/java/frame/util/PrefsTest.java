package frame.util;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import frame.base.FrameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = FrameApplication.class)
public class PrefsTest {

    @Test
    public void keepsAndGivesBackEachType() {
        Prefs.putString("name", "tom");
        Prefs.put("age", 21);
        // 1234567890123 is past the int range, so this checks that the long is kept whole.
        Prefs.putLong("time", 1234567890123L);
        Prefs.putBoolean("vip", true);

        assertEquals("tom", Prefs.getString("name"));
        assertEquals(21, Prefs.getInt("age"));
        assertEquals(1234567890123L, Prefs.getLong("time"));
        assertTrue(Prefs.getBoolean("vip"));
        assertTrue(Prefs.contains("vip"));

        Prefs.remove("vip");
        assertFalse(Prefs.contains("vip"));
        assertNull(Prefs.getString("vip"));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() {
        Prefs.putString("shared", "tom");

        // A stored string read as int or boolean gives the passed default rather than throwing.
        assertEquals(-1, Prefs.getInt("shared", -1));
        assertTrue(Prefs.getBoolean("shared", true));
        // The default is used only when the key is missing, not when it holds a value.
        assertEquals("tom", Prefs.getStringOrDefault("shared", "none"));
        assertEquals("none", Prefs.getStringOrDefault("missing", "none"));
    }
}
