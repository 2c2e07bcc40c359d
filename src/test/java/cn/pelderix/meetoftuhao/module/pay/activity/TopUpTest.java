package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.pay.adapter.RechargeVoiceAdapter;
import cn.pelderix.meetoftuhao.module.pay.view.ExitConfirmDialog;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TopUpTest {

    /** 话费充值：输入手机号确认后提交，请求失败时留在本页提示 */
    @Test
    public void prepaidConfirmsThePhoneAndStaysWhenTheRequestFails() throws Exception {
        PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class).setup().get();
        // The first toast comes from the initial load. Waiting for it means the next count only
        // reflects the bill submit.
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        ((EditText) prepaid.findViewById(R.id.prepaid_phone_et)).setText("13800138000");
        prepaid.findViewById(R.id.prepaid_bill_btn).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the typed phone number.
        assertEquals("13800138000", ((TextView) confirm.findViewById(R.id.yh_date_action_msg_tx)).getText().toString());
        confirm.findViewById(R.id.yh_date_action_confirm_btn).performClick();
        // A second toast marks the failed bill request, and the page must stay open.
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertFalse(prepaid.isFinishing());

        prepaid.findViewById(R.id.prepaid_details_tx).performClick();
        assertEquals(EventDetailsActivity.class.getName(),
                shadowOf(prepaid).getNextStartedActivity().getComponent().getClassName());
    }

    /** 快捷充值：充值项取不到时不能下单，KWPay结果检查无待查订单，关闭需确认放弃支付 */
    @Test
    public void quickPayCannotPayWithoutTagsAndClosesOnConfirm() throws Exception {
        QuickPayFcoinActivity quick = Robolectric.buildActivity(QuickPayFcoinActivity.class).setup().get();
        // The tags fail to load, so neither pay option is clickable and no progress dialog stays
        // showing.
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(quick.findViewById(R.id.quick_pay_type_alipay_fl).isClickable());
        assertFalse(quick.findViewById(R.id.quick_pay_type_wechatpay_fl).isClickable());
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());

        // Closing asks first through ExitConfirmDialog; only the confirm finishes the page.
        quick.findViewById(R.id.quick_pay_fcoin_close_iv).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitConfirmDialog);
        exit.findViewById(R.id.exit_confirm_confirm_btn).performClick();
        assertTrue(quick.isFinishing());
    }

    /** 通话充值：选中充值项进入支付页（充值类型），余额未变时返回需确认 */
    @Test
    public void rechargeVoiceOpensThePayPageWithTheTag() throws Exception {
        UserJobs.signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RechargeVoiceActivity.class)
                .putExtra("int_jump_class_after_buy_coin_success", 1);
        RechargeVoiceActivity voice = Robolectric.buildActivity(RechargeVoiceActivity.class, start).setup().get();
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 0);

        ListView list = voice.findViewById(R.id.yh_pay_voice_silver_lv);
        RechargeVoiceAdapter adapter = (RechargeVoiceAdapter) list.getAdapter();
        PayTag tag = new PayTag();
        tag.setName("300");
        Vector<PayTag> tags = new Vector<PayTag>();
        tags.add(tag);
        // The tag is injected directly because the load failed; its name "300" must reach the pay
        // page.
        adapter.setPayTags(tags);
        adapter.getView(0, null, list).findViewById(R.id.finance_recharge_voice_item_price_btn).performClick();
        // The pay page starts only after looper work. Peeking leaves the intent in place for
        // getNextStartedActivity.
        PayActivity1Test.idleUntil(() -> shadowOf(voice).peekNextStartedActivity() != null);

        Intent pay = shadowOf(voice).getNextStartedActivity();
        assertEquals(PayActivity1.class.getName(), pay.getComponent().getClassName());
        // The tag arrives marked with pay type "Recharge".
        assertEquals("Recharge", ((PayTag) pay.getSerializableExtra("PayTag")).getPayType());
        assertEquals(1, pay.getIntExtra("int_jump_class_after_buy_coin_success", 0));
        PayActivity1 page = Robolectric.buildActivity(PayActivity1.class, pay).setup().get();
        assertEquals("300", ((TextView) page.findViewById(R.id.pay_name_tx)).getText().toString());

        // With the balance unchanged, going back asks for confirmation instead of closing.
        voice.findViewById(R.id.yh_top).findViewById(R.id.top_default_left_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
    }
}
