package cn.pelderix.meetoftuhao.utils;

import android.os.Environment;

/**
 * 存储卡工具
 */
public class StorageUtils {

	/**
	 * 外部存储是否已挂载
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
