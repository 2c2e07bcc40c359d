package cn.dorlera.sdk_core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商信息
 */
public class CarrierInfo {
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
