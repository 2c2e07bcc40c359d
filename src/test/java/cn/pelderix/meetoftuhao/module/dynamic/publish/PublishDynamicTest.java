package cn.pelderix.meetoftuhao.module.dynamic.publish;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicUploadStateActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 发布带图片的动态：进发布队列，图片传不上去，状态变为失败，发送列表里可重发。 */
@RunWith(AppTestRunner.class)
public class PublishDynamicTest {

    @Test
    public void postWithAPictureFailsToUploadAndIsListedForRetry() throws Exception {
        UserJobs.signIn();
        PublishQueue.pendingList.clear();
        File photo = File.createTempFile("photo", ".jpg");

        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        publish.findViewById(R.id.dynamic_publish_picture_btn).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("", photo.getPath()));
        assertEquals("1", ((TextView) publish.findViewById(R.id.dynamic_publish_picture_tx)).getText().toString());
        ((EditText) publish.findViewById(R.id.dynamic_publish_content_et)).setText("at the sea");
        publish.findViewById(R.id.dynamic_publish_send_btn).performClick();
        assertTrue(publish.isFinishing());

        PublishStateBean state = PublishQueue.pendingList.get(0);
        assertEquals(1, state.getType());
        assertEquals(photo.getPath(), state.getImages().get(0).getFilePath());
        for (int i = 0; i < 400 && state.getStatus() != 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, state.getStatus());

        DynamicUploadStateActivity list = Robolectric.buildActivity(DynamicUploadStateActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.dynamic_upload_state_listview);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.nullTx).getVisibility());
        shadowOf(listView).performItemClick(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // sent again once its picture is up: the post itself is sent, and fails here, where no server answers
        state.getImages().get(0).setUrl("http://pictures/1.jpg");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        Robolectric.buildActivity(PublishDynamicActivity.class, shadowOf(list).getNextStartedActivity()).create();
        for (int i = 0; i < 400 && state.getStatus() != 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, state.getStatus());
    }
}
