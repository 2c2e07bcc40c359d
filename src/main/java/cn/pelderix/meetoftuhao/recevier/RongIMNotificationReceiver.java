package cn.pelderix.meetoftuhao.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pelderix.meetoftuhao.utils.NotificationHelper;

import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送通知
 */
public class RongIMNotificationReceiver extends BroadcastReceiver {

	// 推送通知的 id
	public static final int PUSH_NOTIFICATION_ID = 1002;
	// 推送服务送来的通知内容
	public static final String EXTRA_MESSAGE = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
		if (message != null) {
			CustomRongNotificationInterface.show(context, message);
		}
	}

	/**
	 * 自定义推送通知的显示
	 */
	public static class CustomRongNotificationInterface {

		/**
		 * 在通知栏显示推送消息：发送者名称为标题，推送内容为正文
		 */
		public static void show(Context context, PushNotificationMessage message) {
			NotificationHelper.showNotification(context, message.getSenderName(), message.getPushContent(),
					PUSH_NOTIFICATION_ID);
		}
	}
}
