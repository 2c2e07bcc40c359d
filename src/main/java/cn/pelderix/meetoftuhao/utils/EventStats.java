package cn.pelderix.meetoftuhao.utils;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.umeng.analytics.MobclickAgent;

/**
 * 约会付费相关的友盟统计事件
 */
public class EventStats {

	// 发布约会成功
	public static void createDateSuccess() {
		MobclickAgent.onEvent(MyApplication.getInstance2(), StringDecoder.decode(""));
	}

	// 发布约会页去充值
	public static void rechargeFromCreateDate() {
		MobclickAgent.onEvent(MyApplication.getInstance2(), StringDecoder.decode(""));
	}

	// 回复约会页去充值
	public static void rechargeFromReplyDate() {
		MobclickAgent.onEvent(MyApplication.getInstance2(), StringDecoder.decode(""));
	}
}
