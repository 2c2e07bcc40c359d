/*
 * Reports whether the device has a usable network: it asks ConnectivityManager for the active
 * network and returns that network's isAvailable flag, or false when there is no active network.
 */
package cn.pelderix.meetoftuhao.net;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 * 获得当前的网络状态 
 * 判断是否有网络连接
 *
 */
public class NetworkUtils {
	private static ConnectivityManager connectivityManager;

	public static boolean isNetworkAvailable(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获得当前的网络状态
		return (connectivityManager.getActiveNetworkInfo() != null) ? (connectivityManager
				.getActiveNetworkInfo().isAvailable()) : false;
	}
}
