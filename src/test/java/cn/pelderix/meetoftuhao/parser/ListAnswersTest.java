package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.home.HomeFragment;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;

import frame.upload.HttpResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A list answer from the server, parsed as each screen does, reaches its rows under the names the rows read. */
@RunWith(AppTestRunner.class)
public class ListAnswersTest {

    // the stripped keys are all "": the list under "", each row's fields under "", its user's fields under "" again
    private static final String ROWS = "{\"\":[{\"\":{\"\":1}}]}";

    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
    }

    @Test
    public void replyRowsShowTheParsedUser() {
        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class).setup().get();
        replies.onResponse(new HttpResponse(ROWS), 111);
        ListView list = (ListView) replies.findViewById(R.id.yh_reply_list_content_listview);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(adapter.getCount() - 1, null, list); // after the list's header
        assertEquals("1", ((TextView) row.findViewById(R.id.replylist_item_manage_tx)).getText().toString()); // a man of 1
        assertEquals(View.VISIBLE, row.findViewById(R.id.replylist_item_vip_img).getVisibility());
    }

    /** What a date row reads (its drawing stops on a stripped colour literal, Color.parseColor("")). */
    @Test
    public void dateRowsReadTheParsedOwnerAndTheme() throws Exception {
        AppointmentMessage date = BeanParser.parseCityDate(new JSONObject(ROWS)).getDates().get(0);
        assertEquals("1", date.getTarget().getNickName());
        assertEquals(1, date.getTarget().getAge().intValue());
        assertEquals(1, date.getTarget().getVipLevel().intValue());
        assertEquals("{\"\":1}", date.getPhone()); // the theme name
    }

    /** A home answer as the stripped keys allow it (its lists and its notice can't both stand under ""): the feed is set up. */
    @Test
    public void aHomeAnswerSetsUpTheFeed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.yh_base_home_fragment);
        HttpResponse answer = new HttpResponse("{}");
        fragment.handleResponseInBackground(answer, 114);
        fragment.handleResponse(answer, 114);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.yh_newhome_null_tx).getVisibility());
    }
}
