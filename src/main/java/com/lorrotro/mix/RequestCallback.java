package com.lorrotro.mix;

/**
 * 支付管理的请求回调，与HttpCallback相同
 */
public interface RequestCallback extends HttpCallback {
}
