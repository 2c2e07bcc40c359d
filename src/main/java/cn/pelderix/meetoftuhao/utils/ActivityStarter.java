package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;

import java.io.Serializable;

/**
 * 界面跳转：需要登录的界面先进入登录页，登录后再打开目标界面
 */
public class ActivityStarter {

	// 登录后要打开的界面
	private static final String KEY_NEXT = StringDecoder.decode("");
	// 返回时重启应用
	private static final String KEY_RESTART = StringDecoder.decode("");

	/**
	 * 已登录直接打开目标界面，未登录先去登录
	 */
	public static void startActivityIfLoggedIn(Context context, Class<?> target) {
		if (MyApplication.currentUser != null && target != null) {
			startActivity(context, target);
		} else {
			toLogin(context, target);
		}
	}

	/**
	 * 去登录，带上一个布尔参数
	 */
	public static void startLoginWithFlag(Context context, Class<?> target, String key, boolean value) {
		Intent intent = new Intent(context, LoginEnterActivity.class);
		intent.putExtra(key, value);
		putNext(intent, target);
		start(context, intent);
	}

	/**
	 * 去登录，在登录页返回时重启应用
	 */
	public static void startLoginWithForceFlag(Context context, Class<?> target) {
		startLoginWithFlag(context, target, KEY_RESTART, true);
	}

	/**
	 * 清空任务栈后去登录
	 */
	public static void startLoginClearTask(Activity activity, Class<?> target) {
		Intent intent = new Intent(activity, LoginEnterActivity.class);
		putNext(intent, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

	public static void toLogin(Context context, Class<?> target) {
		Intent intent = new Intent(context, LoginEnterActivity.class);
		putNext(intent, target);
		start(context, intent);
	}

	public static void redirectToLogin(Context context, Class<?> target) {
		toLogin(context, target);
	}

	public static void startActivity(Context context, Class<?> target) {
		start(context, new Intent(context, target));
	}

	public static void startActivityWithSerializable(Context context, Class<?> target, String key, Serializable value) {
		Intent intent = new Intent(context, target);
		intent.putExtra(key, value);
		start(context, intent);
	}

	// 目标界面最后放入，与其它参数同名时以它为准
	private static void putNext(Intent intent, Class<?> target) {
		if (target != null) {
			intent.putExtra(KEY_NEXT, target);
		}
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
