/*
 * First step of password recovery: request a verification code for a phone number, then check that
 * code before moving on to ResetPassActivity. Sending a code (request id 100) starts a 61-tick
 * countdown driven by a java.util.Timer. Its task posts messages 144 and 145 to a main-thread
 * Handler, because views may only be touched on that thread. A failed send, whether reported by a
 * server code or by onFailed, stops the timer and restores the button. On success, checking the
 * code (request id 101) saves the phone number and code to Prefs for the next screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;

import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {
	private EditText phoneInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private Button nextButton;
	private LinearLayout countdownLayout;
	private TextView countdownText;

	/**
	 * Seconds left: set by the click handler, decremented on the timer thread and read by the
	 * handler.
	 */
	public int countdown;
	/**
	 * At most one timer runs at a time, because startCountdown and the failure paths cancel the
	 * previous one first.
	 */
	public Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_findpass);

		phoneInput = (EditText) findViewById(R.id.findpass_loginname_et);
		codeInput = (EditText) findViewById(R.id.findpass_code_et);
		sendCodeButton = (Button) findViewById(R.id.findpass_yzm_btn);
		nextButton = (Button) findViewById(R.id.findpass_next_btn);
		countdownLayout = (LinearLayout) findViewById(R.id.findpass_time_ly);
		countdownText = (TextView) findViewById(R.id.findpass_time_tx);

		DefaultTopBar topbar = new DefaultTopBar(getThisActivity(),
				findViewById(R.id.yh_top));
		topbar.updateTitleBar(Integer.valueOf(R.drawable.x_yh_top_back), Strings.decode(""));
		topbar.leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginname = getInputText(phoneInput);
				if (loginname.length() == 0) {
					showToast(Strings.decode(""));
					return;
				}
				String code = getInputText(codeInput);
				if (code.length() == 0) {
					showToast(Strings.decode(""));
					return;
				}
				showLoading(Strings.decode(""));
				// The reply arrives in onResult as id 101, where the loading indicator is
				// dismissed.
				ApiRequests.getProductsByCategory(loginname, code).send(getThisActivity(),
						101, Strings.decode(""));
			}
		});

		sendCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginname = getInputText(phoneInput);
				if (loginname.length() == 0) {
					showToast(Strings.decode(""));
					return;
				}

				// The countdown starts at once without waiting for the reply, and a failure reply
				// or onFailed undoes it.
				ApiRequests.getProducts(loginname).send(getThisActivity(),
						100, Strings.decode(""));
				countdownLayout.setVisibility(View.VISIBLE);
				// Set to 61 because the first tick runs immediately and decrements before anything
				// is shown, so the display starts at 60.
				countdown = 61;
				sendCodeButton.setEnabled(false);
				startCountdown();
			}
		});
	}

	@Override
	public void onResult(HttpResponse resp, int rid) {
		switch (rid) {
		case 100:
			JSONObject json = resp.getJson();
			int code = json.optInt(Strings.decode(""));
			// Only failure needs handling here; on success the countdown simply keeps running.
			if (code != 0) {
				String msg = resp.getString(Strings.decode(""));
				showToast(msg);

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				sendCodeButton.setEnabled(true);
				countdownLayout.setVisibility(View.GONE);
			}
			break;
		case 101:
			dismissLoading();
			JSONObject josn = resp.getJson();
			if (josn.optInt(Strings.decode("")) == 0) {
				Prefs.putString("find_loginName", getInputText(phoneInput));// 保存手机号（重设密码页按此名读取）
				Prefs.putString(Strings.decode(""), getInputText(codeInput));// 保存验证码
				openActivity(ResetPassActivity.class);// 核对验证码成功，进入到设置新密码界面
			} else {
				showToast(resp.getString(Strings.decode("")));
			}
			break;
		}
	}

	@Override
	public void onFailed(int rid) {
		super.onFailed(rid);
		// Only request 100 has countdown state to undo.
		if (rid == 100) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			sendCodeButton.setEnabled(true);
			countdownLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Any key routed here closes the screen and is reported as handled.
		finish();
		return true;
	}

	/**
	 * Created by a field initializer during construction on the main thread, so messages sent from
	 * the timer thread are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 144:
				// Values from 60 down to 0 are shown one per tick.
				if (countdown >= 0) {
					countdownText.setText(countdown + "");
				} else {
					countdownLayout.setVisibility(View.GONE);
				}
				break;
			// Sent once the countdown drops below 0, which makes sending possible again.
			case 145:
				sendCodeButton.setEnabled(true);
				countdownLayout.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void startCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Runs every 1000 ms with no initial delay. Trace: the first run turns 61 into 60 (144),
		// the 61st run reaches 0 (144), and the 62nd reaches -1, cancels and sends 145.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				countdown--;
				if (countdown < 0) {
					// Cancelled from inside its own task, so no further ticks run.
					timer.cancel();
					handler.sendEmptyMessage(145);
				} else {
					handler.sendEmptyMessage(144);
				}
			}
		}, 0, 1000);
	}
}
