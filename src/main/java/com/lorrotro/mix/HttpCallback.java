package com.lorrotro.mix;

/**
 * http请求的结果，在主线程回调
 */
public interface HttpCallback {
	void onSuccess(String response);

	void onFailure(String error);
}
