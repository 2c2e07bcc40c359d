package cn.pelderix.meetoftuhao.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.config.EnvConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：图片地址、数字格式、余额判断、输入校验、列表滚动等
 */
public class AppUtils2 {

	// 密码：6-16 位数字、字母、下划线
	private static final Pattern PASSWORD_PATTERN = Pattern.compile("^\\w{6,16}$");
	// 手机号：1 开头的 11 位数字
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/**
	 * Shared by every caller of isIntervalPassed, so one accepted tap anywhere blocks taps
	 * everywhere for the interval.
	 */
	private static long lastActionTime;

	// ===== 图片地址 =====

	/**
	 * 图片地址去掉首尾空白，null 转为空串
	 */
	public static String sanitizeUrl(String url) {
		return url == null ? "" : url.trim();
	}

	/**
	 * 相对地址补全为服务端完整地址
	 */
	public static String getFullUrl(String url) {
		String result = sanitizeUrl(url);
		// Anything starting with http (so https too), file: or res: is used as is; empty stays
		// empty instead of becoming the bare base path.
		if (result.length() == 0 || result.startsWith("http") || result.startsWith("file:")
				|| result.startsWith("res:")) {
			return result;
		}
		return EnvConfig.basePath + result;
	}

	public static String toImageUrl(String url) {
		return getFullUrl(url);
	}

	public static String getImageUrl(String url) {
		return getFullUrl(url);
	}

	// ===== 数字与文本 =====

	/**
	 * 去掉多余的小数位（整数不带小数点）
	 */
	public static String formatNumber(double value) {
		// At most two places with trailing zeros dropped: 3.0 gives "3", 3.456 gives "3.46". The
		// decimal separator follows the default locale.
		return new DecimalFormat("0.##").format(value);
	}

	// 保留一位小数
	public static String formatDecimal(double value) {
		return new DecimalFormat("0.0").format(value);
	}

	// 金额保留两位小数
	public static String formatAmount(double value) {
		// Always two places: 2.5 gives "2.50".
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * 用 args 填充字符串资源中的占位符
	 */
	public static String getFormattedString(Context context, String[] args, int resId) {
		// args fill %1$s, %2$s and so on in order.
		return context.getString(resId, (Object[]) args);
	}

	/**
	 * 两段资料合成一行显示
	 */
	public static String getFormattedString(String first, String second) {
		return first + " " + second;
	}

	/**
	 * 省市合成一个地名；直辖市等市名已含省名时只取市名
	 */
	public static String normalizePrefix(String province, String city) {
		// Examples: ("北京", "北京市") gives "北京市", ("北京市", "北京") gives "北京市", ("广东", "广州") gives
		// "广东广州"; an empty province returns the city, with null as "".
		if (TextUtils.isEmpty(province)) {
			return city == null ? "" : city;
		}
		if (TextUtils.isEmpty(city) || city.startsWith(province)) {
			return TextUtils.isEmpty(city) ? province : city;
		}
		if (province.startsWith(city)) {
			return province;
		}
		return province + city;
	}

	public static String formatCity(String city, String province) {
		return normalizePrefix(province, city);
	}

	/**
	 * 去掉换行、控制字符与表情等非基本平面字符
	 */
	public static String filterText(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Tabs and line breaks are control characters and are dropped too; both halves of a
			// surrogate pair go, so emoji outside the basic plane vanish whole.
			if (!Character.isISOControl(c) && !Character.isSurrogate(c)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public static boolean isValidJson(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			// Only a JSON object passes; a top-level array is reported invalid.
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public static boolean matchesPatternOne(String password) {
		// \w here means ASCII letters, digits and underscore only, so Chinese characters fail.
		return password != null && PASSWORD_PATTERN.matcher(password).matches();
	}

	public static boolean matchesPatternTwo(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	// ===== 日期 =====

	public static Date parseDate(String text, String pattern) {
		try {
			// Returns null when parsing fails; callers must check.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按自然日比较：first 在 second 之前的日子返回负数，同一天返回 0，之后返回正数
	 */
	public static int compareDay(Date first, Date second) {
		Calendar a = Calendar.getInstance();
		a.setTime(first);
		Calendar b = Calendar.getInstance();
		b.setTime(second);
		// Across years the year difference is returned, not a day count: the last day of one year
		// against the first of the next gives -1.
		if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
			return a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		}
		return a.get(Calendar.DAY_OF_YEAR) - b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 距上次操作超过 interval 毫秒时返回 true 并记下本次时间，用于防止连续点击
	 */
	public static boolean isIntervalPassed(long interval) {
		long now = SystemClock.elapsedRealtime();
		// Only a passing call records the time; a rejected call does not push the window back.
		if (now - lastActionTime < interval) {
			return false;
		}
		lastActionTime = now;
		return true;
	}

	public static boolean checkIntervalElapsed(long interval) {
		return isIntervalPassed(interval);
	}

	// ===== 余额 =====

	/**
	 * 可用银币抵扣的金币数：每 10 银币抵 1 金币，不超过价格
	 */
	public static long computeStepLimit(Double price) {
		if (price == null || MyApplication.currentUser == null || MyApplication.currentUser.getFcoin() == null) {
			return 0L;
		}
		// Example: 125 silver and a price of 8.7 give min(12, 8) = 8; the price's fraction is
		// dropped.
		long steps = (long) (MyApplication.currentUser.getFcoin() / 10);
		return Math.min(steps, price.longValue());
	}

	// 金币不足
	public static boolean isAboveMinimum(double price) {
		return price > MyApplication.currentUser.getCoin();
	}

	// 银币不足
	public static boolean isAboveMaximum(double price) {
		return price > MyApplication.currentUser.getFcoin();
	}

	public static boolean isBeanNotEnough(double price) {
		return MyApplication.currentUser.getBeans() < price;
	}

	public static boolean isDiamondNotEnough(double price) {
		return MyApplication.currentUser.getDiamonds() < price;
	}

	// ===== 界面 =====

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setMargins2(View view, int left, int top, int right, int bottom) {
		// Does nothing when the params are not margin params, including when they are null.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}

	/**
	 * 停止列表的惯性滚动
	 */
	public static void stopScroll(View listView) {
		long now = SystemClock.uptimeMillis();
		// The cancel event ends the list's current touch handling; it is recycled right after
		// dispatch and must not be used again.
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		listView.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	public static void clearListViewCache(View listView) {
		stopScroll(listView);
	}

	public static void clearPlaListViewCache(View listView) {
		stopScroll(listView);
	}

	// ===== 系统 =====

	/**
	 * 当前最上层界面的类名
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is asked for; null means no task or no top activity was reported.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getClassName();
	}

	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return manager.isKeyguardLocked();
	}

	/**
	 * 本机的 IPv4 地址
	 */
	public static String getIpAddress2(Context context) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// The first non-loopback IPv4 address found wins, in enumeration order; ""
					// comes back when none is found or listing fails.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
