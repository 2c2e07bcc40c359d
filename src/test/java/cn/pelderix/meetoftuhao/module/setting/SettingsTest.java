package cn.pelderix.meetoftuhao.module.setting;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings: the menu, changing the password, feedback, and the hidden app info behind a password. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Each test assigns this before it calls type() or next().
     */
    private Activity activity;

    @Before
    public void signIn() throws InterruptedException {
        // The menu and account screens read the signed-in user; every test starts as the default
        // VIP man.
        UserJobs.signIn();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Consumes the next started intent, so call it once for each start you expect. It throws if
     * nothing was started.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMenuOpensItsScreensAndGuardsTheAppInfo() {
        activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        activity.findViewById(R.id.setting_mian_accountsettings_rl).performClick();
        assertEquals(PhoneBoundActivity.class.getName(), next()); // no phone bound yet
        activity.findViewById(R.id.setting_main_feedback_rl).performClick();
        assertEquals(FeedBackActivity.class.getName(), next());

        // The hidden view guards the app info with a password dialog; a wrong entry keeps the
        // dialog up.
        activity.findViewById(R.id.setting_main_show_channel_v).performClick();
        PassComparisonDialog dialog = (PassComparisonDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.yh_setting_pass_comparison_edit)).setText("guess");
        dialog.findViewById(R.id.yh_setting_pass_comparison_confirm).performClick();
        assertTrue(dialog.isShowing());
        // Both earlier starts were consumed above, so null here proves the wrong password opened
        // nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewPasswordMustBeSixToSixteenWordCharacters() throws Exception {
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(R.id.change_pass_old_et, "secret1");
        // A space and "!" are not allowed, so the form refuses before sending and no progress
        // dialog appears.
        type(R.id.change_pass_new_et, "a b!");
        activity.findViewById(R.id.setting_changepassword_change_btn).performClick();
        assertFalse(UserJobs.loading());
        // Eight letters, digits and underscores fit the 6-16 rule, so the request goes out.
        type(R.id.change_pass_new_et, "secret_2");
        activity.findViewById(R.id.setting_changepassword_change_btn).performClick();
        assertTrue(UserJobs.loading());
        UserJobs.awaitFailure();
        // Two toasts in all for this test: the refusal above is one of them.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackNeedsAText() throws Exception {
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With no text the submit is refused locally and nothing is sent.
        activity.findViewById(R.id.setting_feedback_submit_ly).performClick();
        assertFalse(UserJobs.loading());
        type(R.id.setting_feedback_suggestion_et, "more dates");
        activity.findViewById(R.id.setting_feedback_submit_ly).performClick();
        assertTrue(UserJobs.loading());
        UserJobs.awaitFailure();
    }

    @Test
    public void theAppInfoShowsTheDefaultServerAndRestartsOnConfirm() {
        activity = Robolectric.buildActivity(ShowAppInfoActivity.class).setup().get();
        RadioGroup location = (RadioGroup) activity.findViewById(R.id.setting_show_appinfo_location_rg);
        // With nothing stored, the default server is the one checked.
        assertEquals(R.id.setting_show_appinfo_location_default_rb, location.getCheckedRadioButtonId());
        activity.findViewById(R.id.setting_show_appinfo_restart_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restart runs from a posted task; idling lets it start LoadingActivity.
        ShadowLooper.idleMainLooper();
        // The restart goes through the application, so its shadow holds the intent, not the
        // activity's.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
