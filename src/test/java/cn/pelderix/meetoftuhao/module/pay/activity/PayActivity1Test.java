package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.PayTag;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PayActivity1Test {

    /**
     * The page reads its tag from the extra named "PayTag".
     */
    static PayActivity1 open() {
        PayTag tag = new PayTag();
        tag.setName("100 coins");
        tag.setPrice("6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity1.class).putExtra("PayTag", tag);
        return Robolectric.buildActivity(PayActivity1.class, intent).setup().get();
    }

    static void clickGroup(PayActivity1 pay, int position) {
        ExpandableListView list = pay.findViewById(R.id.pay_type_lv);
        // Clicks a group by passing that group's own view, with its position doubling as the ID.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(position, false, null, list), position, position);
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each time. The final
     * assert turns a timeout into a failure.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** 显示充值项和四种支付方式；支付宝下单失败只提示，微信未安装时提示 */
    @Test
    public void showsTheTagAndEachChannelEndsUnpaid() throws Exception {
        PayActivity1 pay = open();
        assertEquals("100 coins", ((TextView) pay.findViewById(R.id.pay_name_tx)).getText().toString());
        assertEquals("6", ((TextView) pay.findViewById(R.id.pay_price_tx)).getText().toString());
        assertEquals(4, ((ExpandableListView) pay.findViewById(R.id.pay_type_lv)).getExpandableListAdapter().getGroupCount());

        // Group 1 shows the not-installed toast at once. Group 0 needs the looper before its
        // failed order adds a second toast.
        clickGroup(pay, 1);
        assertEquals(pay.getString(R.string.pay_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        clickGroup(pay, 0);
        idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertTrue(!pay.isFinishing());
    }

    /** 续费页以另一个键名传入充值项；没有充值项时直接关闭 */
    @Test
    public void takesTheRenewPagesTagAndClosesWithoutOne() {
        PayTag tag = new PayTag();
        tag.setName("vip");
        // The renew page passes its tag under a different key. A page started with no tag at all
        // finishes at once.
        Intent renew = new Intent(RuntimeEnvironment.getApplication(), PayActivity1.class).putExtra("", tag);
        PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class, renew).setup().get();
        assertEquals("vip", ((TextView) pay.findViewById(R.id.pay_name_tx)).getText().toString());
        assertTrue(Robolectric.buildActivity(PayActivity1.class).setup().get().isFinishing());
    }

    /** 支付宝返回未支付：不提示成功，只广播支付结果（带备注） */
    @Test
    public void alipayEndsUnpaid() throws Exception {
        PayActivity1 pay = open();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Counting before paying means only the broadcast sent by pay2 is checked. It carries a
        // String note, and no toast is shown.
        int before = sent.size();
        new AlipayPayer(pay).pay2("order");
        idleUntil(() -> sent.size() > before);
        assertEquals(before + 1, sent.size());
        assertTrue(sent.get(before).getExtras().get("") instanceof String);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** 结果串按被抹去的分隔符逐字拆分；空串不解析 */
    @Test
    public void payResultParsing() {
        PayResult empty = new PayResult("");
        assertNull(empty.getResultStatus());
        assertNull(empty.getMemo());
        // The expected "1" for both fields pins the way this input is split.
        PayResult result = new PayResult("6001");
        assertEquals("1", result.getResultStatus());
        assertEquals("1", result.getResult());
    }
}
