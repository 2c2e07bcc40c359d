/*
 * Lets a logged-in user send written feedback. onCreate checks for a current user, initViews wires
 * the back and submit layouts and fills a tip text, and the submit click sends the trimmed text
 * with tag 111. onResponse handles that reply by finishing on success or toasting the server
 * message.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity {
	private LinearLayout backLayout, submitLayout;
	private EditText suggestionEdit;
	private TextView tipsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no user the screen closes right away and initViews never runs, so the views and
		// their listeners are never set.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), FeedBackActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_setting_feedback);
			initViews();
		}
	}

	void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.setting_feedback_back_ly);
		backLayout.setOnClickListener(clickListener);

		submitLayout = (LinearLayout) findViewById(R.id.setting_feedback_submit_ly);
		submitLayout.setOnClickListener(clickListener);

		suggestionEdit = (EditText) findViewById(R.id.setting_feedback_suggestion_et);

		tipsText = (TextView) findViewById(R.id.setting_feedback_tips_tv);
		// The tip is built from three pieces, and the middle one is chosen by
		// MyApplication.isConfigDefault().
		tipsText.setText(Strings.decode("") + (MyApplication.isConfigDefault() ? Strings.decode("") : Strings.decode("")) + Strings.decode(""));

	}

	@Override
	public void onResponse(HttpResponse response, int tag) {
		// The JSON is read before the tag is checked, and the loading dialog closes for every
		// reply.
		JSONObject object = response.getJson();
		dismissLoading();
		switch (tag) {
		case 111:
			// A zero result, which optInt also returns when the field is absent, closes the
			// screen; any other code shows the response's message field.
			int result = object.optInt(Strings.decode(""));
			if (result == 0) {
				showToast(Strings.decode(""));
				finish();
			} else {
				showToast(object.optString(Strings.decode("")));
			}
			break;
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setting_feedback_back_ly:
				finish();
				break;
			case R.id.setting_feedback_submit_ly:
				// Text made only of whitespace trims to empty and is rejected with a toast instead
				// of being sent.
				if (suggestionEdit.getText().toString().trim().equals("")) {
					showToast(Strings.decode(""));
				} else {
					showLoadingDialog(Strings.decode(""));
					ApiRequests.submitFeedback(suggestionEdit.getText().toString().trim()).send(getActivity(), 111);
				}
				break;
			}
		}
	};
}
