package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 通知栏工具：显示/取消通知，点击回到应用
 */
public class NotificationHelper {

	public static final int NOTIFICATION_ID = 1001;

	/**
	 * 显示通知；context 是界面时点击回到该界面，否则打开应用
	 */
	public static void showNotification(Context context, String title, String content, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知渠道用应用包名
		String channelId = context.getPackageName();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = context instanceof Activity ? new Intent(context, context.getClass())
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(context, channelId) : new Notification.Builder(context);
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(id, builder.build());
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}
}
