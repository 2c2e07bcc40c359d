package com.lorrotro.webpay;

/**
 * 初始化结果
 */
public interface InitCallback {
	void onSuccess();

	void onFailure();
}
