package com.lorrotro.webpay.entity;

/**
 * 支付结果查询返回的订单：状态、金额、消息、渠道、token和订单号
 */
public class MerchantInfo extends OrderInfo {
	/**
	 * Positional setters map in order to status, amount, message, channel, token and order id; the
	 * first three override OrderInfo.
	 */
	@Override
	public void setFirstField(String status) { setStatus(status); }
	@Override
	public void setSecondField(String amount) { setAmount(amount); }
	@Override
	public void setThirdField(String message) { setMessage(message); }
	public void setFourthField(String channel) { setChannel(channel); }
	public void setFifthField(String token) { setToken(token); }
	public void setSixthField(String orderId) { setOrderId(orderId); }
}
