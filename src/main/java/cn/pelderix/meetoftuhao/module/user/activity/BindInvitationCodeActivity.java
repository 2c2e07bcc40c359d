/*
 * Lets the signed-in user enter an invitation code and bind it with a server request, in one of
 * two modes chosen by a boolean intent extra read in onCreate. initViews shows either the back
 * control or the skip control, depending on the mode. onClick checks the input and sends the
 * request with id 333. When the reply code is 0, onResult stores the code on
 * MyApplication.currentUser and saves it. In date-list mode the hardware back key is swallowed, so
 * the user can leave only by skipping or binding.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.json.JSONObject;

public class BindInvitationCodeActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout backLayout ;
	private TextView skipText ;
	private EditText codeInput ;
	private Button confirmButton ;
	/**
	 * True when the launching intent set the extra; it is read before setContentView so initViews
	 * can choose which exit control to hide.
	 */
	private boolean fromDateList = false ;
	/**
	 * Captured at click time so onResult stores exactly the code that was sent, even if the field
	 * is edited while the request is pending.
	 */
	private String invitationCode ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromDateList = getIntent().getBooleanExtra(Strings.decode(""), false) ;
		setContentView(R.layout.yh_user_bind_invitation_code) ;
		initViews() ;
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.bind_invitation_code_back_ly) ;
		skipText = (TextView) findViewById(R.id.bind_invitation_code_skip_tv) ;
		codeInput = (EditText) findViewById(R.id.bind_invitation_code_edt) ;
		confirmButton = (Button) findViewById(R.id.bind_invitation_code_btn) ;
		
		backLayout.setOnClickListener(this) ;
		skipText.setOnClickListener(this) ;
		confirmButton.setOnClickListener(this) ;
		
		// Exactly one exit is visible: skip when entered from the date list, back otherwise.
		if(fromDateList){
			backLayout.setVisibility(View.GONE) ;
		}else{
			skipText.setVisibility(View.GONE) ;
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.bind_invitation_code_back_ly:
			finish() ;
			break ;
		case R.id.bind_invitation_code_skip_tv:
			openActivity(DateListActivity.class) ;
			break ;
		case R.id.bind_invitation_code_btn:
			invitationCode = codeInput.getText().toString() ;
			if(TextUtils.isEmpty(invitationCode)){
				showToast(Strings.decode("")) ;
			}else{
				// The loading indicator stays up until onResult for id 333 dismisses it.
				showLoading(null) ;
				ApiRequests.getBanner(invitationCode).send(getThisActivity(), 333) ;
			}
			break ;
		}
		
	}
	
	/**
	 * 处理返回
	 */
	@Override
	public void onResult(HttpResponse resp, int rid) {
		JSONObject json = resp.getJson() ;
		
		switch(rid){
		case 333:
			// 请求完成
			dismissLoading() ;
			// 绑定成功
			if(json.optInt(Strings.decode("")) == 0){
				MyApplication.currentUser.setInviteCode(invitationCode) ;
				// Saving right after the in-memory update keeps the stored user data in step with
				// currentUser.
				MyApplication.saveUserData() ;
				// 跳转到约会列表
				if(fromDateList){
					// Date-list mode has no back control, so success moves on to DateListActivity;
					// otherwise the screen closes and returns to its caller.
					openActivity(DateListActivity.class) ;
				}else{
					finish() ;
				}
			}else{
				// On failure the screen stays open and shows the server's message, so the user can
				// retry.
				showToast(resp.getString(Strings.decode(""))) ;
			}
			break ;
		}
	}
	
	/**
	 * 处理返回键按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes back only in date-list mode; every other key, and back in
			// the other mode, falls through to the base handling.
			if(fromDateList) return true ;
		}
		
		return super.onKeyDown(keyCode, event) ;
	}
	

}
