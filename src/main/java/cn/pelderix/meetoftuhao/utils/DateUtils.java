package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

	// 服务端时间格式
	private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	/**
	 * 按 datePattern 输出日期并带上星期；timePattern 不为空时再带上时间
	 */
	public static String formatDateWithWeekday(String dateTime, String datePattern, String timePattern) {
		Date date = parse(dateTime);
		if (date == null) {
			return dateTime == null ? "" : dateTime;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(new SimpleDateFormat(datePattern, Locale.getDefault()).format(date));
		builder.append(' ').append(new SimpleDateFormat("EEEE", Locale.CHINA).format(date));
		if (timePattern != null) {
			builder.append(' ').append(new SimpleDateFormat(timePattern, Locale.getDefault()).format(date));
		}
		return builder.toString();
	}

	/**
	 * 把服务端时间转成 pattern 格式
	 */
	public static String reformatDate(String dateTime, String pattern) {
		Date date = parse(dateTime);
		if (date == null) {
			return dateTime == null ? "" : dateTime;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 解析时间：纯数字为毫秒时间戳，否则按服务端格式
	 */
	private static Date parse(String dateTime) {
		if (TextUtils.isEmpty(dateTime)) {
			return null;
		}
		if (TextUtils.isDigitsOnly(dateTime)) {
			return new Date(Long.parseLong(dateTime));
		}
		for (String pattern : SERVER_PATTERNS) {
			try {
				return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateTime);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}
