package cn.pelderix.meetoftuhao.module.exchange.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.setting.ChangePasswordActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class CashSetActivityTest {

    @Test
    public void offersToBindAPhoneWhenNoneIsBoundAndOpensThePasswordChange() throws InterruptedException {
        UserJobs.signIn();
        CashSetActivity cashSet = Robolectric.buildActivity(CashSetActivity.class).setup().get();
        assertEquals(View.GONE, cashSet.findViewById(R.id.pay_account_bind_phone_rl).getVisibility());
        assertEquals(View.VISIBLE, cashSet.findViewById(R.id.pay_bind_phone_new_rl).getVisibility());
        cashSet.findViewById(R.id.pay_bind_phone_new_rl).performClick();
        assertEquals(PhoneBoundActivity.class.getName(),
                shadowOf(cashSet).getNextStartedActivity().getComponent().getClassName());
        cashSet.findViewById(R.id.pay_account_set_password_rl).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(cashSet).getNextStartedActivity().getComponent().getClassName());
    }
}
