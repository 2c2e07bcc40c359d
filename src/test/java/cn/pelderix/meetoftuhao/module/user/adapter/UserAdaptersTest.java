package cn.pelderix.meetoftuhao.module.user.adapter;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The user lists' adapters fill their rows from a PageList and report a row's action to the screen's handler. */
@RunWith(AppTestRunner.class)
public class UserAdaptersTest {

    /**
     * A fresh started Activity serves as the adapters' context; each test gets its own, as JUnit
     * makes a new instance per test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Message> sent = new ArrayList<Message>();
    /**
     * The handler runs on the main looper, so clicks only reach sent after
     * ShadowLooper.idleMainLooper() has run the queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message after handleMessage returns, so a copy is kept;
            // holding msg itself would see its fields cleared.
            sent.add(Message.obtain(msg));
        }
    };

    private static <T> PageList<T> page(T... items) {
        PageList<T> page = new PageList<T>();
        page.setList(Arrays.asList(items));
        return page;
    }

    /**
     * Every user gets id 7, so rows are told apart by name. The relation argument goes into the
     * marriage field.
     */
    private static User user(String name, int relation) {
        User user = new User();
        user.setUserId(7L);
        user.setRealName(name);
        user.setPersonality("hi");
        user.setSex(1);
        user.setMarriage(relation);
        return user;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void packageRowsHoldThreeGoodsEach() {
        // Four goods at three per row give two rows. The last row holds only goods[3] (price 400),
        // so its centre slot is invisible.
        Goods[] goods = new Goods[4];
        for (int i = 0; i < goods.length; i++) {
            goods[i] = new Goods();
            goods[i].setPrice(100 * (i + 1));
        }
        PackageAdapter adapter = new PackageAdapter(activity, page(goods), handler);
        assertEquals(2, adapter.getCount());
        View last = adapter.getView(1, null, null);
        assertEquals("400", text(last, R.id.package_item_price_tx));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.package_item_center_ll).getVisibility());
        // Clicking the image of that one-item row reports what 555 with goods[3] as obj.
        last.findViewById(R.id.package_item_img).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(555, sent.get(0).what);
        assertEquals(goods[3], sent.get(0).obj);
    }

    @Test
    public void followRowsShowTheUserAndTheButtonOfTheRelation() {
        FollowAdapter adapter = new FollowAdapter(activity, page(user("Ann", 0), user("Bob", 2)), handler, "follows");
        View row = adapter.getView(0, null, null);
        assertEquals("Ann", text(row, R.id.accept_item_name_tx));
        assertEquals(View.VISIBLE, row.findViewById(R.id.follow_item_cancle_btn).getVisibility());
        row.findViewById(R.id.follow_item_cancle_btn).performClick();
        // This runs before the looper is idled, so the cancel click's message is still queued.
        // After the idle it is sent.get(0), with what 226.
        assertEquals(View.VISIBLE, adapter.getView(1, null, null).findViewById(R.id.follow_item_friend_btn).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(226, sent.get(0).what);
    }

    @Test
    public void blackListAndContactRowsShowTheUser() {
        // This adapter takes a Vector rather than a PageList.
        View row = new BlackListAdapter(activity, new Vector<User>(Arrays.asList(user("Ann", 1))), handler).getView(0, null, null);
        assertEquals("hi", text(row, R.id.blacklist_item_sign_tx));
        // The head click is queued before the contact row's click, and the single idle delivers
        // both in order: 1111 first, then 111.
        row.findViewById(R.id.blacklist_item_head_img).performClick();

        row = new ChoiceContactAdapter(activity, page(user("Bob", 1)), handler).getView(0, null, null);
        assertEquals("Bob", text(row, R.id.choicecontact_item_name_tx));
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1111, sent.get(0).what);
        assertEquals(111, sent.get(1).what);
    }
}
