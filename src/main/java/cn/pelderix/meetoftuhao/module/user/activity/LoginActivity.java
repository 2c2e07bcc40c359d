/*
 * Signs a user in with a login name and password and remembers the last login name and avatar for
 * the next visit. onCreate also asks the server for a protocol flag under tag 122; login replies
 * come back under tag 22. Both go through onResponse, where a successful login hands off to
 * handleLoginSuccess. That method updates the shared application user, preferences and broadcasts,
 * then opens NearbyActivity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.cache.ImageLoader;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity{

	/** 注册按钮 */
	private TextView registerView;
	/** 忘记密码按钮 */
	private TextView forgetView;
	/** 登录提交按钮 */
	private Button loginButton;
	/** 登录时需要的控件 */
	private EditText loginNameEdit;
	private EditText passwordEdit;
	private ImageView headImage;
	private LinearLayout backLayout;


	/** 注册成功后需要的参数 */
	protected Class nextActivity;

	private String savedLoginName;
	private String savedAvatarUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_login);
		// The class read from this extra is only passed on to the registration screen.
		nextActivity = (Class) getIntent().getSerializableExtra(StringDecoder.decode(""));
		initViews();
		ApiRequests.getProtocol().send(getContext(), 122, StringDecoder.decode(""));
	}

	@Override
	protected void onResume(){
		super.onResume();

		// Restoring the saved name with setText also fires nameWatcher, which again decides which
		// avatar to show.
		savedLoginName = Prefs.getStringOrDefault(StringDecoder.decode(""), "");
		savedAvatarUrl = Prefs.getStringOrDefault(StringDecoder.decode(""), "");
		if(!"".equals(savedLoginName)){
			loginNameEdit.setText(savedLoginName);
			if(!"".equals(savedAvatarUrl)){
				new ImageLoader(savedAvatarUrl, StringDecoder.decode(""), 0).display(headImage, R.drawable.login_avatar_default, 200);
			} else{
				headImage.setImageResource(R.drawable.login_avatar_default);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	void initViews(){
		registerView = (TextView) findViewById(R.id.login_regist_tx);
		forgetView = (TextView) findViewById(R.id.login_forget_tx);
		loginNameEdit = (EditText) findViewById(R.id.login_loginName_et);
		passwordEdit = (EditText) findViewById(R.id.login_password_et);
		headImage = (ImageView) findViewById(R.id.login_head_img);
		loginButton = (Button) findViewById(R.id.login_login_btn);

		loginNameEdit.addTextChangedListener(nameWatcher);
		loginButton.setOnClickListener(loginClickListener);
		registerView.setOnClickListener(new View.OnClickListener(){ // 注册按钮监听事件
			@Override
			public void onClick(View v){
				openActivityWithExtra(RegistActivity.class, StringDecoder.decode(""), nextActivity);
			}
		});

		forgetView.setOnClickListener(new View.OnClickListener(){ // 找回密码按钮监听事件
			@Override
			public void onClick(View arg0){
				goToActivity(FindPassActivity.class);
			}
		});
		backLayout = (LinearLayout) findViewById(R.id.user_login_back_ly);
		backLayout.setOnClickListener(new View.OnClickListener(){ // 返回按钮监听事件

			@Override
			public void onClick(View v){
				if(getIntent().getBooleanExtra(StringDecoder.decode(""), false)){
					MyApplication.restartApp(getContext());
				} else{
					finish();
				}
			}
		});
	}

	/**
	 * 返回结果
	 */
	@Override
	public void onResponse(HttpResponse response, int tag){
		JSONObject json = response.getJson();
		hideLoading();
		int status = json.optInt(StringDecoder.decode(""));

		// The tag-122 reply only stores a boolean preference when its status is 0; a failure is
		// ignored without a toast.
		if(tag == 122){
			if(status == 0){
				Prefs.putBoolean(StringDecoder.decode(""), json.optBoolean(StringDecoder.decode("")));
			}
		} else{
			// Every other tag is treated as a login reply: a non-zero status shows the server's
			// message, and zero goes on to handleLoginSuccess.
			if(status != 0){
				String msg = "" + json.optString(StringDecoder.decode(""));
				showToast(msg);
			} else{
				// 保存玩家信息
				handleLoginSuccess(tag, json);
			}
		}
	}

	void handleLoginSuccess(int tag, JSONObject json){
		String token = json.optString(StringDecoder.decode(""));
		String logintime = json.optString(StringDecoder.decode(""));
		User user = BeanParser.parseUser2(json);
		// The token is kept in the user's name field and the login time in the city field before
		// the user is saved as the application's current user.
		user.setName(token);
		user.setCity(logintime);
		MyApplication.currentUser = user;
		MyApplication.saveUserData();
		MyApplication.registerRongListeners();
		AppInitializer.initAfterLogin();

		String lastLoginDateStr = json.optString(StringDecoder.decode(""));

		saveLoginDate(lastLoginDateStr);

		// The typed name and the returned avatar are stored so that onResume and nameWatcher can
		// show them next time.
		Prefs.putString(StringDecoder.decode(""), getInputText(loginNameEdit));
		Prefs.putString(StringDecoder.decode(""), user.getAvatar());
		Intent intent = new Intent(this, Receiver.class);
		intent.setAction(StringDecoder.decode(""));
		sendBroadcast(intent);
		Intent intent2 = new Intent(this, Receiver.class);
		intent2.setAction(StringDecoder.decode(""));
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		sendBroadcast(intent2);

		if(MyApplication.isVipUser()){
			Prefs.putInt(StringDecoder.decode(""), 2);
		}
		// Only when this preference is false does the branch record the login time and token and
		// then set the preference true; both branches open NearbyActivity and finish.
		if(!Prefs.getBoolean(StringDecoder.decode(""))){ // 第一次登录
			MyApplication.setLastLoginTime(user.getUserId());
			MyApplication.setSavedToken(token);
			goToActivity(NearbyActivity.class);
			Prefs.putBoolean(StringDecoder.decode(""), true);
			finish();
		} else{
			goToActivity(NearbyActivity.class);
			finish();
		}
	}

	private void saveLoginDate(String lastLoginDateStr){
		String lastLoginDate = DateUtils.reformatDate(lastLoginDateStr, StringDecoder.decode(""));
		String checkDate = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(new Date());
		Prefs.putString(StringDecoder.decode(""), lastLoginDate);
		Prefs.putString(StringDecoder.decode(""), checkDate);
		// The flag is true only when the reformatted server date string equals today's formatted
		// string exactly.
		MyApplication.isFlagSet = checkDate.equals(lastLoginDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Logger.log(StringDecoder.decode(""), "" + getIntent().getBooleanExtra(StringDecoder.decode(""), false));
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:

				// When the launching intent carries this flag, back restarts the app, and
				// super.onKeyDown still runs afterwards.
				if(getIntent().getBooleanExtra(StringDecoder.decode(""), false)){
					MyApplication.restartApp(getContext());
				}
				break;
		}


		return super.onKeyDown(keyCode, event);
	}

	View.OnClickListener loginClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v){
			if(v.getId() == loginButton.getId()){
				// 判断账号密码是否为空
				String loginName = loginNameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				// Both fields are trimmed, so a name or password made only of spaces counts as
				// empty. The name is checked before the password.
				if(loginName.equals("")){
					showToast(StringDecoder.decode(""));
				} else{
					if(password.equals("")){
						showToast(StringDecoder.decode(""));
					} else{
						//是否有网络连接
						if(NetworkUtils.isNetworkAvailable(getContext())){
							// The login is sent under tag 22, which onResponse routes to
							// handleLoginSuccess on success.
							showProgress(StringDecoder.decode(""));
							ApiRequests.loginByDevice(loginName, password).send(getContext(), 22,
										 StringDecoder.decode(""));
						} else{
							hideLoading();
							showToast(StringDecoder.decode(""));
						}
					}
				}
			}
		}
	};

	TextWatcher nameWatcher = new TextWatcher(){

		private CharSequence currentText;

		@Override
		public void afterTextChanged(Editable s){
			// The saved avatar is loaded only when the text exactly matches a non-empty saved
			// name; any other text shows the default avatar.
			if(!currentText.toString().equals(savedLoginName)
						|| "".equals(savedLoginName)){
				headImage.setImageResource(R.drawable.login_avatar_default);
			} else{
				if(!"".equals(savedAvatarUrl)){
					new ImageLoader(savedAvatarUrl, StringDecoder.decode(""), 0).display(headImage, R.drawable.login_avatar_default, 100);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count){
			// The text is recorded here because onTextChanged runs before afterTextChanged, which
			// reads it.
			this.currentText = text;
		}
	};
}
