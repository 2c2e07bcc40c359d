package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The framework Application is used in place of the app's own, so none of the app's application
 * code runs; only resources are loaded.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourceApkGivesTheSdkCoreAppName() {
        // Two separate R classes must resolve app_name to the same text.
        String name = RuntimeEnvironment.getApplication().getString(cn.dorlera.sdk_core.R.string.app_name);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), name);
        assertEquals("MeetOfTuhao", name);
    }

    /** Each image the app names shows a shape (the loader's placeholders a bitmap it can cut round), each date type its own colour. */
    @Test
    public void theAppsArtShows() throws IllegalAccessException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Field field : R.drawable.class.getFields()) {
            // Every drawable field is loaded. One that is neither a bitmap nor a gradient after
            // unwrapping fails with ClassCastException.
            Drawable drawable = res.getDrawable(field.getInt(null), null);
            // Only the first frame, first layer or clipped content is checked.
            if (drawable instanceof AnimationDrawable) {
                drawable = ((AnimationDrawable) drawable).getFrame(0);
            } else if (drawable instanceof LayerDrawable) {
                drawable = ((LayerDrawable) drawable).getDrawable(0);
            } else if (drawable instanceof ClipDrawable) {
                drawable = ((ClipDrawable) drawable).getDrawable();
            }
            if (drawable instanceof BitmapDrawable) {
                assertEquals(field.getName(), 200, ((BitmapDrawable) drawable).getBitmap().getWidth());
            } else {
                assertTrue(field.getName(), Color.alpha(((GradientDrawable) drawable).getColor().getDefaultColor()) > 0);
            }
        }
        Set<Integer> typeColours = new HashSet<>();
        for (Field field : R.color.class.getFields()) {
            if (field.getName().startsWith("date_type_")) {
                typeColours.add(res.getColor(field.getInt(null), null));
            }
        }
        // The set drops repeats, so two date types sharing a colour bring the count below 17.
        assertEquals(17, typeColours.size());
    }
}
