/*
 * Handles the reply to an order request, storing the parsed order in the shared PayState.payInfo.
 * On a matching code, its fields are copied into a map that is passed to PayALSDK.pay through
 * PayDispatchTask on the main looper. A non-matching code or a failed request reports through
 * PayManager.notifyResult and clears PayState.payInfo. The context given here must be an Activity,
 * because PayDispatchTask casts it.
 */
package com.lorrotro.webpay.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.mix.RequestCallback;
import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.net.EntityParser;
import com.lorrotro.webpay.net.LogUtil;

import java.util.HashMap;
import java.util.Map;

final class PayMapCallback
  implements RequestCallback
{
  private final String orderId;
  private final Context context;
  
  PayMapCallback(String orderId, Context context)
  {
    this.orderId = orderId;
    this.context = context;
  }
  
  @Override
  public final void onSuccess(String response)
  {
    LogUtil.error(StringDecoder.decode("") + response);
    PayState.payInfo = EntityParser.parseOrderInfo(response);
    // The orderId from construction replaces whatever order id the parser set.
    PayState.payInfo.setOrderId(this.orderId);
    if ((PayState.payInfo.getCode() != null) && (PayState.payInfo.getCode().equals(StringDecoder.decode("")))) {
      LogUtil.error(StringDecoder.decode(""));
      LogUtil.error(StringDecoder.decode("") + PayState.payInfo.getCode());
      LogUtil.error(StringDecoder.decode("") + PayState.payInfo.getMessage());
      LogUtil.error(StringDecoder.decode("") + PayState.payInfo.getTradeNo());
      LogUtil.error(StringDecoder.decode("") + PayState.payInfo.getProductName());
      LogUtil.error(StringDecoder.decode("") + PayState.payInfo.getPrice());
      LogUtil.error(StringDecoder.decode(""));
      // Every value in the map is read from PayState.payInfo. Price is turned to text by string
      // concatenation, so a price of 100 is stored as "100".
      Map params = new HashMap();
      params.put(StringDecoder.decode(""), PayState.payInfo.getProductName());
      params.put(StringDecoder.decode(""), PayState.payInfo.getProductDesc());
      params.put(StringDecoder.decode(""), PayState.payInfo.getAppId());
      params.put(StringDecoder.decode(""), PayState.payInfo.getMerchantId());
      params.put(StringDecoder.decode(""), PayState.payInfo.getPrice() + "");
      params.put(StringDecoder.decode(""), PayState.payInfo.getNotifyUrl());
      params.put(StringDecoder.decode(""), PayState.payInfo.getTimestamp());
      params.put(StringDecoder.decode(""), PayState.payInfo.getNonce());
      params.put(StringDecoder.decode(""), PayState.payInfo.getSign());
      params.put(StringDecoder.decode(""), PayState.payInfo.getSignType());
      // the SDK is started on the main thread
      new Handler(Looper.getMainLooper()).post(new PayDispatchTask(this, params, this.context));
      return;
    }
    // Any other code, including null, is reported as a result and payInfo is dropped.
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.payInfo = null;
  }
  
  @Override
  public final void onFailure(String response)
  {
    // A failed request is handled like a rejected code: the result is reported and payInfo is
    // cleared.
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.payInfo = null;
  }
}
