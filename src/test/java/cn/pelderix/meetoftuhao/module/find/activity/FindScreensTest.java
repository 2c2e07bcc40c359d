package cn.pelderix.meetoftuhao.module.find.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.find.dialog.CoinPopDialog;
import cn.pelderix.meetoftuhao.module.find.dialog.SignDialog;
import cn.pelderix.meetoftuhao.module.find.fragment.NearbyUserList;

import frame.upload.HttpResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 发现：搜索、每日签到、赚菲昂、兑换话费。 */
@RunWith(AppTestRunner.class)
public class FindScreensTest {
    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn(0);
    }

    @Test
    public void searchListsResultsForTheTypedKeywordOnly() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.find_search_search_ly).performClick();
        activity.findViewById(R.id.find_search_searchpage_confirm_ly).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.find_search_listview_rl));

        ((EditText) activity.findViewById(R.id.find_search_searchpage_et)).setText("anna");
        activity.findViewById(R.id.find_search_searchpage_confirm_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.find_search_listview_rl)
                instanceof NearbyUserList);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.find_search_listview_rl).getVisibility());
    }

    @Test
    public void signingADayShowsTheSignDialogAndSendsTheSign() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        activity.onHttpResponse(new HttpResponse("{\"\":[{\"\":true}]}"), 77);
        GridView grid = (GridView) activity.findViewById(R.id.find_sign_gridview);
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignDialog);
        assertTrue(dialog.isShowing());

        // a day missed before a signed one stays missed when the grid draws again
        activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        activity.onHttpResponse(new HttpResponse("{\"\":[{\"\":false},{\"\":true}]}"), 77);
        grid = (GridView) activity.findViewById(R.id.find_sign_gridview);
        grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, null, grid);
        View missed = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, missed.findViewById(R.id.find_sign_miss_rl).getVisibility());
    }

    @Test
    public void coinsScreenSignsInAndOpensExchangeForARichVip() throws InterruptedException {
        GainFcionActivity activity = Robolectric.buildActivity(GainFcionActivity.class).setup().get();
        activity.onRequestResult(new HttpResponse("{\"\":{\"\":5}}"), 88);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        UserJobs.signIn(10000); // a VIP with 10000 silver coins
        activity.findViewById(R.id.task_exchange_bill_btn).performClick();
        assertEquals(ExchangeBillActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeBillChecksThePhoneAndShowsTheServersAnswer() {
        ExchangeBillActivity activity = Robolectric.buildActivity(ExchangeBillActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.exchange_bill_phone_et);
        View submit = activity.findViewById(R.id.exchange_bill_submit_btn);
        submit.performClick();
        phone.setText("12345");
        submit.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        phone.setText("13800000000");
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.onRequestResult(new HttpResponse("{\"\":5}"), 100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinPopDialog);
        activity.onRequestResult(new HttpResponse("{\"\":0}"), 100);
        assertTrue(activity.isFinishing());
    }
}
