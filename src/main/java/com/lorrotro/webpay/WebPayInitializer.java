package com.lorrotro.webpay;

import android.content.Context;

import com.lorrotro.mix.HttpCallback;
import com.lorrotro.webpay.entity.BillInfo;
import com.lorrotro.webpay.net.EntityParser;
import com.lorrotro.webpay.net.HttpUtil;
import com.lorrotro.webpay.net.LogUtil;
import com.lorrotro.webpay.net.ParamBuilder;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 初始化：上报应用与设备信息，服务器确认后才可支付
 */
public final class WebPayInitializer {
	private static WebPayInitializer instance;
	private Context context;

	public static WebPayInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new WebPayInitializer();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void init(final InitCallback callback) {
		HttpUtil.post(StringDecoder.decode(""), ParamBuilder.buildBaseParams(context), new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				LogUtil.error(StringDecoder.decode("") + response);
				BillInfo billInfo = EntityParser.parseBillInfo(response);
				if (StringDecoder.decode("").equals(billInfo.getCode())) {
					callback.onSuccess();
				} else {
					callback.onFailure();
				}
			}

			@Override
			public void onFailure(String error) {
				LogUtil.error(StringDecoder.decode("") + error);
				callback.onFailure();
			}
		});
	}
}
