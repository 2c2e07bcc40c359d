package cn.pelderix.meetoftuhao.module.agoracall.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.SignalingManager;
import cn.pelderix.meetoftuhao.module.user.UserJobs;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ChatSingleCallActivityTest {

    private ChatSingleCallActivity call;

    @Before
    public void openTheCallScreenSignedIn() throws InterruptedException {
        // Signed in here because the runner signs the user out after every test.
        UserJobs.signIn();
        call = Robolectric.buildActivity(ChatSingleCallActivity.class).setup().get();
    }

    @After
    public void signOut() {
        // The static instance and the manager's callback outlive the test; clearing them keeps
        // this test's service and screen away from the next test.
        SignalingService.instance = null;
        SignalingManager.getInstance().setCallback(null);
    }

    @Test
    public void hangingUpWithoutAnInvitationTellsAndCloses() {
        call.findViewById(R.id.yh_chat_voip_call_hang_up).performClick();
        // Looper time moves on a full second, so work the screen posts with a delay runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(call.isFinishing());
    }

    @Test
    public void theSignalingServiceEndingTheInviteCancelsTheCall() {
        // The service is built after the screen, so its call reaches the screen already open.
        SignalingService service = Robolectric.buildService(SignalingService.class).create().get();
        // Checked first, so finishing below comes from the invite ending.
        assertFalse(call.isFinishing());
        service.channelInviteEnd("room", "20001", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
    }
}
