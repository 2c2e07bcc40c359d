package com.lorrotro.webpay.entity;

/**
 * 一个账单项
 */
public class BillItem {
	private String id;
	private String name;
	private String value;

	public void setFirstField(String id) { this.id = id; }
	public void setSecondField(String name) { this.name = name; }
	public void setThirdField(String value) { this.value = value; }
}
