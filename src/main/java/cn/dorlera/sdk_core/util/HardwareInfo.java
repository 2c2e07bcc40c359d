package cn.dorlera.sdk_core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorrotro.webpay.net.DeviceInfo;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 设备信息、资源id查找、请求参数的构建和签名
 */
public class HardwareInfo {
    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getVendor() {
        return DeviceInfo.getManufacturer();
    }

    public static String getModel(Context context) {
        return DeviceInfo.getModel();
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceInfo.getImei(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceInfo.getMacAddress(context);
    }

    public static int getStyleIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Map<String, Object> createParams(String[] keys, Object[] values) {
        return MapBuilder.build(keys, values);
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        return JsonBuilder.fromMap(map);
    }

    /**
     * 签名并编码为表单：按键名排序的非空参数 key=value 以&amp;连接，其md5（小写十六进制）作为 sign 附在最后
     */
    public static String signParams(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder plain = new StringBuilder();
        StringBuilder form = new StringBuilder();
        try {
            for (String key : keys) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                plain.append(key).append('=').append(value).append('&');
                form.append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append('&');
            }
            if (plain.length() > 0) {
                plain.setLength(plain.length() - 1);
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return form.append("sign=").append(sign).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
