package com.lorrotro.webpay;

import android.app.Activity;

import com.lorrotro.mix.HttpCallback;
import com.lorrotro.webpay.manager.PayManager;
import com.lorrotro.webpay.net.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pelderix.meetoftuhao.StringDecoder;
import zhongli.com.mylibrary.OrderInfoUtil;

final class AlipayCallback implements HttpCallback {
	private final Map params;
	private final Activity activity;

	AlipayCallback(Map orderParams, Activity payActivity) {
		params = orderParams;
		activity = payActivity;
	}

	@Override
	public final void onSuccess(String json) {
		try {
			// 解析json判断下单是否成功
			com.lorrotro.webpay.net.LogUtil.error(StringDecoder.decode("") + json);
			JSONObject response = new JSONObject(json);
			String status = response.getString(StringDecoder.decode(""));
			String message = "";
			if (!response.isNull(StringDecoder.decode(""))) {
				message = response.getString(StringDecoder.decode(""));
			}

			if (StringDecoder.decode("").equals(status)) {
				// 开始支付
				Map<String, String> orderParamMap = OrderInfoUtil.buildOrderParamMap(
						StringDecoder.decode(""),
						true,
						((String) params.get(StringDecoder.decode(""))).toString(),
						((String) params.get(StringDecoder.decode(""))).toString(),
						((String) params.get(StringDecoder.decode(""))).toString());
				String orderInfo = OrderInfoUtil.buildOrderParam(orderParamMap);

				// 对订单做签名
				String sign = OrderInfoUtil.getSign(orderParamMap, StringDecoder.decode(""), true);

				final String payInfo = orderInfo + StringDecoder.decode("") + sign;

				Runnable payRunnable = new AlipayTask(this, activity, payInfo);

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} else if (StringDecoder.decode("").equals(status)) {
				PayManager.notifyResult(StringDecoder.decode("") + message);
				PayState.detail = null;
				PayState.payInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
		PayManager.notifyResult(StringDecoder.decode("") + error);
		PayState.detail = null;
		PayState.payInfo = null;
	}

}
