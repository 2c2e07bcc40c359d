package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Every count below includes this start toast.
        UserJobs.awaitToasts(1); // the screen's own protocol request fails first
        return activity;
    }

    @Test
    public void refusesAnEmptyNameOrPasswordWithoutSending() throws Exception {
        LoginActivity activity = open();
        // Empty name: one refusal toast, nothing sent.
        activity.findViewById(R.id.login_login_btn).performClick();
        ((TextView) activity.findViewById(R.id.login_loginName_et)).setText("13800000000");
        // Name set but empty password: a second refusal. With the start toast that makes 3.
        activity.findViewById(R.id.login_login_btn).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(UserJobs.loading());
    }

    @Test
    public void sendsTheLoginAndTakesTheFailurePath() throws Exception {
        LoginActivity activity = open();
        ((TextView) activity.findViewById(R.id.login_loginName_et)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.login_password_et)).setText("secret1");
        activity.findViewById(R.id.login_login_btn).performClick();
        // The progress dialog shows while the request is out.
        assertTrue(UserJobs.loading());
        UserJobs.awaitFailure();
        assertFalse(UserJobs.loading());
        // The start toast plus the failure toast.
        assertEquals(2, ShadowToast.shownToastCount());
        // A failed login keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerAndForgetOpenTheirScreens() throws Exception {
        LoginActivity activity = open();
        activity.findViewById(R.id.login_regist_tx).performClick();
        // Each check consumes one started intent, so the two see the two clicks in order.
        assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_forget_tx).performClick();
        assertEquals(FindPassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's welcome: the user is signed in, connected to the message service, and goes on to Nearby. */
    @Test
    public void aWelcomeAnswerSignsInAndOpensNearby() throws Exception {
        LoginActivity activity = open();
        // Value 1 signs in a VIP man, the same answer UserJobs.signIn() uses.
        activity.onResponse(new HttpResponse("{\"\":{\"\":1}}"), 111);
        assertTrue(MyApplication.currentUser != null);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(NearbyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Login closes itself once Nearby has started.
        assertTrue(activity.isFinishing());
    }
}
