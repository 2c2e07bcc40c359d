package frame.util;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import frame.base.FrameApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = FrameApplication.class)
public class CacheTest {

    @Test
    public void keepsAndGivesBackAnObject() {
        ArrayList<String> names = new ArrayList<String>(Arrays.asList("a", "b"));
        // put is static and get goes through a new instance, so entries are shared across Cache
        // instances.
        Cache.put("http://host/list?page=1", names);

        assertEquals(names, new Cache<ArrayList<String>>().get("http://host/list?page=1"));
        // A key that differs only in its query gives null.
        assertNull(new Cache<ArrayList<String>>().get("http://host/list?page=2"));
    }

    @Test
    public void removedOrNullEntriesAreGone() {
        Cache.save("a", "one");
        Cache.remove("a");
        assertNull(new Cache<String>().read("a"));

        Cache.save("b", "two");
        // Putting null over a saved key leaves nothing to load.
        Cache.put("b", null);
        assertNull(new Cache<String>().load("b"));
    }
}
