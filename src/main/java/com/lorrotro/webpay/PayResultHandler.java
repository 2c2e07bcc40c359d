package com.lorrotro.webpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrotro.webpay.net.HttpUtil;
import com.lorrotro.webpay.net.LogUtil;
import com.lorrotro.webpay.manager.PayManager;

import java.util.Map;

import org.json.JSONObject;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 处理支付宝的支付结果：支付成功时向服务器查询订单，否则通知支付未完成
 */
final class PayResultHandler extends Handler {

	PayResultHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		Map result = (Map) msg.obj;
		String resultStatus = (String) result.get(StringDecoder.decode(""));
		LogUtil.error(StringDecoder.decode("") + resultStatus);
		if (StringDecoder.decode("").equals(resultStatus) && PayState.payInfo != null) {
			JSONObject params = new JSONObject();
			try {
				params.put(StringDecoder.decode(""), PayState.payInfo.getOrderId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post(StringDecoder.decode(""), params, new OrderCallback(this));
		} else {
			PayManager.notifyResult(StringDecoder.decode(""));
			PayState.detail = null;
			PayState.payInfo = null;
		}
	}
}
