package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.CallHelper;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.FreeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.pay.adapter.RechargeVoiceAdapter;
import cn.pelderix.meetoftuhao.module.pay.view.ExitConfirmDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.text.DecimalFormat;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 通话充值
 * 
 */
public class RechargeVoiceActivity extends BaseActivity {
	private ListView silverListView;
	private LinearLayout silverLayout;
	private TextView silverTextView, balanceSilverTextView;
	private RechargeVoiceAdapter payTagAdapter = null;
	private TextView limitMoneyTextView;
	private PayTag payTag;
	private int jumpAfterBuy;
	private String initialBalanceText;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 33:
				payTag = (PayTag) msg.obj;
				payTag.setPayType("Recharge");
				RechargeVoiceActivity.this.reportJumpClass();
				Intent intent = new Intent();
				intent.setClass(RechargeVoiceActivity.this, PayActivity1.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("PayTag", payTag);
				bundle.putInt("int_jump_class_after_buy_coin_success",
						RechargeVoiceActivity.this.jumpAfterBuy);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class jumpClass = (Class) getIntent().getSerializableExtra(
				"jump_class_after_openvip_success");
		jumpAfterBuy = getIntent().getIntExtra(
				"int_jump_class_after_buy_coin_success", 0);
		DecimalFormat df = new DecimalFormat("#,##0");
		initialBalanceText = df.format(MyApplication.currentUser.getBalance()) + "";

		UmengStatsUtil.reportAlbumEvent();
		UmengStatsUtil.reportCameraEvent();

		/***
		 * 例如点击拍照开通vip，那么开通成功之后回到拍照的activity
		 */
		if (jumpClass != null) {
			MyApplication.callClass = jumpClass;
		}

		/***
		 * 当前用户为游客时，提示需要登录
		 */
		if (MyApplication.getCurrentUserId() == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivityContext(),
					RechargeVoiceActivity.class);
			RechargeVoiceActivity.this.finish();
		} else {
			this.setContentView(R.layout.yh_pay_finance_voice_recharge);
			/***
			 * findView
			 */
			silverTextView = (TextView) findViewById(R.id.yh_pay_voice_silver_tv);
			silverListView = (ListView) findViewById(R.id.yh_pay_voice_silver_lv);
			silverLayout = (LinearLayout) findViewById(R.id.yh_pay_voice_silver_ll);

			balanceSilverTextView = (TextView) findViewById(R.id.yh_pay_voice_balance_silver_tv);
			limitMoneyTextView = (TextView) findViewById(R.id.yh_pay_voice_limit_money_tv);

			if (CallHelper.isAgoraAvailable() && this.jumpAfterBuy == 1) {
				this.silverLayout.setVisibility(View.VISIBLE);
				df = new DecimalFormat("#,##0");
				String currencyName = df.format(MyApplication.userDataConfig.getCallPrice()) + ""
						+ getDurationText();
				silverTextView.setText(currencyName);
			} else {
				this.silverLayout.setVisibility(View.GONE);
			}

			DecimalFormat df2 = new DecimalFormat("#,##0");
			balanceSilverTextView.setText(df2.format(MyApplication.currentUser.getBalance()) + "");
			/***
			 * 初始化标题栏
			 */
			DefaultTopBar topBar = new DefaultTopBar(getActivityContext(),
					this.findViewById(R.id.yh_top));

			topBar.updateTitleBar(R.drawable.x_yh_top_back, "");
			topBar.leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DecimalFormat df = new DecimalFormat("#,##0");
					if (initialBalanceText
							.equals(df.format(MyApplication.currentUser.getBalance()) + "")) {
						RechargeVoiceActivity.this.showExitConfirmDialog();
					} else {
						RechargeVoiceActivity.this.finish();
					}
				}
			});

			payTagAdapter = new RechargeVoiceAdapter(getActivityContext(), null,
					handler);

			// 从服务器加载数据
			silverListView.setAdapter(payTagAdapter);
			showLoading(null);
			cn.pelderix.meetoftuhao.api.ApiRequests.setOnline(false).send(getActivityContext(), 111);
		}
	}

	private String getDurationText() {
		String text = "";
		if (MyApplication.userDataConfig.getCallUnitSeconds().intValue() / 60 > 1)
			text = text + MyApplication.userDataConfig.getCallUnitSeconds().intValue() / 60;
		if (MyApplication.userDataConfig.getCallUnitSeconds().intValue() % 60 == 0) {
			text = text + "";
		} else {
			text = MyApplication.userDataConfig.getCallUnitSeconds() + "";
		}
		return text;
	}

	private void reportJumpClass() {
		if (MyApplication.callClass != null) {
			if (MyApplication.callClass == ChargeCreateDateActivity.class) {
				UmengStatsUtil.reportVipClick();
			} else if (MyApplication.callClass == ReplyListActivity.class) {
				UmengStatsUtil.reportNullableEvent();
			} else if (MyApplication.callClass == FreeReplyDateActivity.class) {
				UmengStatsUtil.reportFreeReplyEvent();
			} else if (MyApplication.callClass == ChargeReplyDateActivity.class) {
				UmengStatsUtil.reportPopupEvent();
			} else if (MyApplication.callClass == ChatFragmentActivity.class) {
				UmengStatsUtil.reportHomeClick();
			}
		}
	}

	protected void onResume() {
		super.onResume();
		/***
		 * 如果充值成功就刷新
		 */
		if (Prefs.getBoolean("jm_charge_success")) {
			showLoading("refresh_balance");
			cn.pelderix.meetoftuhao.api.ApiRequests.getMatch().send(getActivityContext(), 120,
					"refresh_balance");
		}
	}

	/***
	 * 处理请求结果
	 */
	public void onRequestResult(HttpResponse response, int requestCode) {
		dismissLoading();
		JSONObject data = response.getJson();
		int ret = data.optInt("");
		if (ret != 0) {
			showToast(data.optString("msg"));
		}
		if (ret == 0 && requestCode == 111) {
			Vector<PayTag> list = BeanParser.parsePayTagList(data);
			payTagAdapter.setPayTags(list);

			double double2 = data.optDouble("rechargemoney_limit");
			int limitMoney = (int) double2;
			limitMoneyTextView
					.setVisibility(limitMoney > 0 ? View.VISIBLE : View.GONE);
			limitMoneyTextView.setText("*每个账号限充值" + limitMoney + "");
		}
		if (ret == 0 && requestCode == 120) {
			dismissLoading();
			MyApplication.updateBalances(Double.valueOf(data.optDouble("coin")),
					Double.valueOf(data.optDouble("fcoin")));
			DecimalFormat df2 = new DecimalFormat("#,##0");
			balanceSilverTextView.setText(df2.format(MyApplication.currentUser.getBalance()) + "");
		}
	}

	private void showExitConfirmDialog() {
		ExitConfirmDialog _dialog = new ExitConfirmDialog(
				RechargeVoiceActivity.this, 1);
		_dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {

			@Override
			public void onConfirm() {
				RechargeVoiceActivity.this.finish();
			}

			@Override
			public void onCancel() {
			}
		});
		_dialog.show();
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		DecimalFormat df = new DecimalFormat("#,##0");
		if (initialBalanceText.equals(df.format(MyApplication.currentUser.getBalance()) + "")) {
			showExitConfirmDialog();
			return true;
		} else {
			return super.handleKeyDown(keyCode, event);
		}
	}
}
