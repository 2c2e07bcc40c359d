/*
 * Lets a logged-in user change the password. onCreate either leaves at once when no user is set,
 * or inflates the layout and gives every clickable view the one shared clickListener. The change
 * button validates both fields, shows a progress dialog and sends a request tagged 111, and
 * onResponse handles that tag by finishing on a zero result or showing the server's message.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.user.activity.FindPassActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ChangePasswordActivity extends BaseActivity {
	private LinearLayout backLayout;
	private ImageView newPwdToggleImg;
	private EditText newPasswordEdit;
	private EditText oldPasswordEdit;
	private Button backButton;
	private Button changeButton;
	private TextView forgetPasswordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a current user the activity passes its own class to ActivityStarter and closes
		// before any layout exists, so initViews and the listener's view fields are set up only on
		// the logged-in path.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), ChangePasswordActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_setting_changepassword);
			initViews();
		}
	}

	void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.setting_changepassword_back_ly);
		backLayout.setOnClickListener(clickListener);
		newPwdToggleImg = (ImageView) findViewById(R.id.change_pass_new_img);
		newPasswordEdit = (EditText) findViewById(R.id.change_pass_new_et);
		oldPasswordEdit = (EditText) findViewById(R.id.change_pass_old_et);
		newPwdToggleImg.setOnClickListener(clickListener);
		backButton = (Button) findViewById(R.id.setting_changepassword_back_btn);
		backButton.setOnClickListener(clickListener);
		changeButton = (Button) findViewById(R.id.setting_changepassword_change_btn);
		changeButton.setOnClickListener(clickListener);
		forgetPasswordText = (TextView) findViewById(R.id.setting_changepassword_forgetpaw_tx);
		forgetPasswordText.setOnClickListener(clickListener);
	}

	@Override
	public void onResponse(HttpResponse response, int tag) {
		dismissLoading();
		switch (tag) {
		case 111:
			JSONObject object = response.getJson();
			int result = object.optInt(Strings.decode(""));
			// optInt gives 0 when the field is missing, so a reply without it follows the success
			// branch too.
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
			case R.id.setting_changepassword_back_ly:
				finish();
				break;
			case R.id.setting_changepassword_back_btn:
				finish();
				break;
			case R.id.setting_changepassword_change_btn:
				// The checks run in order: old password, new password, then the AppUtils2 pattern.
				// Only the first failure is shown, and trimming makes input of only spaces count
				// as empty.
				String passwordString = newPasswordEdit.getText().toString().trim();
				if (oldPasswordEdit.getText().toString().trim().equals("")) {
					showToast(Strings.decode(""));
				} else if (passwordString.equals("")) {
					showToast(Strings.decode(""));
				} else if (!AppUtils2.matchesPatternOne(passwordString)) {
					showToast(Strings.decode(""));
				} else {
					showProgressDialog(Strings.decode(""), Strings.decode(""));
					ApiRequests.bindAccount(oldPasswordEdit.getText().toString().trim(), newPasswordEdit
							.getText().toString().trim()).send(getActivity(), 111, Strings.decode(""));
				}
				break;
			case R.id.setting_changepassword_forgetpaw_tx:
				navigateTo(FindPassActivity.class);
				// This screen finishes after opening the recovery screen, so leaving that screen
				// does not return here.
				finish();
				break;
			case R.id.change_pass_new_img:
				// The image's tag holds the toggle state and starts null, so the first tap takes
				// the else branch and masks the text. After that, true means masked and the next
				// tap shows plain text.
				Boolean isUnShow = (Boolean) newPwdToggleImg.getTag();
				if (isUnShow != null && isUnShow) {
					newPwdToggleImg.setTag(false);
					newPasswordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					newPwdToggleImg.setTag(true);
					newPasswordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				// Swapping the transformation method resets the cursor, so it is moved back to the
				// end of the text.
				newPasswordEdit.setSelection(newPasswordEdit.getText()
						.length());
				break;
			}

		}
	};
}
