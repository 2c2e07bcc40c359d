package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.date.fragment.ApplyDateFragment;
import cn.pelderix.meetoftuhao.module.date.fragment.NearbyDateFragment;
import cn.pelderix.meetoftuhao.module.date.view.DateTypeDialog;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 约会列表的筛选框；自己发起的约会、回复过的约会与收到的回复：登录后打开并挂上各自的列表。 */
@RunWith(AppTestRunner.class)
public class DateListScreensTest {

    /**
     * Runs before each test, so every screen opens with a signed-in user unless a test clears it
     * afterwards.
     */
    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
    }

    @Test
    public void filterDialogSetsTheChosenType() {
        // getFloatView is called before the type row is clicked, so the float row is set up when
        // the click reaches it.
        DateListActivity activity = Robolectric.buildActivity(DateListActivity.class).setup().get();
        activity.getFloatView();
        activity.findViewById(R.id.dateList_float_type_ll).performClick();
        DateTypeDialog dialog = (DateTypeDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.yh_date_option_lv);
        // Position 2 in the dialog must line up with typeLabels[2]; reordering either side breaks
        // this check.
        list.performItemClick(null, 2, 2);
        assertEquals(DateListActivity.typeLabels[2],
                ((TextView) activity.findViewById(R.id.dateList_float_type_text)).getText().toString());
        // Choosing an item also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void ownAndRepliedDateListsOpenWithTheirLists() {
        CreateDateListActivity own = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        assertTrue(own.getSupportFragmentManager().findFragmentById(R.id.createdatelist_content_rl) instanceof NearbyDateFragment);

        ReplyDateListActivity replied = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        assertTrue(replied.getSupportFragmentManager().findFragmentById(R.id.replydatelist_content_rl) instanceof ApplyDateFragment);

        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class).setup().get();
        // Only checks that the reply list stays open on start; its content is not inspected.
        assertTrue(!replies.isFinishing());
    }

    @Test
    public void ownDatesNeedASignedInUser() {
        // With no current user, create() alone is enough for the page to finish and start another
        // screen. Which screen it starts is not checked.
        MyApplication.currentUser = null;
        CreateDateListActivity own = Robolectric.buildActivity(CreateDateListActivity.class).create().get();
        assertTrue(own.isFinishing());
        assertNotNull(shadowOf(own).getNextStartedActivity());
    }
}
