package com.lorrotro.webpay;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import cn.pelderix.meetoftuhao.StringDecoder;

//实现Runnable 在非主线程中执行支付宝支付交易
final class AlipayTask implements Runnable{
	private final Activity activity;
	private final String orderString;
	final AlipayCallback callback;
	
	AlipayTask(AlipayCallback acb, Activity payActivity, String payInfo){
		callback = acb;
		activity = payActivity;
		orderString = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);//构造PayTask 对象
		
		// 调用支付接口，获取支付结果
		Map result = alipay.payV2(orderString, true);
		Log.i(StringDecoder.decode(""), result.toString());
		
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		PayALSDK.resultHandler.sendMessage(msg);
	}
}
