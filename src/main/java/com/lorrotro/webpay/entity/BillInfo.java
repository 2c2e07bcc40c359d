package com.lorrotro.webpay.entity;

import java.util.List;

/**
 * 初始化接口返回的账单配置：code、message、两个说明字段和各账单项
 */
public class BillInfo {
	private String code;
	private String message;
	private String title;
	private String remark;
	private List<BillItem> items;

	public void setFirstField(String code) { this.code = code; }
	public void setSecondField(String message) { this.message = message; }
	public void setThirdField(String title) { this.title = title; }
	public void setFourthField(String remark) { this.remark = remark; }
	public void setItems(List<BillItem> items) { this.items = items; }

	public String getCode() { return code; }
}
