package cn.pelderix.meetoftuhao.module.dynamic.publish;

import frame.http.ActivityCallbacks;

/**
 * 发布动态用的任务：不依附页面，自己发请求并在 onResponse / onError 里收结果。
 */
public abstract class RequestTask implements ActivityCallbacks, Runnable {

	/** 开始执行任务 */
	@Override
	public void run() {
	}
}
