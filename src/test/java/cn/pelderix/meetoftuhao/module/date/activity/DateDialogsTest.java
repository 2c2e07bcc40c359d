package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateCountDialog;
import cn.pelderix.meetoftuhao.module.date.view.GiftDetailDialog;
import cn.pelderix.meetoftuhao.module.user.UserJobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 约会管理里的对话框：删除确认、评价级别、置顶/屏蔽、礼物详情。 */
@RunWith(AppTestRunner.class)
public class DateDialogsTest {
    /**
     * Kept so the messages built below carry the signed-in user.
     */
    private User user;

    @Before
    public void signIn() throws InterruptedException {
        user = UserJobs.signIn();
    }

    private AppointmentSummary summary() {
        AppointmentMessage message = new AppointmentMessage();
        message.setId(3L);
        message.setUser(user);
        AppointmentSummary summary = new AppointmentSummary();
        summary.setAppointment(message);
        return summary;
    }

    /**
     * Idles the main looper so the dialog the message opens is showing before this returns.
     */
    private static void send(Object activity, String handlerField, int what, Object obj) {
        Handler handler = ReflectionHelpers.getField(activity, handlerField);
        handler.obtainMessage(what, obj).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksForConfirmationFirst() {
        ReplyDateListActivity activity = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        send(activity, "handler", 50, summary());
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除应约", confirm.messageText.getText().toString());
        confirm.rightButton.performClick();
        assertFalse(confirm.isShowing());
        // Confirming closes the confirm dialog and another dialog takes its place, still showing.
        assertTrue(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scoreNeedsALevelBeforeSubmit() {
        ReplyDateListActivity activity = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        send(activity, "handler", 51, summary());
        DateCountDialog dialog = (DateCountDialog) ShadowDialog.getLatestDialog();
        dialog.submitButton.performClick();
        // Submitting with no level only toasts and leaves the dialog open.
        assertEquals("请选择评价级别", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(R.id.yh_date_count_level4_rb)).setChecked(true);
        // Checking a level button sets selectedLevel at once, before any submit.
        assertEquals(4, (int) dialog.selectedLevel);
        dialog.submitButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void replyActionsAndGiftDetail() {
        ReplyListActivity activity = Robolectric.buildActivity(ReplyListActivity.class).setup().get();
        ReplyMessage reply = new ReplyMessage();
        reply.setUser(user);
        send(activity, "handler", 34, reply);
        ConfirmDialog actions = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("置顶", actions.rightButton.getText().toString());
        actions.rightButton.performClick();
        // Tapping the action toasts the same text the button shows.
        assertEquals("置顶", ShadowToast.getTextOfLatestToast());

        Goods goods = new Goods();
        goods.setName("Rose");
        // The goods go on the same reply, and the gift dialog shows their name.
        reply.setGoods(goods);
        send(activity, "handler", 43, reply);
        GiftDetailDialog gift = (GiftDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rose", gift.giftName.getText().toString());
    }
}
