package frame.list;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.os.Handler;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.adapter.FollowAdapter;
import cn.pelderix.meetoftuhao.module.user.list.NearbyUserList;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A list page whose request fails or is refused: the toast shows, the list stays empty, and the next pull asks again. */
@RunWith(AppTestRunner.class)
public class PageListFragmentTest {

    private int requests;

    private FollowAdapter adapter;

    private NearbyUserList openList() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        adapter = new FollowAdapter(host, new PageList<User>(), new Handler(), "fans5");
        NearbyUserList list = new NearbyUserList(adapter, 5L, "fans5") {
            @Override
            public UploadRequest createRequest(String page) {
                requests++;
                return super.createRequest(page);
            }
        };
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return list;
    }

    @Test
    public void failedFirstPageEndsTheRefreshSoTheNextPullAsksAgain() throws Exception {
        NearbyUserList list = openList();
        awaitFailures(1);
        assertEquals(1, requests);
        assertEquals(0, adapter.getCount());

        list.refresh(); // a pull while it loads is ignored; once the request has failed the pull asks again
        list.refresh();
        assertEquals(2, requests);
        awaitFailures(2);
        list.refresh();
        assertEquals(3, requests);
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndEndsThePullOrTheLoad() throws Exception {
        NearbyUserList list = openList();
        awaitFailures(1);
        list.refresh();
        list.onResponse(new HttpResponse("{\"\":1}"), 2);
        assertEquals(2, ShadowToast.shownToastCount());
        list.refresh();
        assertEquals(3, requests);

        list.onResponse(new HttpResponse("{\"\":1}"), 3); // a load-more the server refuses adds no page
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, adapter.getCount());
    }

    private static void awaitFailures(int toasts) throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
