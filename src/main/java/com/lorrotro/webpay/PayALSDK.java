package com.lorrotro.webpay;

import android.app.Activity;
import android.os.Handler;

import com.lorrotro.webpay.net.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 支付宝SDK支付：向服务器下单，成功后调起支付宝，结果由resultHandler处理
 */
public final class PayALSDK {
	public static final Handler resultHandler = new PayResultHandler();

	public static void pay(Map params, Activity activity) {
		HttpUtil.post(StringDecoder.decode(""), new JSONObject(params), new AlipayCallback(params, activity));
	}
}
