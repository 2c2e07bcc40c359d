package com.lorrotro.webpay.entity;

/**
 * 上报的设备信息（字段沿用支付信息的名称），由JsonSerializer按getter输出
 */
public class PayInfo {
	private String appId;
	private String timestamp;
	private String orderNo;
	private String amount;
	private String notifyUrl;
	private String subject;
	private String body;
	private String version;
	private String remark;
	private String channel;
	private String returnUrl;
	private String sign;

	public void setAppId(String appId) { this.appId = appId; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public void setSubject(String subject) { this.subject = subject; }
	public void setBody(String body) { this.body = body; }
	public void setVersion(String version) { this.version = version; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setChannel(String channel) { this.channel = channel; }
	public void setReturnUrl(String returnUrl) { this.returnUrl = returnUrl; }
	public void setSign(String sign) { this.sign = sign; }

	public String getAppId() { return appId; }
	public String getTimestamp() { return timestamp; }
	public String getOrderNo() { return orderNo; }
	public String getAmount() { return amount; }
	public String getNotifyUrl() { return notifyUrl; }
	public String getSubject() { return subject; }
	public String getBody() { return body; }
	public String getVersion() { return version; }
	public String getRemark() { return remark; }
	public String getChannel() { return channel; }
	public String getReturnUrl() { return returnUrl; }
	public String getSign() { return sign; }
}
