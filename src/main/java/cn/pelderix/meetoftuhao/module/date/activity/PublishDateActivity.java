package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.adapter.PushListDateAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.AppointmentFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.util.Prefs;

/**
 * 某用户发布的约会列表（用户 id 由个人主页存入 Prefs）。
 */
public class PublishDateActivity extends BaseActivity {
    private PushListDateAdapter adapter;
    private AppointmentFragment listFragment;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 约会项上的按键：进入该约会详情
                case 36:
                    AppointmentMessage message = adapter.getPageItem((Integer) msg.obj);
                    Prefs.put(StringDecoder.decode(""), message.getUserId().longValue());
                    Prefs.put(StringDecoder.decode(""), message.getTarget().getUserId().longValue());
                    Prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    openActivity(DetailTestActivitiy.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_date_publish_date);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.yh_date_publish_date_back_ly);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Long userId = Prefs.getLong(StringDecoder.decode(""));
        boolean selfOnly = userId.equals(MyApplication.getCurrentUserId());
        adapter = new PushListDateAdapter(getActivity(), new PageList<AppointmentMessage>(), StringDecoder.decode(""), handler);
        listFragment = new AppointmentFragment(adapter, StringDecoder.decode(""), userId, selfOnly);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.yh_date_publish_date_content_rl, listFragment);
        transaction.commitAllowingStateLoss();
    }
}
