package cn.pelderix.meetoftuhao.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 推广应用的安装工具：判断是否已安装、打开应用、下载和安装安装包
 */
public class AppUtils {

	// 已下载/待安装、需要跟踪安装结果的应用包名
	private static final Set<String> whiteList = Collections.synchronizedSet(new HashSet<String>());
	// 正在下载的安装包文件名
	private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * 应用是否已安装
	 */
	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/**
	 * 打开已安装的应用
	 */
	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean fileExists(File file) {
		return file != null && file.exists() && file.isFile();
	}

	/**
	 * 安装包的包名，文件不是完整的安装包时返回 null
	 */
	public static String getApkPackageName(Context context, String path) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info == null ? null : info.packageName;
	}

	/**
	 * 文件是否是完整的安装包
	 */
	public static boolean isApkArchive(Context context, String path) {
		return getApkPackageName(context, path) != null;
	}

	public static boolean isApkValid(Context context, String path) {
		return isApkArchive(context, path);
	}

	/**
	 * 打开安装包进行安装
	 */
	public static void openFileUri(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	public static void installApk(Context context, Uri uri) {
		openFileUri(context, uri);
	}

	/**
	 * 用系统下载管理把安装包下载到公共下载目录
	 */
	public static long downloadApk(Context context, String url, String fileName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setMimeType("application/vnd.android.package-archive");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return manager.enqueue(request);
	}

	public static void addToWhiteList(String packageName) {
		if (packageName != null) {
			whiteList.add(packageName);
		}
	}

	public static void removeFromWhiteList(String packageName) {
		whiteList.remove(packageName);
	}

	public static void trackPackage(String packageName) {
		addToWhiteList(packageName);
	}

	public static void trackLaunch(String packageName) {
		removeFromWhiteList(packageName);
	}

	public static void addToBlackList(String fileName) {
		blackList.add(fileName);
	}
}
