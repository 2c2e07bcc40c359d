/*
 * Handles the reply to a final order query made for a JsBridge host. A parsed OrderInfo whose
 * order id matches the expected value ends the payment through PayManager.finishPay. Any other
 * reply, or a failed request, reports a result and clears PayState.detail. Every path then
 * finishes the host's activity, closing the pay screen once per reply.
 */
package com.lorrotro.webpay.manager;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.mix.RequestCallback;
import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.entity.OrderInfo;
import com.lorrotro.webpay.net.EntityParser;
import com.lorrotro.webpay.net.LogUtil;

final class PayFinishCallback
  implements RequestCallback
{
  final JsBridge host;
  
  PayFinishCallback(JsBridge host)
  {
    this.host = host;
  }
  
  @Override
  public final void onSuccess(String response)
  {
    LogUtil.error(StringDecoder.decode("") + response);
    OrderInfo orderInfo = EntityParser.parseMerchantInfo(response);
    LogUtil.error(StringDecoder.decode(""));
    LogUtil.error(StringDecoder.decode("") + orderInfo.getStatus());
    LogUtil.error(StringDecoder.decode("") + orderInfo.getAmount());
    LogUtil.error(StringDecoder.decode("") + orderInfo.getMessage());
    LogUtil.error(StringDecoder.decode("") + orderInfo.getChannel());
    LogUtil.error(StringDecoder.decode("") + orderInfo.getToken());
    LogUtil.error(StringDecoder.decode("") + orderInfo.getOrderId());
    LogUtil.error(StringDecoder.decode(""));
    // A null order id takes the else path, as does any id that does not match.
    if ((orderInfo.getOrderId() != null) && (orderInfo.getOrderId().equals(StringDecoder.decode("")))) {
      LogUtil.error(StringDecoder.decode(""));
      PayManager.finishPay();
      this.host.activity.finish();
      return;
    }
    LogUtil.error(StringDecoder.decode(""));
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.detail = null;
    this.host.activity.finish();
  }
  
  @Override
  public final void onFailure(String response)
  {
    LogUtil.error(StringDecoder.decode("") + response);
    // Failure reaches the same end state as a non-matching reply: the result is reported, the
    // detail is cleared and the activity is closed.
    PayManager.notifyResult(StringDecoder.decode(""));
    PayState.detail = null;
    this.host.activity.finish();
  }
}
