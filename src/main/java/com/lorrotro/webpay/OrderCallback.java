package com.lorrotro.webpay;

import com.lorrotro.mix.HttpCallback;
import com.lorrotro.webpay.entity.OrderInfo;
import com.lorrotro.webpay.manager.PayManager;
import com.lorrotro.webpay.net.EntityParser;
import com.lorrotro.webpay.net.LogUtil;

import cn.pelderix.meetoftuhao.StringDecoder;

final class OrderCallback implements HttpCallback{
	final PayResultHandler parent;
	
	OrderCallback(PayResultHandler prh){
		parent = prh;
	}

	@Override
	public void onSuccess(String response) {
		com.lorrotro.webpay.net.LogUtil.error(StringDecoder.decode("")+response);
		
		//判断下单是否成功
		OrderInfo orderInfo = EntityParser.parseOrderInfo(response);
		LogUtil.error(StringDecoder.decode(""));
		LogUtil.error(StringDecoder.decode("")+orderInfo.getStatus());
		LogUtil.error(StringDecoder.decode("")+orderInfo.getAmount());
		LogUtil.error(StringDecoder.decode("")+orderInfo.getMessage());
		LogUtil.error(StringDecoder.decode("")+orderInfo.getChannel());
		LogUtil.error(StringDecoder.decode("")+orderInfo.getToken());
		LogUtil.error(StringDecoder.decode("")+orderInfo.getOrderId());
		LogUtil.error(StringDecoder.decode(""));
		
		if(orderInfo.getOrderId()!=null && orderInfo.getOrderId().equals(StringDecoder.decode(""))){

			LogUtil.error(StringDecoder.decode(""));
			PayManager.finishPay();
		}
		else{
			LogUtil.error(StringDecoder.decode(""));
			PayManager.notifyResult(StringDecoder.decode(""));
			PayState.detail = null;
			PayState.payInfo = null;
		}
		
	}

	@Override
	public void onFailure(String error) {
		com.lorrotro.webpay.net.LogUtil.error(StringDecoder.decode("")+error);
		PayManager.notifyResult(StringDecoder.decode(""));
		PayState.detail = null;
		PayState.payInfo = null;
	}

}
