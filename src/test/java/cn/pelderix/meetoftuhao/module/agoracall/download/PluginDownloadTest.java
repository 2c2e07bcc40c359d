package cn.pelderix.meetoftuhao.module.agoracall.download;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PluginDownloadTest {

    @Test
    public void aDownloadIsRefusedWithoutTheDownloadManagerOrAnAddress() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo();
        info.url = "";
        info.localPath = app.getFilesDir() + "/plugin.apk";
        DownloadHelper helper = new DownloadHelper();
        // Without register, enqueue refuses with -1.
        assertEquals(-1, helper.enqueue(info, null));
        helper.register(app);
        // Registered but with an empty url, it still refuses.
        assertEquals(-1, helper.enqueue(info, null));
        // Paired with register so nothing stays registered after the test.
        helper.unregister(app);
    }

    @Test
    public void afterTenInstallAttemptsThePluginIsNoLongerTried() {
        PluginInstaller installer = new PluginInstaller();
        assertEquals(0, installer.state);
        for (int i = 0; i < 10; i++) {
            installer.installIfNeeded("agora", "");
        }
        assertEquals(2, installer.state);
        // A fresh installer starts at 3, not 0, so the attempts made above are kept beyond that
        // instance.
        assertEquals(3, new PluginInstaller().state);
    }
}
