package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.SameThemeFragment;

import frame.base.bean.PageList;
import frame.util.Cache;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** 约会主题：列表行打开主题详情（带主题 id），详情照该 id 打开；同主题约会列表。 */
@RunWith(AppTestRunner.class)
public class DateThemeScreensTest {

    @Test
    public void themeRowOpensItsDetail() {
        DateThemeListActivity list = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
        DateTheme theme = new DateTheme();
        theme.setId(42L);
        PageList<DateTheme> page = new PageList<>();
        page.setList(Collections.singletonList(theme));
        DateThemeAdapter adapter = ReflectionHelpers.getField(list, "themeAdapter");
        adapter.replaceData(page);
        adapter.getView(0, null, new FrameLayout(list)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DateThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(""));
        // the detail an earlier visit left in the cache is of a place on the equator: it has its map
        DateThemeDetail place = new DateThemeDetail();
        place.setLatitude(0.0);
        place.setLongitude(109.5);
        place.setSections(new ArrayList<LongContentSection>());
        Cache.put("42", place);
        DateThemeDetailActivity detail = Robolectric.buildActivity(DateThemeDetailActivity.class, next).setup().get();
        assertEquals("42", ReflectionHelpers.getField(detail, "themeId"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.yh_theme_detail_map_btn).getVisibility());
    }

    @Test
    public void sameThemeDatesShowTheirList() {
        Intent intent = new Intent().putExtra("", "Picnic");
        SameThemeDatesActivity activity = Robolectric.buildActivity(SameThemeDatesActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.date_sameTheme_cont_rl) instanceof SameThemeFragment);
    }
}
