package frame.analytics.service;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import cn.pelderix.meetoftuhao.bean.User;

import frame.analytics.AnalyticsManager;
import frame.analytics.net.AnalyticsRequests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Analytics go up from MyBackService; a failed user upload leaves debug mode and ends the session. */
@RunWith(AppTestRunner.class)
public class MyBackServiceTest {

    @Test
    public void uploadIsStartedInTheServiceAndAFailedOneResetsTheMode() {
        User user = new User();
        user.setUserId(8L);
        // Robolectric only records the start, so the started service is checked by class name, not
        // run.
        AnalyticsManager.startBackService(user, true);
        assertEquals(MyBackService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        AnalyticsManager.debugMode = true;
        // The service is built directly so sendRequest can be called on it.
        MyBackService service = Robolectric.buildService(MyBackService.class).create().get();
        // With no reachable server, request 114 fails; idling delivers that failure, which must
        // clear debugMode.
        service.sendRequest(AnalyticsRequests.buildUserRequest(user, true, new JSONObject()), 114, "");
        ShadowLooper.idleMainLooper();

        assertFalse(AnalyticsManager.debugMode);
    }
}
