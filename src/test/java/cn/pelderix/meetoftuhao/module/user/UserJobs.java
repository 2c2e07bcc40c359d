package cn.pelderix.meetoftuhao.module.user;

import android.app.Dialog;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test-side steps shared by the app's tests: signing in, and waiting for a sent request to come back failed. */
public final class UserJobs {

    /**
     * Static helpers only.
     */
    private UserJobs() {
    }

    /** Signs in as a VIP man (see {@link #signIn(int)}). */
    public static User signIn() throws InterruptedException {
        return signIn(1);
    }

    /**
     * Signs in as the app does: the login screen opens (its own request fails, a toast that is then cleared) and is handed the
     * server's login answer. The answer's keys are stripped, so one value fills every field: 1 is a VIP man, 0 a woman without VIP,
     * -1 neither a woman nor a VIP.
     */
    public static User signIn(int value) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Wait for the login screen's own failed request first; otherwise its toast could arrive
        // after the reset and throw off the callers' counts.
        awaitToasts(1);
        // Callers count toasts from zero after signing in.
        ShadowToast.reset();
        // The answer goes straight to the screen's callback, so no server is needed to sign in.
        login.onResponse(new HttpResponse("{\"\":{\"\":" + value + "}}"), 111);
        Shadows.shadowOf(login).getNextStartedActivity(); // Nearby, which the login goes on to
        // The app-wide user that this answer set.
        return MyApplication.currentUser;
    }

    /** Whether the latest dialog (the request's progress dialog) is shown. */
    public static boolean loading() {
        // Only the newest dialog is checked: a later dialog that is not the progress dialog hides
        // one still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Idles the main looper until the request's progress dialog is gone (the server can't be reached, so it fails). */
    public static void awaitFailure() throws InterruptedException {
        // The cap is 200 × 25 ms, about 5 s. On timeout it just returns, so callers must assert
        // the outcome themselves. The sleep lets the request thread finish, and the idle runs the
        // callback it posted.
        for (int i = 0; i < 200 && loading(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Idles the main looper until n toasts were shown (e.g. a screen's own start request has failed). */
    public static void awaitToasts(int n) throws InterruptedException {
        // Same 5 s cap; on timeout it returns with fewer toasts and does not fail.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < n; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
