package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;

import io.rong.imkit.RongIM;

/**
 * 提醒页面：显示对方发来的消息，锁屏时显示在锁屏之上；回复进入与对方的聊天
 */
public class RecallActivity extends BaseActivity implements View.OnClickListener {

    // Intent参数：消息内容、发送者id、是否锁屏
    private static final String EXTRA_MESSAGE = StringDecoder.decode("");
    private static final String EXTRA_SENDER_ID = StringDecoder.decode("");
    private static final String EXTRA_ON_LOCK = StringDecoder.decode("");

    private String senderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_ON_LOCK, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.yh_message_recall);
        senderId = getIntent().getStringExtra(EXTRA_SENDER_ID);
        ((TextView) findViewById(R.id.recall_message_tx)).setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        findViewById(R.id.recall_reply_btn).setOnClickListener(this);
        findViewById(R.id.recall_close_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recall_reply_btn && senderId != null) {
            RongIM.getInstance().startPrivateChat(this, senderId, null);
        }
        finish();
    }
}
