/*
 * Base activity that shows an upload-status banner for queued dynamic publishes. While in the
 * foreground it listens for a broadcast and recomputes the banner from PublishQueue.pendingList.
 * It then calls the onStateRefreshed hook so subclasses can update their own content. Subclasses
 * must call bindViews after setting a layout that contains the banner views, and before the first
 * onResume.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.module.dynamic.publish.PublishQueue;

import java.util.Iterator;

public class DynamicShowStateActivity extends BaseActivity {
    private LinearLayout notifyLayout;// 待上传提示布局
    private ImageView failedIcon;// 上传失败图标
    private TextView stateText;// 上传状态文字

    /*接受数据改变后开始刷新数据*/
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored.
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                refreshState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on resume and unregistered on pause, so broadcasts arrive
        // only while in the foreground. refreshState here picks up queue changes made while
        // paused.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(StringDecoder.decode(""));
        registerReceiver(stateReceiver, stateFilter);
        refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(stateReceiver);
    }

    /**
     * Must run after setContentView. Tapping the banner opens DynamicUploadStateActivity.
     */
    protected void bindViews() {
        notifyLayout = (LinearLayout) findViewById(R.id.dynamic_publish_status_notifi);
        failedIcon = (ImageView) findViewById(R.id.dynamic_publish_failed_icon);
        stateText = (TextView) findViewById(R.id.dynamic_publish_state_tx);


        notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicShowStateActivity.this, DynamicUploadStateActivity.class);
                startActivity(intent);
            }
        });

    }

    private void showUploadingState() {
        notifyLayout.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.GONE);
        stateText.setText(StringDecoder.decode(""));
    }

    private void showFailedState() {
        notifyLayout.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.VISIBLE);
        stateText.setText(StringDecoder.decode(""));
    }

    protected void hideNotify() {
        notifyLayout.setVisibility(View.GONE);
    }

    /**
     * The banner is hidden when the queue is null or empty. It shows as uploading if any entry has
     * status 0, otherwise as failed. Example: statuses 1 and 0 give uploading, statuses 1 and 1
     * give failed. onStateRefreshed runs in every case.
     */
    public void refreshState() {
        if (PublishQueue.pendingList == null || PublishQueue.pendingList.isEmpty()) {
            hideNotify();
        } else {
            boolean exists = false;
            Iterator<PublishStateBean> iterator = PublishQueue.pendingList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStatus() == 0) {
                    exists = true;
                    break;
                }
            }

            if (exists) {
                showUploadingState();
            } else {
                showFailedState();
            }
        }

        onStateRefreshed();
    }

    /**
     * Hook called at the end of each refreshState; it does nothing here.
     */
    protected void onStateRefreshed() {
    }
}
