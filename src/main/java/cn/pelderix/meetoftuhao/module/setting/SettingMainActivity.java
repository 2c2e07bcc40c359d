/*
 * Builds the main settings screen and sends each row to its action. initViews fills the version,
 * patch and business-contact texts and starts a background thread that measures the cache, and the
 * result comes back through messageHandler on the main thread. onResume refreshes the bound-phone
 * row from Prefs each time the screen shows, and that flag decides where the account row leads.
 * The version row sends a request tagged 113, and onResponse stores a patch marker in Prefs,
 * refreshes the patch text and may open an update dialog.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.config.AppConfig;
import cn.pelderix.meetoftuhao.module.base.view.UpdateAppDialog;
import cn.pelderix.meetoftuhao.module.exchange.activity.CashSetActivity;
import cn.pelderix.meetoftuhao.module.user.activity.BlackListActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.util.CacheUtils;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.File;

import org.json.JSONObject;

/**
 * 设置
 * 
 */
public class SettingMainActivity extends BaseActivity {
	private ImageView backImage;
	private RelativeLayout accountSettingsLayout;// 账号设置
	private RelativeLayout cacheCleanLayout;// 清除缓存
	private RelativeLayout feedbackLayout;// 意见反馈界面跳转
	private RelativeLayout versionLayout;// 检测版本
	private RelativeLayout blackListLayout;// 黑名单
	private TextView cacheSizeText;
	private TextView phoneBoundText;// 绑定手机
	private ImageView phoneBoundImage;// 绑定手机图标
	private TextView businessCooperationText; // 商务合作
	private TextView versionText;
	private TextView versionNewsText;
	private TextView versionPatchText;
	private TextView titleText;
	private String accountPhone;// 绑定手机
	private View channelView;
	private TextView versionSmText;
	/**
	 * Set only in onResume. False sends the account row to PhoneBoundActivity, and true sends it
	 * to CashSetActivity with accountPhone as an extra.
	 */
	private Boolean isPhoneBound = false;// 绑定手机
	private UpdateInfo updateInfo;

	private UpdateAppDialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), SettingMainActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_setting_mian);
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从绑定手机返回之后刷新绑定状态
		if (TextUtils.isEmpty(Prefs.getValue(Strings.decode("")))) {
			phoneBoundText.setText(Strings.decode(""));
			phoneBoundImage.setImageResource(R.drawable.setting_icon_bind_phone);
			isPhoneBound = false;
		} else {
			isPhoneBound = true;
			accountPhone = Prefs.getValue(Strings.decode(""));
			phoneBoundText.setText(Strings.decode(""));
			phoneBoundImage.setImageResource(R.drawable.setting_icon_account);
		}
	}

	void initViews() {
		phoneBoundText = (TextView) findViewById(R.id.setting_mian_phone_bound_tx);
		phoneBoundImage = (ImageView) findViewById(R.id.setting_mian_phone_bound_img);
		cacheSizeText = (TextView) findViewById(R.id.setting_main_cacheSize);
		versionNewsText = (TextView) findViewById(R.id.setting_main_version_news_tx);
		blackListLayout = (RelativeLayout) findViewById(R.id.setting_mian_black);
		titleText = (TextView) findViewById(R.id.title);
		blackListLayout.setOnClickListener(clickListener);

		backImage = (ImageView) findViewById(R.id.setting_back_img);
		backImage.setOnClickListener(clickListener);

		cacheCleanLayout = (RelativeLayout) findViewById(R.id.setting_mian_cleaning_rl);
		cacheCleanLayout.setOnClickListener(clickListener);

		accountSettingsLayout = (RelativeLayout) findViewById(R.id.setting_mian_accountsettings_rl);
		accountSettingsLayout.setOnClickListener(clickListener);

		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_main_feedback_rl);
		feedbackLayout.setOnClickListener(clickListener);

		versionSmText = (TextView) findViewById(R.id.setting_main_version_sm_tx);
		versionText = (TextView) findViewById(R.id.setting_main_version_tx);// 版本号

		channelView = findViewById(R.id.setting_main_show_channel_v);
		channelView.setOnClickListener(clickListener);

		// The thread object is started once here. The cache-clear action later calls its run
		// method directly instead of starting it again.
		cacheThread.start();
		versionText.setText(MyApplication.getInstance().getVersionName() + "");

		versionPatchText = (TextView) findViewById(R.id.setting_mian_versionp_tx);// 小版本号
		versionLayout = (RelativeLayout) findViewById(R.id.setting_main_version_rl);
		versionLayout.setOnClickListener(clickListener);
		// A stored value equal to the decoded marker shows the news label. Any other value,
		// including the empty default, hides it, and onResponse repeats this check after each
		// version query.
		String versionp = Prefs.getStringOrDefault(Strings.decode(""), "");
		versionPatchText.setText(versionp);
		if (versionp.equals(Strings.decode(""))) {
			versionNewsText.setVisibility(View.VISIBLE);
		} else {
			versionNewsText.setVisibility(View.GONE);
		}

		if (!MyApplication.isConfigDefault()) {
			// 根据渠道号 判断商务合作电话号码
			String phone = null;
			try {
				// The channel is parsed as an integer and tested against inclusive ranges: 3061060
				// falls in the first pair and 3061090 in the second. A channel outside all four
				// ranges, or one that is not numeric, leaves phone null, so the text stays hidden.
				int channel = Integer.parseInt(AppConfig.CHANNEL);
				if ((channel >= 3061051 && channel <= 3061070) || (channel >= 3061121 && channel <= 3061140)) {
					phone = Strings.decode("");
				} else if ((channel >= 3061031 && channel <= 3061050) || (channel >= 3061081 && channel <= 3061100)) {
					phone = Strings.decode("");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(phone)) {
				businessCooperationText = (TextView) findViewById(R.id.setting_main_business_cooperation_tv);
				businessCooperationText.setVisibility(View.VISIBLE);
				businessCooperationText.setText(phone);
			}
		}

		titleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				long clickTime = System.currentTimeMillis();
				// The window restarts only when a click comes more than 3000 ms after the window's
				// first click, and that resets the count to 0. So the toast needs 11 clicks within
				// 3 seconds of the first, and it shows once per window because later clicks push
				// the count past 10.
				if (clickTime - lastClickTime > 3000) {
					// 超过3秒，从新计数
					lastClickTime = clickTime;
					clickCount = 0;
				} else {
					clickCount++;
				}
				if (clickCount == 10) {
					Toast.makeText(getActivity(), MyApplication.getChannel() + "", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	int clickCount;
	long lastClickTime;

	/** 计算缓存大小 */
	private Thread cacheThread = new Thread() {
		@Override
		public void run() {
			try {
				String cacheSize = CacheUtils.getCacheSize(SettingMainActivity.this);
				messageHandler.obtainMessage(1, cacheSize).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				messageHandler.obtainMessage(0).sendToTarget();
			}
		}
	};

	/** 删除文件，目录则先删除其下一级文件 */
	@Override
	public boolean deleteFile(String fileName) {
		// Only direct children are removed before the file itself, and File.delete leaves any
		// directory that still holds entries. The return value is true whether or not anything was
		// deleted.
		File mfile = new File(fileName);
		if (mfile.exists()) {
			if (mfile.isDirectory()) {
				String[] names = mfile.list();
				for (int j = 0; j < names.length; j++) {
					new File(mfile, names[j]).delete();
				}
			}
			mfile.delete();
		}
		return true;
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * cacheSizeText. Both cases close the loading dialog that the cache-clear action opened.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissLoading();
				String filePath = (String) msg.obj;
				if (filePath == null) {
					cacheSizeText.setText("");
				} else {
					cacheSizeText.setText(filePath);
				}
				break;
			case 0:
				dismissLoading();
				cacheSizeText.setText("");
				break;
			}
		}
	};

	@Override
	public void onResponse(HttpResponse response, int tag) {
		JSONObject object = response.getJson();
		switch (tag) {
		case 113:
			dismissLoading();
			// Only a zero result is parsed into UpdateInfo; other codes show the response's
			// message field.
			int result = object.optInt(Strings.decode(""));
			if (result == 0) {
				updateInfo = BeanParser.parseUpdateInfo(response.getJson());
				Logger.debug(Strings.decode(""), updateInfo.getVersionCode() + Strings.decode("") + MyApplication.getInstance().getVersionCode());
				// The server code is parsed from its string form and compared with the installed
				// version code. Only a strictly greater value stores the first marker and opens
				// the update dialog, so an equal code, such as 12 against 12, stores the other
				// marker.
				if (Integer.valueOf(updateInfo.getVersionCode()) > MyApplication.getInstance().getVersionCode()) {// 判断是否有官方的补丁
					Prefs.putString(Strings.decode(""), Strings.decode(""));
					showUpdateDialog();
				} else {
					Prefs.putString(Strings.decode(""), Strings.decode(""));
				}

				// The marker just written is read back, so the patch text and news label follow
				// the same rule as in initViews.
				String versionp2 = Prefs.getStringOrDefault(Strings.decode(""), "");
				versionPatchText.setText(versionp2);
				if (versionp2.equals(Strings.decode(""))) {
					versionNewsText.setVisibility(View.VISIBLE);
				} else {
					versionNewsText.setVisibility(View.GONE);
				}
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
			case R.id.setting_back_img:
				finish();
				break;
			case R.id.setting_mian_black:// 黑名单
				navigateTo(BlackListActivity.class);
				break;
			case R.id.setting_mian_cleaning_rl:// 清除缓存
				showLoadingDialog(Strings.decode(""));
				new Thread() {
					@Override
					public void run() {
						CacheUtils.clearCache(SettingMainActivity.this);
						// run is called directly on this worker thread, so the size is measured
						// again after clearing and posted through messageHandler like the first
						// measurement.
						cacheThread.run();
					}
				}.start();
				break;
			case R.id.setting_mian_accountsettings_rl:// 账号设置
				if (isPhoneBound) {
					openActivityWithExtra(CashSetActivity.class, Strings.decode(""), accountPhone);
				} else {
					openActivity(PhoneBoundActivity.class);
				}
				break;
			case R.id.setting_main_feedback_rl:// 意见反馈
				openActivity(FeedBackActivity.class);
				break;
			case R.id.setting_main_version_rl:
				showLoadingDialog(Strings.decode(""));
				ApiRequests.checkVersion(Strings.decode("")).send(getActivity(), 113, Strings.decode(""));
				break;
			case R.id.setting_main_show_channel_v:
				new PassComparisonDialog(SettingMainActivity.this).show();
				break;
			default:
				break;
			}
		}
	};

	void showUpdateDialog() {
		updateDialog = new UpdateAppDialog(getActivity(), R.style.Dialog);
		updateDialog.contentTx.setText(updateInfo.getContent());
		updateDialog.promptTx.setText(Strings.decode(""));

		updateDialog.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a forced update the left button exits the app; otherwise it only closes the
				// dialog.
				if (updateInfo.isForce()) {// 强制升级 需要升级才能使用
					MyApplication.exitApp(getActivity());
					updateDialog.dismiss();
				} else {
					updateDialog.dismiss();
				}
			}
		});

		updateDialog.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// If the URL or the intent cannot be handled, the exception is dropped, and the
				// dialog closes either way.
				try {
					Uri uri = Uri.parse(updateInfo.getUrl());
					Intent intent = new Intent(Strings.decode(""), uri);
					startActivity(intent);
				} catch (Exception e) {
				}
				updateDialog.dismiss();
			}

		});
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes every key, including back, so a forced update dialog
				// cannot be dismissed that way. For optional updates, keys get default handling.
				if (updateInfo.isForce()) {
					return true;
				}
				return false;
			}
		});
		updateDialog.show();
	}
}
