package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.pelderix.meetoftuhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** 约会地点：地图页确认后交回填写的地址；详情里的地图页照传入的位置打开。 */
@RunWith(AppTestRunner.class)
public class MapActivityTest {

    @Test
    public void confirmGivesBackTheTypedAddress() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.yh_date_map_pick_address_et)).setText("Lake Street 9");
        // The typed address is given back as a String extra with RESULT_OK, and the map page
        // finishes.
        activity.findViewById(R.id.yh_date_map_pick_confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lake Street 9", shadowOf(activity).getResultIntent().getStringExtra(""));
    }
}
