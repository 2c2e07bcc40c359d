package com.lorrotro.webpay.entity;

/**
 * 网页支付的商品信息：code、message、商品名、金额和支付页面的地址后缀
 */
public class ProductInfo {
	private String code;
	private String message;
	private String productName;
	private String amount;
	private String urlSuffix;
	private String orderId;

	public void setFirstField(String code) { this.code = code; }
	public void setSecondField(String message) { this.message = message; }
	public void setThirdField(String productName) { this.productName = productName; }
	public void setFourthField(String amount) { this.amount = amount; }
	public void setFifthField(String urlSuffix) { this.urlSuffix = urlSuffix; }
	public void setOrderId(String orderId) { this.orderId = orderId; }

	public String getCode() { return code; }
	public String getMessage() { return message; }
	public String getProductName() { return productName; }
	public String getAmount() { return amount; }
	public String getUrlSuffix() { return urlSuffix; }
	public String getOrderId() { return orderId; }
}
