package cn.pelderix.meetoftuhao.module.agoracall.signaling;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CallHelperTest {

    /**
     * JUnit makes a new instance per test, so this is read inside each test's own sandbox.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopTheService() {
        SignalingService.instance = null;
    }

    @Test
    public void connectingToRongStartsTheSignalingServiceOnceSignedInAsTheUser() throws InterruptedException {
        UserJobs.signIn();

        List<Intent> services = shadowOf(app).getAllStartedServices();
        // The last started service is the one signing in started.
        Intent started = services.get(services.size() - 1);
        assertEquals(SignalingService.class.getName(), started.getComponent().getClassName());
        // Flags 0, start id 1.
        SignalingService service = Robolectric.buildService(SignalingService.class, started).create().startCommand(0, 1).get();
        assertSame(service, SignalingService.instance);
        assertEquals(1, service.isOnline());

        CallHelper.startSignalingService(app, "1");
        CallHelper.reconnectSignalingService(app, "1");
        // With the service already running, neither call starts another, so the count is
        // unchanged.
        assertEquals(services.size(), shadowOf(app).getAllStartedServices().size());
    }

    @Test
    public void callsNeedTheServerToEnableThem() {
        // Nothing from the server is in place here, so both report unavailable.
        assertFalse(CallHelper.isAgoraAvailable());
        assertFalse(CallHelper.isRtcPluginReady());
    }

    @Test
    public void theManagerPassesTheServiceResultsToTheCallScreen() {
        final StringBuilder calls = new StringBuilder();
        // Records each callback as name and first argument. A Callback method that takes no
        // arguments gets null args and would throw here.
        SignalingManager.Callback callback = (SignalingManager.Callback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{SignalingManager.Callback.class},
                (proxy, method, args) -> calls.append(method.getName()).append(' ').append(args[0]).append(';'));
        SignalingManager.getInstance().setCallback(callback);
        SignalingService service = Robolectric.buildService(SignalingService.class).create().get();
        service.login("7");
        service.channelLeave("room");
        service.logout();
        // Cleared before asserting, so a failed assertion does not leave the callback set.
        SignalingManager.getInstance().setCallback(null);
        // login adds nothing to the record, and the order of the two entries must match the calls.
        assertEquals("onRoomLeave room;onDisconnect 0;", calls.toString());
        assertEquals(0, service.isOnline());
    }
}
