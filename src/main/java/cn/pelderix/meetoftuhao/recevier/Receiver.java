package cn.pelderix.meetoftuhao.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.http.HttpUtil;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 登录/注册后的后台任务：连接消息服务、请求运营配置数据
 */
public class Receiver extends BroadcastReceiver {

	// 连接消息服务
	public static final String ACTION_NEWS_SERVICE = "startNewsService";
	// 请求运营配置数据
	public static final String ACTION_DATA_CONFIG = "startDataConfigService";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_NEWS_SERVICE.equals(action)) {
			MyApplication.connectRongIM();
		} else if (ACTION_DATA_CONFIG.equals(action)) {
			final PendingResult pending = goAsync();
			new Thread() {
				@Override
				public void run() {
					try {
						requestDataConfig();
					} finally {
						pending.finish();
					}
				}
			}.start();
		}
	}

	/**
	 * 请求运营配置，返回的数据写入当前用户的配置
	 */
	private static void requestDataConfig() {
		UploadRequest request = ApiRequests.getSystemConfig();
		HttpResponse response = new HttpUtil().post(request.getUrl(), request.getHeaders());
		if (response != null && response.getJson() != null && MyApplication.currentUser != null) {
			BeanParser.applyUserData(response.getJson(), false);
		}
	}
}
