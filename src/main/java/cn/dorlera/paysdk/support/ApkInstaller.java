package cn.dorlera.paysdk.support;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ApkInstaller {

	/** 打开系统安装界面安装下载好的apk（以 content:// 地址交给它读） */
	public static void install(Activity activity, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(ApkProvider.getUri(activity, apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}
}
