package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourceApkGivesTheSdkCoreAppName() {
        String name = RuntimeEnvironment.getApplication().getString(cn.dorlera.sdk_core.R.string.app_name);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), name);
        assertEquals("MeetOfTuhao", name);
    }
}
