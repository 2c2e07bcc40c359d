package com.lorrotro.webpay.entity;

/**
 * 下单接口返回的订单：code、message、交易号，及支付所需的商品与签名信息
 */
public class OrderInfo {
	private String code;
	private String message;
	private String tradeNo;
	private String productName;
	private String productDesc;
	private String appId;
	private String merchantId;
	private Double price;
	private String notifyUrl;
	private String timestamp;
	private String nonce;
	private String sign;
	private String signType;
	private String orderId;
	private String status;
	private String amount;
	private String channel;
	private String token;

	public void setFirstField(String code) { this.code = code; }
	public void setSecondField(String message) { this.message = message; }
	public void setThirdField(String tradeNo) { this.tradeNo = tradeNo; }
	public void setFirstDetailField(String productName) { this.productName = productName; }
	public void setSecondDetailField(String productDesc) { this.productDesc = productDesc; }
	public void setThirdDetailField(String appId) { this.appId = appId; }
	public void setFourthDetailField(String merchantId) { this.merchantId = merchantId; }
	public void setDetailNumber(Double price) { this.price = price; }
	public void setFifthDetailField(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public void setSixthDetailField(String timestamp) { this.timestamp = timestamp; }
	public void setSeventhDetailField(String nonce) { this.nonce = nonce; }
	public void setEighthDetailField(String sign) { this.sign = sign; }
	public void setNinthDetailField(String signType) { this.signType = signType; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	protected void setStatus(String status) { this.status = status; }
	protected void setAmount(String amount) { this.amount = amount; }
	protected void setMessage(String message) { this.message = message; }
	protected void setChannel(String channel) { this.channel = channel; }
	protected void setToken(String token) { this.token = token; }

	public String getCode() { return code; }
	public String getMessage() { return message; }
	public String getTradeNo() { return tradeNo; }
	public String getProductName() { return productName; }
	public String getProductDesc() { return productDesc; }
	public String getAppId() { return appId; }
	public String getMerchantId() { return merchantId; }
	public Double getPrice() { return price; }
	public String getNotifyUrl() { return notifyUrl; }
	public String getTimestamp() { return timestamp; }
	public String getNonce() { return nonce; }
	public String getSign() { return sign; }
	public String getSignType() { return signType; }
	public String getOrderId() { return orderId; }
	public String getStatus() { return status; }
	public String getAmount() { return amount; }
	public String getChannel() { return channel; }
	public String getToken() { return token; }
}
