package cn.pelderix.meetoftuhao.module.dynamic.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.detail.DynamicCommentFragment;
import cn.pelderix.meetoftuhao.module.dynamic.detail.DynamicDetailFragment;
import cn.pelderix.meetoftuhao.module.dynamic.detail.MyDynamicFragment;
import cn.pelderix.meetoftuhao.module.dynamic.detail.PraiseListFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 动态：话题下的动态流、动态详情（评论、点赞）、自己的动态、话题列表、点赞列表。 */
@RunWith(AppTestRunner.class)
public class DynamicScreensTest {
    private User me;

    @Before
    public void signIn() throws InterruptedException {
        me = UserJobs.signIn();
    }

    @Test
    public void topicFeedAsksForItsPostsAndTakesTheFailurePath() {
        DynamicTopicActivity activity = Robolectric.buildActivity(DynamicTopicActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dynamic_topics_main_rl)
                instanceof DynamicCommentFragment);
        awaitToast();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void detailHandsBackALikeAndShowsBackWhenItsDetailsFail() {
        Dynamic post = myPost();
        // the page DynamicDetailAdapter makes for the post
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DynamicDetailFragment(post, new Handler())).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        activity.findViewById(R.id.dynamic_detail_zan_ly).performClick();
        Dynamic back = MyApplication.dynamicCache.get(3L);
        assertTrue(back.getPinned());
        assertEquals(1, back.getStatus());
        assertEquals(me.getUserId(), back.getLikeUsers().get(0).getUserId());

        View backButton = activity.findViewById(R.id.dynamic_detail_back11_ly);
        for (int i = 0; i < 200 && backButton.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, backButton.getVisibility());
    }

    @Test
    public void ownPostsScreenAsksForThePostsAndHidesPublishForOthers() {
        DynamicMyselfActivity activity = Robolectric.buildActivity(DynamicMyselfActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.yh_dynamic_myself_content_rl)
                instanceof MyDynamicFragment);
        awaitToast();
        assertEquals(1, ShadowToast.shownToastCount());
        // the list is of user 0 (the stripped key keeps no id), not of the signed-in user 7
        assertEquals(View.GONE, activity.findViewById(R.id.yh_dynamic_publish_rl).getVisibility());
    }

    /** Turned, the screens build their pages again from what the system keeps of them. */
    @Test
    public void ownPostsAndAPostsPicturesOutliveATurnOfTheScreen() {
        DynamicMyselfActivity mine = Robolectric.buildActivity(DynamicMyselfActivity.class).setup().get();
        awaitToast();
        // as the system does: the empty constructor, then the arguments it kept
        MyDynamicFragment kept = (MyDynamicFragment) mine.getSupportFragmentManager()
                .findFragmentById(R.id.yh_dynamic_myself_content_rl);
        MyDynamicFragment again = (MyDynamicFragment) Fragment.instantiate(mine, MyDynamicFragment.class.getName(),
                kept.getArguments());
        mine.getSupportFragmentManager().beginTransaction().replace(R.id.yh_dynamic_myself_content_rl, again).commit();
        mine.getSupportFragmentManager().executePendingTransactions();
        assertEquals(kept.userId, again.userId);

        Dynamic post = myPost();
        ArrayList<Dynamic> posts = new ArrayList<>();
        posts.add(post);
        ActivityController<DynamicVideoPicDetailActivity> pictures = Robolectric.buildActivity(
                DynamicVideoPicDetailActivity.class, new Intent().putExtra("", posts)).setup();
        awaitToastAfter(ShadowToast.shownToastCount()); // the page's details fail first
        assertEquals(1, pictures.recreate().get().adapter.getCount());

        // a picture post's page (as DynamicDetailAdapter makes it) is laid out again, and hands its greeting back
        post.setType(0);
        ActivityController<DynamicDetailActivity> detail = Robolectric.buildActivity(DynamicDetailActivity.class).setup();
        detail.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DynamicDetailFragment(post, detail.get().handler)).commit();
        detail.get().getSupportFragmentManager().executePendingTransactions();
        awaitToastAfter(ShadowToast.shownToastCount());
        DynamicDetailFragment page = (DynamicDetailFragment) detail.recreate().get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertSame(detail.get().handler, ReflectionHelpers.getField(page, "parentHandler"));
    }

    @Test
    public void topicListOpensTheChosenTopic() {
        DynamicTopicListActivity activity = Robolectric.buildActivity(DynamicTopicListActivity.class).setup().get();
        activity.onRequestSuccess(new HttpResponse("{\"\":[{\"\":\"5\"}]}"), 10);
        ListView list = (ListView) activity.findViewById(R.id.yh_dynamic_topics_list_lv);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // a pull the server answers with an error stops, so the list can be pulled again
        ((RefreshListView) list).startRefresh();
        activity.onRequestSuccess(new HttpResponse("{\"\":1}"), 10);
        assertFalse((Boolean) ReflectionHelpers.getField(list, "refreshing"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DynamicTopicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void praiseListShowsWhoLikedThePost() {
        DynamicPraiseActivity activity = Robolectric.buildActivity(DynamicPraiseActivity.class,
                new Intent().putExtra("", 3L)).setup().get();
        PraiseListFragment praises = (PraiseListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.dynamic_praise_listview_rl);
        praises.onResponse(new HttpResponse("{\"\":[{\"\":3}]}"), 1);
        assertEquals(1, praises.adapter.getPageList().size());
        assertEquals(View.GONE, activity.findViewById(R.id.dynamic_praise_lv_nullTx).getVisibility());
        // without the post's id the screen closes
        assertTrue(Robolectric.buildActivity(DynamicPraiseActivity.class).setup().get().isFinishing());
    }

    private Dynamic myPost() {
        Dynamic post = new Dynamic();
        post.setDynamicId(3L);
        post.setType(2);
        post.setUser(me);
        post.setLikeUsers(new ArrayList<User>());
        post.setComments(new ArrayList<DynamicComment>());
        return post;
    }

    /** The request fails (no server) and the screen shows its failure toast. */
    private static void awaitToast() {
        awaitToastAfter(0);
    }

    /** As awaitToast, when {@code shown} toasts were shown before. */
    private static void awaitToastAfter(int shown) {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }
}
