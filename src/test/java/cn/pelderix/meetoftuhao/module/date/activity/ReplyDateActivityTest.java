package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** 回复约会：付费回复页给 VIP 转到免费回复，非 VIP 显示开通入口；录音中断时放开话筒；语音上传被拒时收起进度框。 */
@RunWith(AppTestRunner.class)
public class ReplyDateActivityTest {
    @Before
    public void config() {
        ReflectionHelpers.setField(MyApplication.userDataConfig, "replyLimitNum", 1);
    }

    @Test
    public void paidReplyShowsVipOfferToNonVip() throws InterruptedException {
        UserJobs.signIn(-1);
        ChargeReplyDateActivity activity = Robolectric.buildActivity(ChargeReplyDateActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yh_date_charge_replydate_open_vip_rl).getVisibility());
    }

    @Test
    public void vipGoesToFreeReply() throws InterruptedException {
        UserJobs.signIn(1);
        ChargeReplyDateActivity activity = Robolectric.buildActivity(ChargeReplyDateActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeReplyDateActivity.class.getName(), next.getComponent().getClassName());

        // a voice press that the system cancels, or a screen closed while recording, lets go of the microphone
        ActivityController<FreeReplyDateActivity> free = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup();
        View record = free.get().findViewById(R.id.date_replydate_record_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(ReflectionHelpers.getField(free.get(), "recorder"));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertNull(ReflectionHelpers.getField(free.get(), "recorder"));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        free.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(free.get(), "recorder"));
    }

    @Test
    public void aRefusedVoiceUploadLetsGoOfTheScreen() throws InterruptedException {
        UserJobs.signIn(1);
        Intent next = shadowOf(Robolectric.buildActivity(ChargeReplyDateActivity.class).setup().get()).getNextStartedActivity();
        FreeReplyDateActivity free = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup().get();
        View record = free.findViewById(R.id.date_replydate_record_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        free.findViewById(R.id.date_replydate_reply_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        free.onRequestResult(new HttpResponse("{\"\":1}"), 455);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
