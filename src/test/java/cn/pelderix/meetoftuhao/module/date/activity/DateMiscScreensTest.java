package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.fragment.VipCityFragment;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** 礼物福利页、VIP 约会列表、头像大图页。 */
@RunWith(AppTestRunner.class)
public class DateMiscScreensTest {

    @Test
    public void giftBenefitsLoadsTheGivenPage() {
        // The URL handed in through the intent must reach the WebView unchanged as its last loaded
        // URL.
        Intent intent = new Intent().putExtra("", "file:///android_asset/gift.html");
        GiftbenefitsActivity activity = Robolectric.buildActivity(GiftbenefitsActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/gift.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void vipH5ListShowsCityList() {
        // Opens with no extras and must still attach the city list.
        VipH5DateListActivity activity = Robolectric.buildActivity(VipH5DateListActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vip_h5_date_list_content_rl) instanceof VipCityFragment);
    }

    @Test
    public void headImageHomeButtonOpensThatUsersHome() throws InterruptedException {
        // The home button needs a signed-in user and the other user (id 9) passed in the intent.
        UserJobs.signIn();
        User other = new User();
        other.setUserId(9L);
        Intent intent = new Intent().putExtra("", other);
        HeadImageDetailActivity activity = Robolectric.buildActivity(HeadImageDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.photo_detail_home).performClick();
        // The detail page closes itself as it opens that user's home page.
        assertTrue(activity.isFinishing());
        assertEquals(OthersHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
