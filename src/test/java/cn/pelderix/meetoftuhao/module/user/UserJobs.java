package cn.pelderix.meetoftuhao.module.user;

import android.app.Dialog;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test-side steps shared by the user-area tests: a signed-in user, and waiting for a sent request to come back failed. */
public final class UserJobs {

    private UserJobs() {
    }

    /** The state after a login: the parser always gives the user an id, an account status and a coin balance. */
    public static User signIn() {
        User user = new User();
        user.setUserId(5L);
        user.setSex(1);
        user.setAccountStatus(0);
        user.setLastLongitude(0d);
        MyApplication.currentUser = user;
        return user;
    }

    /** Whether the latest dialog (the request's progress dialog) is shown. */
    public static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Idles the main looper until the request's progress dialog is gone (the server can't be reached, so it fails). */
    public static void awaitFailure() throws InterruptedException {
        for (int i = 0; i < 200 && loading(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Idles the main looper until n toasts were shown (e.g. a screen's own start request has failed). */
    public static void awaitToasts(int n) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < n; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
