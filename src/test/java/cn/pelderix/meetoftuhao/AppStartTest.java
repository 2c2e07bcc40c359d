package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app starts from its launcher intent at the splash, and goes on to the login screen. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashAndLoginOpensLoginScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the splash needs a mounted card
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be the splash; the same intent is then passed in, so
        // the splash gets its action and categories.
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_bottom_ll).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_bottom_regist_img).getVisibility());
        // The splash must not move on by itself; it waits for a tap.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.loading_bottom_login_img).performClick();

        // getNextStartedActivity takes the intent off the queue, so a second call would not return
        // it again.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
