package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.message.activity.NewsActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.user.activity.FindPassActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * On a phone of 360 x 740 dp, the way in from the start is walked by touch: splash, login, register and password pages, the
 * region picker after signing in, then each tab of the bottom bar. Each control on the way lies on the screen, is larger than
 * 0 px, and takes the touch given at its centre.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private static final int[] TABS = {R.id.main_bottom_city_btn, R.id.main_bottom_btn1, R.id.main_bottom_btn2,
            R.id.main_bottom_btn3, R.id.main_bottom_btn4};

    @Test
    public void eachControlFromTheStartIsOnTheScreenAndTakesATouch() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        reach(splash.getWindow().getDecorView(), R.id.loading_bottom_regist_img);
        assertStarted(LoginActivity.class, tap(splash, R.id.loading_bottom_login_img));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        reach(login.getWindow().getDecorView(), R.id.login_loginName_et, R.id.login_password_et, R.id.login_login_btn,
                R.id.user_login_back_ly);
        assertStarted(RegistActivity.class, tap(login, R.id.login_regist_tx));
        assertStarted(FindPassActivity.class, tap(login, R.id.login_forget_tx));
        Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        reach(regist.getWindow().getDecorView(), R.id.top_default_left_btn, R.id.regist_editor_name_edt,
                R.id.regist_editor_rand_name_btn, R.id.regist_editor_age_ll, R.id.regist_man_btn, R.id.regist_woman_btn,
                R.id.regist_editor_regist_btn);
        Activity findPass = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        reach(findPass.getWindow().getDecorView(), R.id.top_default_left_btn, R.id.findpass_loginname_et,
                R.id.findpass_code_et, R.id.findpass_yzm_btn, R.id.findpass_next_btn);

        UserJobs.signIn();
        Activity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        Dialog region = ShadowDialog.getLatestDialog();
        assertTrue(region.isShowing());
        reach(region.getWindow().getDecorView(), R.id.citypicker_province_wheel, R.id.citypicker_city_wheel,
                R.id.citypicker_sure_btn);
        region.dismiss(); // the city table is named by a stripped literal, so no pick can be kept here

        Activity screen = nearby;
        Class<?>[] tabs = {DateListActivity.class, NewsActivity.class, HomeActivity.class, MineActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            reach(screen.getWindow().getDecorView(), TABS);
            Intent next = tap(screen, TABS[i + 1]);
            assertStarted(tabs[i], next);
            screen = Robolectric.buildActivity(tabs[i].asSubclass(Activity.class), next).setup().get();
        }
        // the first visit shows a guide over the page; a touch puts it away
        assertTrue(touch(screen.getWindow().getDecorView(), screen.findViewById(R.id.mine_guidance_rl), true));
        assertEquals(View.GONE, screen.findViewById(R.id.mine_guidance_rl).getVisibility());
        reach(screen.getWindow().getDecorView(), R.id.user_mine_personal_rl, R.id.user_mine_sign_btn,
                R.id.user_mine_datemanage_rl, R.id.user_mine_myfriment_rl, R.id.user_mine_setting_rl);
        reach(screen.getWindow().getDecorView(), TABS);
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Touches the view's centre and gives the activity it started. */
    private static Intent tap(Activity activity, int id) {
        assertTrue(touch(activity.getWindow().getDecorView(), activity.findViewById(id), true));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each view is shown on the screen, larger than 0 px, and takes a touch at its centre (pressed, then let go of). */
    private static void reach(View root, int... ids) {
        for (int id : ids) {
            assertTrue(root.getResources().getResourceEntryName(id) + " takes no touch", touch(root, root.findViewById(id), false));
        }
    }

    private static boolean touch(View root, View view, boolean click) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth()
                && at[1] + view.getHeight() <= root.getHeight());
        final boolean[] reached = {false};
        View.OnTouchListener own = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(view, "getListenerInfo"),
                "mOnTouchListener");
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, click ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0));
        view.setOnTouchListener(own);
        return reached[0];
    }
}
