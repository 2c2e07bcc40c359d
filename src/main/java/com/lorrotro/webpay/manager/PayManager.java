package com.lorrotro.webpay.manager;

import android.content.Context;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.net.HttpUtil;
import com.lorrotro.webpay.net.ParamBuilder;

import org.json.JSONObject;

/**
 * 支付入口：向服务器下单，按支付类型转到SDK支付（PayMapCallback）或网页支付（ActivityPayCallback），
 * 结果交给调用方的PayCallback
 */
public final class PayManager
{
  private static PayCallback payCallback;

  public static void pay(Context context, String orderId, String secondValue, String thirdValue, String fourthValue,
      String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue,
      PayCallback callback, String payType)
  {
    payCallback = callback;
    JSONObject params = ParamBuilder.buildFullParams(context, orderId, secondValue, thirdValue, fourthValue,
        fifthValue, sixthValue, seventhValue, eighthValue, ninthValue);
    if (StringDecoder.decode("").equals(payType)) {
      HttpUtil.post(StringDecoder.decode(""), params, new PayMapCallback(orderId, context));
    } else {
      HttpUtil.post(StringDecoder.decode(""), params,
          new ActivityPayCallback(orderId, params == null ? "" : params.toString(), context));
    }
  }

  /** 支付未完成 */
  public static void notifyResult(String message)
  {
    if (payCallback != null) {
      payCallback.onPayResult(message);
    }
  }

  /** 服务器确认支付完成 */
  public static void finishPay()
  {
    if (payCallback != null) {
      payCallback.onPaySuccess();
    }
  }
}
