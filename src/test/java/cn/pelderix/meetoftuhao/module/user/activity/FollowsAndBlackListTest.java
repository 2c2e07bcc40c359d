package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.user.adapter.BlackListAdapter;

import frame.base.BaseListAdapter;
import frame.list.PageListFragment;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The user's follows and fans, and the black list: a row's action sends its request. */
@RunWith(AppTestRunner.class)
public class FollowsAndBlackListTest {

    private User other;

    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
        other = new User();
        other.setUserId(9L);
        other.setSex(1);
    }

    @Test
    public void theFansTabShowsFansAndUnfollowingSendsARequest() throws Exception {
        MyFollowsActivity follows = Robolectric.buildActivity(MyFollowsActivity.class).setup().get();
        ViewPager pager = (ViewPager) follows.findViewById(R.id.follows_viewpager);
        follows.findViewById(R.id.follows_myfans_btn).performClick();
        assertEquals(1, pager.getCurrentItem());

        @SuppressWarnings("unchecked")
        BaseListAdapter<User> adapter = ((PageListFragment<User>) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getAdapter();
        adapter.getPageList().getList().add(other); // relation 0: followed, so the row offers to unfollow
        Dialog before = ShadowDialog.getLatestDialog();
        adapter.getView(0, null, null).findViewById(R.id.follow_item_cancle_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, ShadowDialog.getLatestDialog()); // the request's progress dialog
        UserJobs.awaitFailure();
    }

    @Test
    public void aBlockedUserCanBeReleasedFromTheList() throws Exception {
        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        UserJobs.awaitFailure(); // the list itself can't be fetched
        BlackListAdapter adapter = (BlackListAdapter) ((ListView) blackList.findViewById(R.id.user_blacklist_listview)).getAdapter();
        adapter.setUsers(new Vector<User>(Arrays.asList(other)));
        adapter.getView(0, null, null).findViewById(R.id.blacklist_item_head_img).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertNotSame(options, ShadowDialog.getLatestDialog()); // the request's progress dialog
        UserJobs.awaitFailure();
    }

    @Test
    public void choosingAFollowGivesThatUserBack() {
        ChoiceFollowActivity choice = Robolectric.buildActivity(ChoiceFollowActivity.class).setup().get();
        @SuppressWarnings("unchecked")
        BaseListAdapter<User> adapter = ((PageListFragment<User>) choice.getSupportFragmentManager()
                .findFragmentById(R.id.choice_myfollows_rl)).getAdapter();
        adapter.getPageList().getList().add(other);
        adapter.getView(0, null, null).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertSame(other, shadowOf(choice).getResultIntent().getSerializableExtra(""));
        // a turned screen is built again, list and all
        Robolectric.buildActivity(ChoiceFollowActivity.class).setup().recreate();
    }
}
