package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;

/**
 * 话费充值活动明细
 */
public class EventDetailsActivity extends BaseActivity {

	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_details_main);

		backLayout = (LinearLayout) findViewById(R.id.event_details_back_ly);
		backLayout.setOnClickListener(finishClickListener);
	}
}
