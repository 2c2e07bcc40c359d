package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.home.HomeFragment;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyDateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.date.fragment.ApplyDateFragment;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicItemHolder;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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

        // a next page the server refuses ends the load, so the list can load again
        replies.onResponse(new HttpResponse("{\"\":[{\"\":{\"\":1}}],\"has_next\":true}"), 111);
        ShadowLooper.idleMainLooper();
        ((RefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue((Boolean) ReflectionHelpers.getField(list, "loading"));
        replies.onResponse(new HttpResponse("{\"ret\":1}"), 115);
        assertFalse((Boolean) ReflectionHelpers.getField(list, "loading"));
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

    /** A replied date's row shows its date's type icon and its state. */
    @Test
    public void repliedDateRowsShowTheirTypeAndState() {
        ReplyDateListActivity replied = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        ApplyDateFragment fragment = (ApplyDateFragment) replied.getSupportFragmentManager()
                .findFragmentById(R.id.replydatelist_content_rl);
        fragment.onResponse(new HttpResponse("{\"\":[{\"\":0}]}"), 1);
        View row = fragment.getAdapter().getView(0, null, fragment.listView);
        ImageView type = (ImageView) row.findViewById(R.id.yh_replydateList_item_date_status_img);
        assertEquals(MyApplication.categoryIconsSelected.get(0).intValue(), shadowOf(type.getDrawable()).getCreatedFromResId());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.yh_replydateList_item_date_status_tx)).getText().toString());
    }

    /**
     * A comment that answers another user is drawn under its post, as the post list draws a post's comments: the writer, the one
     * answered, then the text, which the post's owner sees. The stripped keys give the three the same "55", and can't hold the post's
     * user beside its comments (so the row itself stops on the user, drawn after the comments); the owner is then user 0.
     */
    @Test
    public void aReplyCommentIsDrawnUnderItsPost() throws Exception {
        UserJobs.signIn(0);
        DynamicMyselfActivity mine = Robolectric.buildActivity(DynamicMyselfActivity.class).setup().get();
        Dynamic post = BeanParser.parseDynamicPage2(new JSONObject("{\"\":[{\"\":[{\"\":\"55\"}]}]}")).getList().get(0);
        DynamicItemHolder holder = new DynamicItemHolder(mine);
        holder.bindCommentCount(post.getComments(), post.getReplyCount(), post.getUser().getUserId());
        assertEquals("555555", ((TextView) holder.commentLy.getChildAt(0).findViewById(R.id.circle_item_commentContentTx))
                .getText().toString());
    }
}
