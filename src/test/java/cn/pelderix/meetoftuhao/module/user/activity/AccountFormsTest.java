package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, recover and reset a password, bind a phone, an invitation code, exchange a code: each form sends its request. */
@RunWith(AppTestRunner.class)
public class AccountFormsTest {

    /**
     * Each test assigns this before it calls type() or sends().
     */
    private Activity activity;

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the form's button: the request goes out (a progress dialog) and comes back failed (dialog gone, a toast). */
    private void sends(int button) throws InterruptedException {
        // Counted from what is already shown, since screens may toast on their own before the
        // click.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        // Checked before waiting, to prove the request actually left rather than being refused on
        // the spot.
        assertTrue(UserJobs.loading());
        UserJobs.awaitFailure();
        assertFalse(UserJobs.loading());
        // Exactly one new toast, the failure message; anything else toasting at the same time
        // breaks this count.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aManRegistersAtOnceAWomanNeedsAnInvitationCode() throws Exception {
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Both start toasts must be in before sends(), or one of them would land inside its +1
        // count.
        UserJobs.awaitToasts(2); // its config and random-name requests fail first
        type(R.id.regist_editor_name_edt, "Ann");
        type(R.id.regist_editor_age_tx, "1990-01-01");
        // A man needs no invitation code, so the first registration is sent.
        activity.findViewById(R.id.regist_man_btn).performClick();
        sends(R.id.regist_editor_regist_btn);
        activity.findViewById(R.id.regist_woman_btn).performClick();
        // The same form as a woman with an empty code is refused with the toast below, and nothing
        // is sent.
        activity.findViewById(R.id.regist_editor_regist_btn).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(UserJobs.loading());
    }

    /** The server's answer to a registration: the new user is signed in with the IM token it gives, and goes on to Nearby. */
    @Test
    public void aRegisteredUserIsSignedInAndConnected() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // A single call covers the whole success path: user set, IM connected, Nearby started,
        // registration closed.
        regist.onResponse(new HttpResponse("{\"\":0,\"token\":\"t\",\"rctoken\":\"r\"}"), 111);
        assertTrue(MyApplication.currentUser != null);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(NearbyActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertTrue(regist.isFinishing());
    }

    @Test
    public void theNewUserBindsAPhoneWithAValidNumber() throws Exception {
        // A user handed in under editUser gives the form with the verification code; the next test
        // covers the other case.
        User user = new User();
        activity = Robolectric.buildActivity(PhoneBoundActivity.class,
                new Intent().putExtra("editUser", user)).setup().get();
        // Five digits is not a phone number, so the click below sends nothing.
        type(R.id.phone_bound_phone_edt, "12345");
        type(R.id.phone_bound_verification_edt, "1234");
        type(R.id.phone_bound_password_edt, "secret1");
        activity.findViewById(R.id.phone_bound_complete_btn).performClick();
        assertFalse(UserJobs.loading()); // not a phone number
        // An 11-digit mobile number passes, so the same click now sends.
        type(R.id.phone_bound_phone_edt, "13800000000");
        sends(R.id.phone_bound_complete_btn);
    }

    /** From the settings: a signed-in man binds his phone without the verification row. */
    @Test
    public void aSignedInManBindsHisPhoneWithoutTheCodeRow() throws Exception {
        UserJobs.signIn();
        activity = Robolectric.buildActivity(PhoneBoundActivity.class).setup().get();
        // Signed in with no editUser, the verification row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.phone_bound_verification_ll).getVisibility());
    }

    @Test
    public void recoverThenResetAPassword() throws Exception {
        activity = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        type(R.id.findpass_loginname_et, "13800000000");
        type(R.id.findpass_code_et, "1234");
        sends(R.id.findpass_next_btn);

        activity = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        // Three characters and a "!" break both the length rule and the character rule; the toast
        // states the rule.
        type(R.id.find_new_pwd, "ab!");
        type(R.id.find_confirm_new_pwd, "ab!");
        activity.findViewById(R.id.resetpass_submit_btn).performClick();
        assertEquals("密码长度6-16位，格式为数字字母下划线，不能有特殊字符", ShadowToast.getTextOfLatestToast());
        // Both fields must hold the same value; seven word characters pass.
        type(R.id.find_new_pwd, "secret1");
        type(R.id.find_confirm_new_pwd, "secret1");
        sends(R.id.resetpass_submit_btn);
    }

    @Test
    public void bindAnInvitationCodeAndExchangeACode() throws Exception {
        UserJobs.signIn();
        activity = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
        // An empty code is refused without a request.
        activity.findViewById(R.id.bind_invitation_code_btn).performClick();
        assertFalse(UserJobs.loading());
        type(R.id.bind_invitation_code_edt, "INV1");
        sends(R.id.bind_invitation_code_btn);
        ((BindInvitationCodeActivity) activity).onResult(new HttpResponse("{\"\":0}"), 333); // the server takes the code
        assertEquals("INV1", MyApplication.currentUser.getInviteCode());
        // The nickname keeps the "1" it got at sign-in, so binding leaves the other fields alone.
        assertEquals("1", MyApplication.currentUser.getNickname());

        activity = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        type(R.id.yh_user_exchange_code_et, "CODE1");
        sends(R.id.yh_user_exchange_code_btn);
    }
}
