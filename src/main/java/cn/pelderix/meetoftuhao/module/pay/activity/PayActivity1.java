package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.pay.adapter.PayTypeAdapter;
import cn.pelderix.meetoftuhao.module.pay.model.PayGroup;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import frame.upload.HttpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付页面：显示充值项，可用支付宝、微信、银行卡或充值卡支付
 */
public class PayActivity1 extends BaseActivity {

	/** 支付方式：支付宝 */
	public static final int PAY_TYPE_ALIPAY = 1;
	/** 支付方式：微信 */
	public static final int PAY_TYPE_WECHAT = 2;
	/** 支付方式：卡支付（银行卡、充值卡） */
	public static final int PAY_TYPE_CARD = 4;

	private LinearLayout backLayout;
	private TextView nameText, priceText;
	private AnimatedExpandableListView payTypeListView;
	private PayTypeAdapter payTypeAdapter;
	private List<PayGroup> groups;

	private PayTag payTag;
	private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 114:// 银行卡
				submitCard(msg.obj, 3);
				break;
			case 115:// 充值卡
				submitCard(msg.obj, 4);
				break;
			case 444:// 输入有误
				showToast((String) msg.obj);
				break;
			}
		}
	};

	/**
	 * 选择的支付渠道（1支付宝，2微信）对应的下单支付方式
	 */
	public static int getPayType(int channel) {
		switch (channel) {
		case 1:
			return PAY_TYPE_ALIPAY;
		case 2:
			return PAY_TYPE_WECHAT;
		default:
			return PAY_TYPE_CARD;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通话充值以"PayTag"传入；开通、续费会员以（被抹去的）另一个键名传入
		Intent intent = getIntent();
		Serializable tag = intent.hasExtra("PayTag") ? intent.getSerializableExtra("PayTag")
				: intent.getSerializableExtra(StringDecoder.decode(""));
		payTag = tag instanceof PayTag ? (PayTag) tag : null;
		if (payTag == null) {
			finish();
			return;
		}
		setContentView(R.layout.pay_main);

		backLayout = (LinearLayout) findViewById(R.id.pay_back_ly);
		nameText = (TextView) findViewById(R.id.pay_name_tx);
		priceText = (TextView) findViewById(R.id.pay_price_tx);
		payTypeListView = (AnimatedExpandableListView) findViewById(R.id.pay_type_lv);

		backLayout.setOnClickListener(finishClickListener);
		nameText.setText(payTag.getName());
		priceText.setText(payTag.getPrice());

		groups = new ArrayList<PayGroup>();
		groups.add(new PayGroup(1, getString(R.string.pay_type_alipay), R.drawable.pay_type_icon_alipay, null));
		groups.add(new PayGroup(1, getString(R.string.pay_type_wechat), R.drawable.pay_type_icon_wechat, null));
		PayGroup bankGroup = new PayGroup(2, getString(R.string.pay_type_bank_card), R.drawable.pay_type_icon_bank_card, null);
		bankGroup.children.add(new PayGroup.PayChild(1));
		groups.add(bankGroup);
		PayGroup rechargeGroup = new PayGroup(2, getString(R.string.pay_type_recharge_card), R.drawable.pay_type_icon_recharge_card, null);
		rechargeGroup.children.add(new PayGroup.PayChild(2));
		groups.add(rechargeGroup);

		payTypeAdapter = new PayTypeAdapter(this, groups, handler);
		payTypeListView.setAdapter(payTypeAdapter);
		payTypeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (groups.get(groupPosition).type != 1) {
					return false;// 展开填写卡信息
				}
				if (groupPosition == 0) {
					requestPayOrder(getPayType(1), 111);
				} else if (!wxApi.isWXAppInstalled()) {
					showToast(getString(R.string.pay_wechat_not_installed));
				} else {
					requestPayOrder(getPayType(2), 112);
				}
				return true;
			}
		});
	}

	private void requestPayOrder(int payType, int requestId) {
		showLoading(null);
		ApiRequests.createOrder(payTag.getProductId(), payType, null, -1).send(getRequestHandler(), requestId);
	}

	/**
	 * 提交卡支付，status 3为银行卡，4为充值卡
	 */
	private void submitCard(Object card, int status) {
		showLoading(null);
		ApiRequests.submitPayment(payTag.getId(), null, PAY_TYPE_CARD, card, status, payTag.getPayType())
				.send(getRequestHandler(), 113);
	}

	@Override
	public void onRequestSuccess(HttpResponse response, int requestId) {
		dismissLoading();
		JSONObject json = response.getJson();
		if (json.optInt(StringDecoder.decode("")) != 0) {
			showToast(json.optString(StringDecoder.decode("")));
			return;
		}
		JSONObject data = json.optJSONObject(StringDecoder.decode(""));
		switch (requestId) {
		case 111:// 支付宝订单
			new AlipayPayer(this).pay2(data.optString(StringDecoder.decode("")));
			break;
		case 112:// 微信订单
			PayReq req = new PayReq();
			req.appId = data.optString(StringDecoder.decode(""));
			req.partnerId = data.optString(StringDecoder.decode(""));
			req.prepayId = data.optString(StringDecoder.decode(""));
			req.packageValue = data.optString(StringDecoder.decode(""));
			req.nonceStr = data.optString(StringDecoder.decode(""));
			req.timeStamp = data.optString(StringDecoder.decode(""));
			req.sign = data.optString(StringDecoder.decode(""));
			wxApi.registerApp(req.appId);
			wxApi.sendReq(req);
			break;
		case 113:// 卡支付已提交
			showToast(json.optString(StringDecoder.decode("")));
			finish();
			break;
		}
	}
}
