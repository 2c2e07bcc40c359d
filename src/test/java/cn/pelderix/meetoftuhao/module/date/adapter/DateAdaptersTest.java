package cn.pelderix.meetoftuhao.module.date.adapter;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;

import frame.base.bean.PageList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** 约会列表的行：回复过的约会按状态显示文字与按钮；兴趣列表每行三人，点头像交给页面。 */
@RunWith(AppTestRunner.class)
public class DateAdaptersTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private static AppointmentMessage appointment(String title) {
        User target = new User();
        target.setNickName("Lily");
        AppointmentMessage appointment = new AppointmentMessage();
        appointment.setTitle(title);
        appointment.setTarget(target);
        appointment.setUser(target);
        ReflectionHelpers.setField(appointment, "category", 1);
        return appointment;
    }

    @Test
    public void repliedDateRowFollowsItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppointmentSummary ongoing = new AppointmentSummary();
        ongoing.setAppointment(appointment("Tea"));
        AppointmentSummary done = new AppointmentSummary();
        done.setAppointment(appointment("Film"));
        done.setStatus(3);
        PageList<AppointmentSummary> page = new PageList<>();
        List<AppointmentSummary> items = new ArrayList<>();
        items.add(ongoing);
        items.add(done);
        page.setList(items);
        ReplyDateAdapter adapter = new ReplyDateAdapter(handler, activity, page);
        assertEquals(2, adapter.getCount());

        View first = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("进行中", ((TextView) first.findViewById(R.id.yh_replydateList_item_date_status_tx)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.replydateList_item_btn_ll).getVisibility());
        View second = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("已完成", ((TextView) second.findViewById(R.id.yh_replydateList_item_date_status_tx)).getText().toString());
        assertEquals("已见面", ((TextView) second.findViewById(R.id.replydateList_item_confirm_am_tx)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.replydateList_item_btn_ll).getVisibility());

        // 按住进行中的约会再松手：只请求删除，不再打开详情
        activity.setContentView(first);
        View row = first.findViewById(R.id.replydateList_item_outer_rl);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(50, messages.get(0).what);
    }

    @Test
    public void interestGridPutsThreeUsersInARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Interest> interests = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            User user = new User();
            user.setUserId((long) i);
            Interest interest = new Interest();
            interest.setUser(user);
            interests.add(interest);
        }
        InterestGridAdapter adapter = new InterestGridAdapter(activity, interests, handler);
        assertEquals(2, adapter.getCount());
        View last = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(View.GONE, last.findViewById(R.id.yh_interest_gird_centerLy).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.yh_interest_gird_rightLy).getVisibility());
        last.findViewById(R.id.yh_interest_gird_left_Img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, messages.get(0).what);
        assertSame(interests.get(3).getUser(), messages.get(0).obj);
    }

    /** A guest reads a date's comments (their text hidden); touching one asks to sign in and then comes back to the date. */
    @Test
    public void aGuestReadsTheCommentsAndIsAskedToSignInToLikeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User writer = new User();
        writer.setUserId(5L);
        writer.setRealName("Anna");
        List<Comments> comments = new ArrayList<>();
        comments.add(new Comments(writer, "Nice", null, -1L, 1L, 1));

        View row = new CommentListAdapter(activity, DetailTestActivitiy.class, comments, handler, 9L)
                .getView(0, null, new FrameLayout(activity));
        assertEquals("Anna", ((TextView) row.findViewById(R.id.detail_comment_name_tx)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.detail_comment_content_tx)).getText().toString());

        new CommentAdapter(activity, DetailTestActivitiy.class, comments, handler).getView(0, null, new FrameLayout(activity))
                .findViewById(R.id.detail_hot_comment_all_rl).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginEnterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(DetailTestActivitiy.class, login.getSerializableExtra(""));
    }

    /** A picture in a place's long description whose size is not given takes the full width, square. */
    @Test
    public void aPictureOfUnknownSizeIsShownSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongContentSection picture = new LongContentSection();
        picture.setImageUrl("http://pictures/1.jpg");
        View row = new LongContentAdapter(activity, Collections.singletonList(picture)).getView(0, null, new FrameLayout(activity));
        View image = row.findViewById(R.id.yh_theme_detail_content_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(image.getLayoutParams().width, image.getLayoutParams().height);
    }
}
