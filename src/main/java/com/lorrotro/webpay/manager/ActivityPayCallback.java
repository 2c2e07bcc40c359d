/*
 * Handles the reply to a product-info request. The parsed detail is stored in the shared
 * PayState.detail. When its code matches the expected value, the reply and the original pay data
 * are handed to LorrotroPayActivity. Otherwise PayManager is told the result and the shared detail
 * is cleared.
 */
package com.lorrotro.webpay.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.mix.RequestCallback;
import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.net.EntityParser;
import com.lorrotro.webpay.net.LogUtil;

final class ActivityPayCallback
  implements RequestCallback
{
  private final String orderId;
  private final String payData;
  private final Context context;
  
  ActivityPayCallback(String orderId, String payData, Context context)
  {
    this.orderId = orderId;
    this.payData = payData;
    this.context = context;
  }
  
  @Override
  public final void onSuccess(String response)
  {
    LogUtil.error(StringDecoder.decode("") + response);
    // The orderId kept from construction is written onto the parsed detail, so the detail carries
    // this order id whatever the reply contained.
    PayState.detail = EntityParser.parseProductInfo(response);
    PayState.detail.setOrderId(this.orderId);
    // The null check runs first, so a reply without a code takes the failure branch instead of
    // throwing.
    if ((PayState.detail.getCode() != null) && (PayState.detail.getCode().equals(StringDecoder.decode("")))) {
      LogUtil.error(StringDecoder.decode(""));
      LogUtil.error(StringDecoder.decode("") + PayState.detail.getCode());
      LogUtil.error(StringDecoder.decode("") + PayState.detail.getMessage());
      LogUtil.error(StringDecoder.decode("") + PayState.detail.getProductName());
      LogUtil.error(StringDecoder.decode("") + PayState.detail.getAmount());
      LogUtil.error(StringDecoder.decode("") + PayState.detail.getUrlSuffix());
      LogUtil.error(StringDecoder.decode(""));
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), this.payData);
      bundle.putString(StringDecoder.decode(""), response);
      Intent intent = new Intent(this.context, LorrotroPayActivity.class);
      // NEW_TASK is set because the stored context need not be an Activity, and Android refuses to
      // start an activity from a non-Activity context without it.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtras(bundle);
      this.context.startActivity(intent);
      return;
    }
    // Any other code, including null, is reported through PayManager, and the detail is dropped so
    // no stale order stays in PayState.
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.detail = null;
  }
  
  @Override
  public final void onFailure(String response)
  {
    // A failed request ends the same way as a rejected code: result reported, PayState.detail
    // cleared.
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.detail = null;
  }
}
