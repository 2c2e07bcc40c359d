package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import frame.cache.BitmapUtils;

/**
 * 图片读取：按名称取应用内图片，或取已下载到缓存的网络图片
 */
public class BitmapLoader {

	/**
	 * 按名称解码 drawable 图片，没有该图片时返回 null
	 */
	public static Bitmap decodeResourceByName(String name, Context context) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id == 0) {
			return null;
		}
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * 读取网络图片已缓存的文件，按宽高缩小采样；未缓存时返回 null
	 */
	public static Bitmap loadSampledBitmapFromCache(String url, int width, int height) {
		if (url == null) {
			return null;
		}
		return BitmapUtils.loadCachedBitmap(BitmapUtils.md5(url), width, height);
	}
}
