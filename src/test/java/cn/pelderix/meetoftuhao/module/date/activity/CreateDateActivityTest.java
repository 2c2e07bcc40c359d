package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.module.user.activity.BindInvitationCodeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.SelectImgActivity;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.date.view.DateDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateTypeDialog;
import cn.pelderix.meetoftuhao.module.date.view.TimeDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.upload.HttpResponse;

import java.io.File;

import org.junit.Before;
import cn.pelderix.meetoftuhao.module.user.UserJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** 发起约会：类型/日期/时段选择框、输入校验、由输入填出的 CreateDate、免费次数用完转付费；付费发起页。 */
@RunWith(AppTestRunner.class)
public class CreateDateActivityTest {

    @Before
    public void signInWithAnInvitationCode() throws InterruptedException {
        UserJobs.signIn(-1);
        BindInvitationCodeActivity bind = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bind_invitation_code_edt)).setText("INV1");
        bind.findViewById(R.id.bind_invitation_code_btn).performClick();
        UserJobs.awaitFailure();
        bind.onResult(new HttpResponse("{\"\":0}"), 333); // the server takes the code
        ShadowToast.reset();
        MyApplication.userDataConfig = new UserDataConfig();
    }

    private static void pick(android.app.Dialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.yh_date_option_lv);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void pickersGiveBackWhatWasPicked() {
        CreateDateActivity activity = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DateTypeDialog);

        activity.findViewById(R.id.createdate_date_btn).performClick();
        DateDialog dateDialog = (DateDialog) ShadowDialog.getLatestDialog();
        ListView dates = (ListView) dateDialog.findViewById(R.id.yh_date_option_lv);
        String third = (String) dates.getAdapter().getItem(3);
        pick(dateDialog, 3);
        Button dateButton = (Button) activity.findViewById(R.id.createdate_date_btn);
        assertEquals(third, dateButton.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.createdate_time_btn).getVisibility());
        assertTrue(!dateDialog.isShowing());

        activity.findViewById(R.id.createdate_time_btn).performClick();
        TimeDialog timeDialog = (TimeDialog) ShadowDialog.getLatestDialog();
        pick(timeDialog, 2);
        assertEquals(activity.getResources().getStringArray(R.array.date_time_slots)[2],
                ((Button) activity.findViewById(R.id.createdate_time_btn)).getText().toString());
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(activity, "timeSlot"));
    }

    @Test
    public void issueValidatesBuildsTheDateAndChargesPastTheFreeCount() throws InterruptedException {
        CreateDateActivity activity = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        activity.findViewById(R.id.createdate_issue_btn).performClick();
        CreateDate createDate = ReflectionHelpers.getField(activity, "createDate");
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(createDate.address);

        ((EditText) activity.findViewById(R.id.createdate_dateType_et)).setText("Dinner");
        ((EditText) activity.findViewById(R.id.createdate_address_et)).setText("Park Road 1");
        ((EditText) activity.findViewById(R.id.createdate_theme_et)).setText("Lunch");
        activity.findViewById(R.id.createdate_paytypeYou_tx).performClick();
        activity.findViewById(R.id.createdate_bycar_tx).performClick();
        activity.findViewById(R.id.createdate_issue_btn).performClick();

        assertEquals("Park Road 1", createDate.address);
        assertEquals("Lunch", createDate.theme);
        assertEquals("Dinner", createDate.typeName);
        assertEquals(1, createDate.payMode);
        assertEquals(1, createDate.needCar);
        assertEquals(2, createDate.timeType);
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ReflectionHelpers.setField(MyApplication.userDataConfig, "freeCreateNum", -1);
        activity.findViewById(R.id.createdate_issue_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UserJobs.loading());
        UserJobs.awaitFailure(); // the request is sent and fails
        assertFalse(UserJobs.loading());
    }

    @Test
    public void theChosenPictureIsTheOneToUpload() throws Exception {
        CreateDateActivity activity = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        File picked = File.createTempFile("picked", ".png");
        File chosen = File.createTempFile("chosen", ".png");
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("", picked.getPath())));
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImgActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("", chosen.getPath()));
        assertEquals(chosen, ReflectionHelpers.getField(activity, "imageFile"));
    }

    @Test
    public void paidCreateOffersVipToNonVip() {
        ChargeCreateDateActivity activity = Robolectric.buildActivity(ChargeCreateDateActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yh_date_charge_createdate_open_vip_rl).getVisibility());
        activity.findViewById(R.id.yh_date_charge_createdate_open_vip_tx).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
    }
}
