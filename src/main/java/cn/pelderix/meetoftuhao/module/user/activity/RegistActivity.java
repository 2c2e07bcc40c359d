/*
 * Collects nickname, sex and birthday for a new account and registers it. On creation it shows a
 * birthday twenty years before the device date. It then asks the server for the current date
 * (request 121) and for a batch of random nicknames (request 122). Both replies arrive in
 * onResponse, keyed by request id, where they replace the default birthday and fill the name
 * field. Men are registered at once through request 111; women are passed on as a User extra to
 * PhoneBoundActivity only when the invitation code row is hidden, which depends on a preference
 * saved from the 122 reply and on the channel. A successful 111 reply stores the user, starts
 * background work through broadcasts and opens NearbyActivity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.EnvConfig;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.view.BirthdayPickerDialog;
import cn.pelderix.meetoftuhao.module.user.view.TonalityDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.analytics.service.MyBackService;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 登录注册个人信息页面
 *
 */
public class RegistActivity extends BaseActivity {

	private EditText nameEdit;//昵称
	private TextView randNameButton;//获取随机昵称
	private TextView ageText;//生日
	private Button manButton;//男
	private Button womanButton;//女
	private Button registButton;//一键注册
	private LinearLayout ageLayout;//生日布局

	/**
	 * Shown only when female is selected, and hidden even then when updateSexButtons finds the
	 * examine preference on and the channel in its list.
	 */
	private LinearLayout invitationCodeLayout;//邀请码布局
	private EditText invitationCodeEdit;//邀请码编辑框

	//当前日期 yyyy-MM-dd
	private String currentDate = "";
	private Class<?> jumpClass;//跳回页面
	/**
	 * Used both to format dates and to parse the server's time4 value, so that value must be
	 * yyyy-MM-dd for the server date to take effect.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	//20岁的日期
	private String minBirthday;
	//用户昵称
	private String nickname;
	//性别 0 女 1 男
	private int sex = 1;
	//生日
	private String birthday;
	/**
	 * Replaced by a new dialog on every tap of the birthday row, so the dialog keeps no selection
	 * between taps.
	 */
	private BirthdayPickerDialog agePicker;

	//本地昵称
	LinkedList<String> randomNames;

	//是否已弹出提示窗, 只弹出一次
	private boolean tonalityOpened;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_regist);
		jumpClass = (Class<?>)getIntent().getSerializableExtra("jumpClass");
		bindViews();
		// Must run after bindViews because it touches the sex buttons and the invitation layout;
		// with the default sex of 1 it hides the invitation row.
		updateSexButtons();
		// This request and the one in loadRandomName are in flight together, and onResponse
		// handles each reply independently by id.
		initDefaultDate();
		loadRandomName();


		DefaultTopBar defaultTopBar = new DefaultTopBar(getActivity(), findViewById(R.id.yh_top));
		defaultTopBar.updateTitleBar(R.drawable.x_yh_top_back, "");
		defaultTopBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		nameEdit = (EditText)findViewById(R.id.regist_editor_name_edt);
		randNameButton = (TextView)findViewById(R.id.regist_editor_rand_name_btn);
		ageText = (TextView)findViewById(R.id.regist_editor_age_tx);
		manButton = (Button)findViewById(R.id.regist_man_btn);
		womanButton = (Button)findViewById(R.id.regist_woman_btn);
		registButton = (Button)findViewById(R.id.regist_editor_regist_btn);
		ageLayout = (LinearLayout)findViewById(R.id.regist_editor_age_ll);
		//邀请码相关
		invitationCodeLayout = (LinearLayout) findViewById(R.id.regist_invitation_code_ll);
		invitationCodeEdit = (EditText) findViewById(R.id.regist_invitation_code_edt);

		randNameButton.setOnClickListener(new RegistClickListener());
		manButton.setOnClickListener(new RegistClickListener());
		womanButton.setOnClickListener(new RegistClickListener());
		registButton.setOnClickListener(new RegistClickListener());
		ageLayout.setOnClickListener(new RegistClickListener());
	}

	private void initDefaultDate() {
		Date date = new Date();
		currentDate = dateFormat.format(date);
		// The device date is used first so the birthday row is never blank; a successful reply to
		// request 121 later overwrites it.
		setBirthdayDefault(date);

		//从服务器获取当前时间
		ApiRequests.getEmptyConfig().send(getActivity(), 121);
	}

	/**
	 * 设置默认20岁日期
	 */
	private void setBirthdayDefault(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar subtraction keeps month and day, so the result is exactly twenty years back;
		// from a 29 February it rolls to 28 February.
		c.add(Calendar.YEAR, -20);
		minBirthday = dateFormat.format(c.getTime());
		// minBirthday is also handed to the birthday picker together with currentDate.
		ageText.setText(minBirthday);
	}

	/**
	 * 请求随机昵称列表
	 */
	private void loadRandomName() {
		showLoading(null);
		ApiRequests.getProtocol().send(getActivity(), 122, "RandomName");
		// The button stays disabled until request 122 is answered in onResponse or onStatusCode,
		// so repeated taps cannot start overlapping requests.
		setRandomButtonEnabled(false);
	}

	/**
	 * 设置随机昵称按钮是否可点击
	 *
	 * @param enabled true 可用, false 不可用
	 */
	private void setRandomButtonEnabled(boolean enabled) {
		// The two states differ only in the background drawable and the enabled flag.
		if (enabled) {
			randNameButton.setText("");
			randNameButton.setBackgroundResource(R.drawable.verification_code_green_bg);
			randNameButton.setEnabled(true);
		} else {
			randNameButton.setText("");
			randNameButton.setBackgroundResource(R.drawable.nearby_btn_is_bg);
			randNameButton.setEnabled(false);
		}
	}

	/**
	 * One listener class serves all five clickable views by id; bindViews gives each view its own
	 * instance, which holds no state.
	 */
	public class RegistClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.regist_editor_rand_name_btn:
					// Names are consumed from the front, so once the batch is used up a tap
					// fetches a new batch instead of repeating names.
					if (randomNames == null || randomNames.isEmpty()) {
						loadRandomName();
					} else {
						fillRandomName();
					}
					break;
				case R.id.regist_man_btn: {//男
					sex = 1;
					// updateSexButtons also decides whether the invitation row is visible, so it
					// must run after every change of sex.
					updateSexButtons();
					break;
				}
				case R.id.regist_woman_btn: {//女
					sex = 0;
					updateSexButtons();
					break;
				}
				case R.id.regist_editor_age_ll: {//弹出生日对话框
						// currentDate and minBirthday come from the server time if request 121
						// succeeded, otherwise from the device clock.
						agePicker = new BirthdayPickerDialog(RegistActivity.this, R.style.Dialog, currentDate, minBirthday);
						agePicker.setListener(new BirthdayPickerDialog.OnBirthdaySelectedListener() {
							@Override
							public void onSelected(StringBuffer sb) {
								// The picked value lives only in ageText; the register button
								// reads it back from there.
								ageText.setText(sb);
							}
						});

						if (!agePicker.isShowing()) {
							agePicker.show();
						}
						break;
					}
				//提交
				case R.id.regist_editor_regist_btn: {//注册
					//下一步, 个人信息填写完整才能下一步
					nickname = nameEdit.getText().toString();
					// Taken from the label, so it is either the default twenty-year value or the
					// last picked date.
					birthday = ageText.getText().toString();
					if (nickname.length() == 0) {
						showToast("");
						return;
					}
					if (sex == -1) {
						showToast("");
						return;
					}
					if (birthday.length() == 0) {
						showToast("");
						return;
					}
					//邀请码
					if (sex == 0) {
						//显示了邀请码布局,校验邀请码
						if (invitationCodeLayout.getVisibility() == View.VISIBLE) {
							// A code made only of whitespace counts as empty.
							if (TextUtils.isEmpty(invitationCodeEdit.getText().toString().trim())) {
								showToast("邀请码不能为空");
							} else {
								showLoading(null);
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										dismissLoading();
										showToast("");
									}
								},1000);
							}
						} else {
							// With the invitation row hidden, a woman is not registered on this
							// page; the collected fields go on to PhoneBoundActivity as the
							// editUser extra.
							User user = new User();
							user.setNickname(nickname);
							user.setSex(sex);
							user.setBirthday(birthday);
							startActivityWithExtra(PhoneBoundActivity.class, "editUser", user);
						}
					} else {
						//不是女性时, 直接注册
						showLoading(null);
						// The reply arrives in onResponse as id 111, which dismisses the loading
						// indicator shown just above; the invitation code argument is null.
						ApiRequests.submitReport(nickname, sex, birthday, null)
								.send(getActivity(), 111, "akeyRegist");
					}

					break;
				}
				default: break;
			}
		}
	}

	/**
	 * 填充本地随机昵称
	 */
	private void fillRandomName() {
		// Callers check that the list is non-empty first, because getFirst throws on an empty
		// LinkedList; the cursor moves to the end of the name before the used entry is removed.
		nameEdit.setText(randomNames.getFirst());
		nameEdit.setSelection(nameEdit.getText().length());
		randomNames.pollFirst();
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		// Closes the page for whatever key code BaseActivity passes in, and returns true to mark
		// the event handled.
		finish();
		return true;
	}

	@Override
	public void onResponse(HttpResponse response, int id) {
		JSONObject json = response.getJson();
		// Dispatches on the id given when the request was sent: 111 for registration, 121 for
		// server time, 122 for random names.
		switch (id) {
			case 111: {//一键注册
				dismissLoading();
				int error_code = json.optInt("");
				if (error_code == 0) {//注册成功
					String token = json.optString("token");
					String rctoken = json.optString("rctoken");
					User user = BeanParser.parseUser(json);
					// token and rctoken are read from the top level of the reply and set on the
					// user parsed from the same JSON.
					user.setToken(token);
					user.setCity(rctoken);
					// The user is stored and saved in MyApplication before the listeners,
					// broadcasts and service below are started.
					MyApplication.currentUser = user;
					MyApplication.saveUserData();
					MyApplication.registerRongListeners();
					//注册成功后, 启动常驻服务
					Intent intent = new Intent(this, Receiver.class);
					// Each broadcast uses a new explicit Intent to Receiver with its own action,
					// sent in order: startNewsService, startDataConfigService, then
					// startShowDialogTimer.
					intent.setAction("startNewsService");
					sendBroadcast(intent);
					//注册成功后,请求运营配置数据
					intent = new Intent(this, Receiver.class);
					intent.setAction("startDataConfigService");
					Logger.log("xxx","登录成功开始发送请求运营配置数据广播");
					sendBroadcast(intent);
					//注册成功后,开启弹窗定时器
					intent = new Intent(this, Receiver.class);
					intent.setAction("startShowDialogTimer");
					sendBroadcast(intent);
					//记录注册时间
					Prefs.putLong("userRegisterTime", System.currentTimeMillis());
					//注册成功上报
					startService(new Intent(this, MyBackService.class)
							.setAction("frame.analytics.service.MyBackService.OCPAConversion")
							.putExtra("conversionType", "MOBILEAPP_REGISTER"));
					// Channel membership is checked by string equality against
					// EnvConfig.customerServiceChannels.
					if (Arrays.asList(EnvConfig.customerServiceChannels).contains(EnvConfig.channel)) {
						Prefs.putInt("CUSTOMER_SERVICE_OPEN_TAG", 1);
					}
					// The next page is started before finish so the task is not left without an
					// activity.
					goToActivity(NearbyActivity.class);
					MyApplication.pendingUser = null;
					Prefs.putBoolean("is_regist_new", true);
					// Records the register and login dates from the device clock, not from the
					// server date held in currentDate.
					onRegisterSucceeded();
					finish();
				} else {
					showToast(response.getString("msg"));
				}
				break;
			}
			//获取服务器时间
			case 121: {
				int error_code = json.optInt("");
				if (error_code == 0) {
					// currentDate is assigned before parsing, so if time4 does not parse it keeps
					// the server text while minBirthday and the label keep the device-based value.
					currentDate = json.optString("time4");
					try {
						setBirthdayDefault(dateFormat.parse(currentDate));
					} catch (ParseException pe) {
						pe.printStackTrace();
					}
				}
				break;
			}
			case 122: {
				// Loading and the button are reset before the result is checked, so a failed reply
				// still leaves the button usable for a retry.
				dismissLoading();
				setRandomButtonEnabled(true);
				int error_code = json.optInt("");
				if (error_code == 0) {
					// Replaces any names left from an earlier batch.
					randomNames = BeanParser.parseStringList(json);
					if (!randomNames.isEmpty()) {
						fillRandomName();
					} else {
						showToast("未获取到随机昵称");
					}

					// The tonality dialog appears at most once per activity instance, even though
					// request 122 can be sent again.
					if (json.optBoolean("isOpenTonality") && !tonalityOpened) {
						//只弹出一次, 由 tonalityOpened 成员控制
						tonalityOpened = true;
						showTonalityDialog();
					}

					//检测是否开启了女性注册
					Prefs.putBoolean("openExamine", json.optBoolean("isOpenFemaleRegister"));
				} else {
					showToast(json.optString("msg"));
				}
				break;
			}
			default: break;
		}
	}

	@Override
	public void onStatusCode(int id) {
		// When BaseActivity reports a status code for request 122, the nickname button is
		// re-enabled so the user can retry.
		super.onStatusCode(id);
		switch (id) {
			case 122: {
				setRandomButtonEnabled(true);
				break;
			}
		}
	}

	/**
	 * 注册或登录成功
	 */
	private void onRegisterSucceeded() {
		// The local formatter and the local currentDate, which shadows the field, give the device
		// date; the same value is saved as both the register date and the login date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String currentDate = format.format(new Date());
		Prefs.putString("userRegistDate", currentDate);
		Prefs.putString("userLoginDate", currentDate);
		MyApplication.isFlagSet = true;
		UmengStatsUtil.reportLaunchEvents();
		UmengStatsUtil.reportTabEvents();
	}

	/** 更新性别按钮 */
	private void updateSexButtons() {
		// Any sex value other than 1 takes the female branch.
		if (sex == 1) {
			manButton.setBackgroundResource(R.drawable.btn_personal_data_sex_bg_pressed);
			womanButton.setBackgroundResource(R.drawable.btn_personal_data_sex_bg_normal);
			manButton.setTextColor(getResources().getColor(R.color.default_text));
			womanButton.setTextColor(getResources().getColor(R.color.default_grey));
			invitationCodeLayout.setVisibility(View.GONE);
		} else {
			womanButton.setBackgroundResource(R.drawable.btn_personal_data_sex_bg_pressed);
			manButton.setBackgroundResource(R.drawable.btn_personal_data_sex_bg_normal);
			womanButton.setTextColor(getResources().getColor(R.color.default_text));
			manButton.setTextColor(getResources().getColor(R.color.default_grey));
			//女性注册开放且为指定渠道时, 不显示邀请码
			boolean result = Prefs.getBoolean("openExamine");
			boolean successExamine = false;
			if (result) {
				try {
					// A non-numeric channel throws NumberFormatException, which leaves
					// successExamine false, so the invitation row shows.
					int channel = Integer.parseInt(EnvConfig.channel);
					// && binds tighter than ||, so the inclusive range 3141001 to 3142999 is one
					// alternative beside the three single values; channel 3142000 hides the row,
					// but 3143000 does not.
					if (channel == 1030900
							|| channel == 1020600
							|| channel >= 3141001
							&& channel <= 3142999
							|| channel == 3171001) {
						successExamine = true;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (successExamine) {
				invitationCodeLayout.setVisibility(View.GONE);
			} else {
				invitationCodeLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Enter and D-pad centre are consumed for both down and up events before any view sees
		// them, so pressing enter in the name or code field does nothing.
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return true;
			default:
				return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * 显示提示弹窗
	 */
	private void showTonalityDialog() {
		// Confirm registers directly with whatever the form holds, skipping the register button's
		// checks and its female invitation and phone-binding branch.
		final TonalityDialog dialog = new TonalityDialog(this);
		dialog.setListener(new TonalityDialog.OnTonalityActionListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				//用户昵称
				nickname = nameEdit.getText().toString();
				//生日
				birthday = ageText.getText().toString();

				if(nickname.length() == 0){
					nickname = "";
				}

				showLoading(null);
				// The reply is handled as id 111, the same as the register button.
				ApiRequests.submitReport(nickname, sex, birthday, null).send(getActivity(), 111, "akeyRegist");
			}
		});
		dialog.show();
	}
}
