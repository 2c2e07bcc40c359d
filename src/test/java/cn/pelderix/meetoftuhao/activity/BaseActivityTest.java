package cn.pelderix.meetoftuhao.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Screens move on with jump/openActivity: the extras go in pairs, the named class is started. */
@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    @Test
    public void jumpWithExtraPutsThePairsAndStartsTheClass() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Extras are passed as key, value pairs. An int value must be read back with getIntExtra
        // and a String with getStringExtra.
        screen.jumpWithExtra(LoginActivity.class, "from", 3, "name", "li");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("from", 0));
        assertEquals("li", next.getStringExtra("name"));
    }
}
