package com.lorrotro.webpay.manager;

/**
 * 支付结果：onPaySuccess 为服务器确认已支付，onPayResult 为支付未完成（附说明）
 */
public interface PayCallback
{
  void onPaySuccess();

  void onPayResult(String errorMessage);
}
