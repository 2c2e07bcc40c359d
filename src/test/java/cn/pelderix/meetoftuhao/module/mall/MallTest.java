package cn.pelderix.meetoftuhao.module.mall;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.TextPair;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.adapter.BrandAdapter;
import cn.pelderix.meetoftuhao.module.mall.adapter.MallSpecialAdapter;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts signed in, and the static jump target is cleared afterwards.
 */
@RunWith(AppTestRunner.class)
public class MallTest {

    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
    }

    @After
    public void signOut() {
        // MyApplication.jumpMall is static and outlives the activity, so a test left unreset could
        // read the previous test's click.
        MyApplication.jumpMall = null;
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds. Each pass idles the main looper so
     * callbacks posted by background requests can run and show their toast. Fails if none ever
     * appears.
     */
    static void awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no toast", ShadowToast.shownToastCount() > 0);
    }

    /** 打开后显示12个分类，点分类带着类型1和分类ID进详情；品牌和专题请求失败时只提示 */
    @Test
    public void categoriesOpenTheDetailAndBrandsFailToLoad() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        GridView categories = mall.findViewById(R.id.mall_commodity_gridview);
        assertEquals(12, categories.getAdapter().getCount());

        // Position 1 is the second category and is expected to carry ID 6, so the adapter's
        // category order is part of what this checks.
        categories.getAdapter().getView(1, null, categories).performClick();
        assertEquals(1, MyApplication.jumpMall.type);
        assertEquals(6, MyApplication.jumpMall.param);
        assertEquals(MallDetailActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // Wait for the failure toast first; the brand grid is only known to have no adapter once
        // the load has ended.
        awaitToast();
        assertNull(((GridView) mall.findViewById(R.id.mall_brand_gridview)).getAdapter());
    }

    /** 品牌跳转类型2、专题跳转类型3，参数为各自的ID */
    @Test
    public void brandsAndSpecialsOpenTheDetailByTheirIds() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        TextPair brand = new TextPair();
        brand.first = "31";
        KeyValuePair special = new KeyValuePair();
        special.setKey("42");

        // Each adapter is built directly with one item because the live lists never load here. The
        // string IDs arrive as ints, so "31" becomes 31 and "42" becomes 42.
        click(new BrandAdapter(mall, Collections.singletonList(brand)), mall);
        assertEquals(2, MyApplication.jumpMall.type);
        assertEquals(31, MyApplication.jumpMall.param);
        click(new MallSpecialAdapter(mall, Collections.singletonList(special)), mall);
        assertEquals(3, MyApplication.jumpMall.type);
        assertEquals(42, MyApplication.jumpMall.param);
        assertEquals(MallDetailActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(ListAdapter adapter, MallActivity mall) {
        // The brand grid only serves as a parent view; both adapters reuse it.
        adapter.getView(0, null, (GridView) mall.findViewById(R.id.mall_brand_gridview)).performClick();
    }

    /** 搜索按钮打开搜索框，取消后回到标题栏 */
    @Test
    public void searchBarOpensAndCancels() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        View search = mall.findViewById(R.id.mall_top_search_rl);
        View base = mall.findViewById(R.id.mall_top_base_rl);

        // The search bar and the title bar are exclusive, and each click swaps which one is
        // visible.
        mall.findViewById(R.id.mall_top_search_btn).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, base.getVisibility());
        mall.findViewById(R.id.mall_top_cancel_btn).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, base.getVisibility());
    }
}
