package cn.pelderix.meetoftuhao.utils;

/**
 * 图片地址工具
 */
public class UrlUtils {

	/**
	 * 服务端返回的图片地址转成可加载的地址
	 */
	public static String toImageUrl(String url) {
		return AppUtils2.toImageUrl(url);
	}
}
