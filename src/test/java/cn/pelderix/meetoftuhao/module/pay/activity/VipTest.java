package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.pay.view.ExitConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class VipTest {

    /** 非会员看到开通页；返回需确认放弃，续费进入续费页；会员信息请求失败只提示 */
    @Test
    public void vipPageForANonMember() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_novip_ll).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.vip_isvip_rl).getVisibility());
        // Waits for the page's own member-info request to fail and show its toast before clicking,
        // so that callback can't land in the middle of the steps below.
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 0);

        vip.findViewById(R.id.vip_back_ly).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitConfirmDialog);
        // Cancel must leave the page open. Only the dialog closes, so the activity is not
        // finishing afterwards.
        exit.findViewById(R.id.exit_confirm_cancel_btn).performClick();
        assertFalse(vip.isFinishing());
        // A non-member can reach the renew page too; the started intent must name
        // VipRenewActivity.
        vip.findViewById(R.id.vip_renew_img).performClick();
        assertEquals(VipRenewActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /** 续费页：套餐请求失败时提示，返回关闭 */
    @Test
    public void renewPageFailsToLoadAndGoesBack() throws Exception {
        VipRenewActivity renew = Robolectric.buildActivity(VipRenewActivity.class).setup().get();
        PayActivity1Test.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // When the package request fails, the list never gets an adapter, so this stays null
        // rather than empty.
        assertEquals(null, ((android.widget.ListView) renew.findViewById(R.id.vip_renew_package_lv)).getAdapter());
        renew.findViewById(R.id.vip_renew_back_ly).performClick();
        assertTrue(renew.isFinishing());
    }

    /** 没有缓存的优惠券时领取页直接关闭 */
    @Test
    public void couponPageClosesWithoutACachedCoupon() {
        // setup() alone is enough: with no coupon cached, the page finishes while it is being
        // created.
        assertTrue(Robolectric.buildActivity(GainCouponActivity.class).setup().get().isFinishing());
    }

    /** 条款页显示传入的内容，返回关闭 */
    @Test
    public void termsShowTheGivenText() {
        // The page shows whatever text the intent carries, word for word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsServiceActivity.class).putExtra("", "terms");
        TermsServiceActivity terms = Robolectric.buildActivity(TermsServiceActivity.class, intent).setup().get();
        assertEquals("terms", ((TextView) terms.findViewById(R.id.terms_service_content_tv)).getText().toString());
        terms.findViewById(R.id.terms_service_back_ly).performClick();
        assertTrue(terms.isFinishing());
    }
}
