package com.lorrotro.webpay.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorrotro.webpay.entity.PayInfo;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

public class DeviceInfo {
	public static final String defaultValue = StringDecoder.decode("");

	/**
	 * 获取手机型号
	 * @return
	 */
	public static String getModel() {
		String result = "";
		try {
			result = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取手机设备号
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		String result = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取手机系统版本号
	 * @return
	 */
	public static String getOsVersion() {
		String result = "";
		try {
			result = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取国际移动用户识别码（IMSI）
	 * @param context
	 * @return
	 */
	public static String getImsi(Context context) {
		String result = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取手机厂商
	 * @return
	 */
	public static String getManufacturer() {
		String result = "";
		try {
			result = android.os.Build.MANUFACTURER;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取系统语言
	 * @return
	 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取屏幕尺寸（像素）
	 * @return {宽, 高}
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	@SuppressWarnings("deprecation")
	public static String getScreenWidth(Context context) {
		String result = "";
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			result = screenWidth + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	public static String getScreenHeight(Context context) {
		String result = "";
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			result = screenHeight + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询手机当前网络运营商
	 * @param context
	 * @return
	 */
	public static String getNetworkOperator(Context context) {
		String result = "";
		try {
			result = StringDecoder.decode("");
			String imsi = getImsi(context);
			if (!TextUtils.isEmpty(imsi)) {
				if (imsi.startsWith(StringDecoder.decode("")) || imsi.startsWith(StringDecoder.decode(""))) {
					return StringDecoder.decode("");
				} else if (imsi.startsWith(StringDecoder.decode(""))) {
					return StringDecoder.decode("");
				} else if (imsi.startsWith(StringDecoder.decode(""))) {  
					return StringDecoder.decode("");
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		result = StringDecoder.decode("");
		return result;
	}

	/**
	 * 返回手机网络类型
	 * @param context
	 * @return
	 */
	public static String getNetworkType2(Context context) {
		String result = "";
		try {
			result = StringDecoder.decode("");
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				String typeName = networkInfo.getTypeName();
				if (typeName.equalsIgnoreCase(StringDecoder.decode(""))) {
					result = StringDecoder.decode("");
				} else if (typeName.equalsIgnoreCase(StringDecoder.decode(""))) {
					String proxyHost = android.net.Proxy.getDefaultHost();
					if (TextUtils.isEmpty(proxyHost)) {
						boolean isCMWAP;
						TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						switch (telephonyManager.getNetworkType()) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							isCMWAP = false;
							break;
						case TelephonyManager.NETWORK_TYPE_CDMA:
							isCMWAP = false;
							break;
						case TelephonyManager.NETWORK_TYPE_EDGE:
							isCMWAP = false;
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_GPRS:
							isCMWAP = false;
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_HSPA:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
							isCMWAP = true;
							break;
						case TelephonyManager.NETWORK_TYPE_UNKNOWN:
							isCMWAP = false;
							break;
						default:
							isCMWAP = false;
							break;
						}
						if (isCMWAP) {
							result = StringDecoder.decode("");
						} else {
							result = StringDecoder.decode("");
						}
					} else {
						result = StringDecoder.decode("");
					}
					if (result.equals(StringDecoder.decode(""))) {
						result = StringDecoder.decode("");
					} else if (result.equals(StringDecoder.decode(""))) {
						result = StringDecoder.decode("");
					}
				}
			} else {
				result = StringDecoder.decode("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public static String getMetaData(Context context) {
		String result = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				result = applicationInfo.metaData.getString(StringDecoder.decode(""));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getChannel(Context context) {
		String defaultChannel = StringDecoder.decode("");
		String result = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				result = applicationInfo.metaData.getString(StringDecoder.decode(""), "");
				result = result.replace(StringDecoder.decode(""), "");
				LogUtil.error(StringDecoder.decode("")+result);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(result)) {
			result = defaultChannel;
		}
		return result;
	}

	public static String getPackageName(Context context) {
		String result = "";
		try {
			result = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getVersionName(Context context) {
		String str = "";
		try {
			str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String buildDeviceInfoJson(Context context) {
		PayInfo info = new PayInfo();
		info.setAppId(getAndroidId(context));
		info.setTimestamp(getManufacturer());
		info.setOrderNo(getImei(context));
		info.setAmount(getImsi(context));
		info.setNotifyUrl(getNetworkOperator(context));
		info.setSubject(getMacAddress(context));
		info.setBody(getNetworkType2(context));
		info.setVersion(getOsVersion());
		info.setRemark(getPackageName(context));
		info.setChannel(context.getResources().getDisplayMetrics().density
				+ "");
		info.setReturnUrl(getScreenWidth(context) + StringDecoder.decode("")
				+ getScreenHeight(context));
		info.setSign(getModel());
		return JsonSerializer.toJson(info).toString();
	}

	public static String getAndroidId(Context context) {
		String result = "";
		try {
			result =  Settings.System.getString(context.getContentResolver(), 
					StringDecoder.decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;	
	}

	//判断网络是否可用
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = null;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivity.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info != null && info.isAvailable();
	}

	public static String getMacAddress(Context context) { 
		String mac = null;
		try{
			WifiManager wifiManager = (WifiManager) context 
					.getSystemService(Context.WIFI_SERVICE);  

			WifiInfo info = wifiManager.getConnectionInfo();  

			if(info != null) {
				mac = info.getMacAddress();  
			}
		}catch (Exception e){
			mac  = StringDecoder.decode("");  
		}
		return mac;
	}

	public static TrustManager[] trustManagers = new TrustAllManager[]{new TrustAllManager()};
	public static HostnameVerifier hostnameVerifier = new TrustAllVerifier();
}
