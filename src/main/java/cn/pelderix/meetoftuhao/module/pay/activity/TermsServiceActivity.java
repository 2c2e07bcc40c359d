package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class TermsServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleTextView, contentTextView;
	private LinearLayout backLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.terms_service_main);

		bindViews();
		loadIntentText();
	}

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.terms_service_back_ly);
		titleTextView = (TextView) findViewById(R.id.terms_service_title_tv);
		contentTextView = (TextView) findViewById(R.id.terms_service_content_tv);
	}

	private void loadIntentText() {
		backLayout.setOnClickListener(this);

		String title = getIntent().getStringExtra(
				StringDecoder.decode(""));
		String content = getIntent().getStringExtra(
				StringDecoder.decode(""));

		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		}

		if (!TextUtils.isEmpty(content)) {
			contentTextView.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.terms_service_back_ly:
			finish();
			break;

		default:
			break;
		}
	}

}
