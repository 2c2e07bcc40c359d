package cn.pelderix.meetoftuhao.module.pay.adapter;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.BankCard;
import cn.pelderix.meetoftuhao.bean.RechangeCard;
import cn.pelderix.meetoftuhao.module.pay.model.PayGroup;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PayTypeAdapterTest {

    /**
     * Filled on the main looper, so nothing shows up here until that looper is idled.
     */
    private final List<Message> sent = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because Android recycles the original once
            // handleMessage returns.
            sent.add(Message.obtain(msg));
        }
    };

    /** 直接支付项为头部；卡支付项展开出卡表单，提交时把填写的卡交给页面 */
    @Test
    public void cardFormsHandTheTypedCardToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A group without children is a plain header. The bank and recharge groups share id 2 and
        // differ only in their child.
        PayGroup alipay = new PayGroup(1, "alipay", R.drawable.pay_type_icon_alipay, null);
        PayGroup bank = new PayGroup(2, "bank", R.drawable.pay_type_icon_bank_card, "tips");
        // The child's number picks the form: 1 gives the bank-card fields and 2 the recharge-card
        // fields, as the views fetched below show.
        bank.children.add(new PayGroup.PayChild(1));
        PayGroup recharge = new PayGroup(2, "card", R.drawable.pay_type_icon_recharge_card, null);
        recharge.children.add(new PayGroup.PayChild(2));
        PayTypeAdapter adapter = new PayTypeAdapter(activity, Arrays.asList(alipay, bank, recharge), handler);
        AnimatedExpandableListView list = new AnimatedExpandableListView(activity);
        list.setAdapter(adapter);

        // Type 0 for the childless group, 1 for a group that expands into a form.
        assertEquals(0, adapter.getGroupType(0));
        assertEquals(1, adapter.getGroupType(1));
        assertEquals(0, adapter.getChildrenCount(0));
        // A null convertView forces a fresh inflate, so the tips text comes from this group and
        // not from a reused row.
        View header = adapter.getGroupView(1, true, null, list);
        assertEquals("tips", ((TextView) header.findViewById(R.id.header_pay_type_tips_tv)).getText().toString());

        // The child view is built straight from the adapter, without expanding the group in the
        // list.
        View bankForm = adapter.getChildView(1, 0, true, null, list);
        type(bankForm, R.id.content_bank_card_num_et, "6222000011112222");
        type(bankForm, R.id.content_bank_card_id_et, "110101199001011234");
        type(bankForm, R.id.content_bank_card_name_et, "Li");
        type(bankForm, R.id.content_bank_card_mobile_et, "13800138000");
        bankForm.findViewById(R.id.content_bank_card_data_commit_btn).performClick();
        View cardForm = adapter.getChildView(2, 0, true, null, list);
        type(cardForm, R.id.content_rechange_card_num_et, "1234");
        type(cardForm, R.id.content_rechange_card_password_et, "pw");
        cardForm.findViewById(R.id.content_rechange_card_data_commit_btn).performClick();
        // The commit clicks post their messages; only this idle delivers them to the handler.
        shadowOf(Looper.getMainLooper()).idle();

        // 114 carries the bank card and 115 the recharge card, in click order.
        assertEquals(114, sent.get(0).what);
        assertEquals("6222000011112222", ((BankCard) sent.get(0).obj).getCardNumber());
        assertEquals(115, sent.get(1).what);
        assertEquals("pw", ((RechangeCard) sent.get(1).obj).getCardPassword());
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
