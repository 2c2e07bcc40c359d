package com.lorrotro.webpay.manager;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.net.HttpUtil;
import com.lorrotro.webpay.net.ParamBuilder;

/**
 * 支付页面调用的js接口：页面支付流程结束后向服务器查询订单结果
 */
final class JsBridge
{
  final Activity activity;

  JsBridge(Activity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public void payFinish()
  {
    String orderId = PayState.detail == null ? null : PayState.detail.getOrderId();
    String amount = PayState.detail == null ? null : PayState.detail.getAmount();
    HttpUtil.post(StringDecoder.decode(""), ParamBuilder.buildParams(this.activity, orderId, amount),
        new PayFinishCallback(this));
  }
}
