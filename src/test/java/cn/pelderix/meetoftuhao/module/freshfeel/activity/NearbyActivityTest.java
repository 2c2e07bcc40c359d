package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.find.activity.SearchActivity;
import cn.pelderix.meetoftuhao.module.find.fragment.NearbyUserList;
import cn.pelderix.meetoftuhao.module.freshfeel.dialog.AppointmentDialog;
import cn.pelderix.meetoftuhao.module.freshfeel.nearby.NearbyGridAdapter;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.module.user.view.AccountDialog;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 附近的人：首次选地区、宫格列表、搜索结果列表、约会弹框。 */
@RunWith(AppTestRunner.class)
public class NearbyActivityTest {

    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
    }

    /** A nearby user as the server gives one: a woman 1.5 km away, online, already greeted. */
    private static PageList<User> onePerson() {
        User user = new User();
        user.setUserId(9L);
        user.setSex(0);
        user.setSmoking(1);
        user.setLevel(24);
        user.setDistance(1500d);
        user.setWeight(1);
        Vector<User> users = new Vector<>();
        users.add(user);
        PageList<User> page = new PageList<>();
        page.setList(users);
        return page;
    }

    @Test
    public void firstStartAsksForTheRegion() {
        // On a first start the page asks for the region in an AccountDialog.
        Robolectric.buildActivity(NearbyActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gridShowsPeopleAndAsksForTheirPhotoOrAChat() {
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        List<Message> sent = new ArrayList<>();
        // Messages from the grid go to the recorder instead of the page's handler.
        NearbyGridAdapter grid = new NearbyGridAdapter(activity, onePerson(), "", recorder(sent));
        assertEquals(1, grid.getCount());

        View row = grid.getView(0, null, null);
        // Level 24 is what the age text shows.
        assertEquals("24", ((TextView) row.findViewById(R.id.nearby_gird_age_left_tx)).getText().toString());
        // With only one person, the centre slot is INVISIBLE, so it still takes its space unlike
        // GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.nearby_gird_centerLl).getVisibility());
        row.findViewById(R.id.nearby_gird_leftRl).performClick();
        row.findViewById(R.id.nearby_gird_left_btn_ll).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(35, sent.get(0).what);
        // Messages arrive in click order: photo (35) first, then chat (33) carrying user 9.
        assertEquals(33, sent.get(1).what);
        assertEquals(9L, ((User) sent.get(1).obj).getUserId().longValue());
    }

    @Test
    public void searchResultOpensThatPersonsHome() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.find_search_searchpage_et)).setText("anna");
        activity.findViewById(R.id.find_search_searchpage_confirm_ly).performClick();
        ShadowLooper.idleMainLooper();
        NearbyUserList results = (NearbyUserList) activity.getSupportFragmentManager()
                .findFragmentById(R.id.find_search_listview_rl);
        results.adapter.replaceData(onePerson());

        View row = results.adapter.getView(0, null, results.listView);
        // Sex 0 shows the woman's age row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.nearby_listitem_womanage_rl).getVisibility());
        // The row opens the home page directly; no looper idle is needed before reading the
        // started intent.
        row.findViewById(R.id.nearby_list_item_ll).performClick();
        assertEquals(OthersHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appointmentDialogSendsAcceptAndDetailMessages() {
        List<Message> sent = new ArrayList<>();
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        AppointmentDialog dialog = new AppointmentDialog(activity, R.style.Dialog, recorder(sent));
        dialog.show();
        // The action button closes the dialog. The dialog is shown again to test the content
        // click.
        dialog.actionButton.performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.appointment_dialog_content_ll).performClick();
        ShadowLooper.idleMainLooper();
        // The action button sends 789 first, then the content area sends 456.
        assertEquals(789, sent.get(0).what);
        assertEquals(456, sent.get(1).what);
    }

    /** Keeps each message the screen's handler would get. */
    private static Handler recorder(final List<Message> sent) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the original after dispatch.
                sent.add(Message.obtain(msg));
            }
        };
    }
}
