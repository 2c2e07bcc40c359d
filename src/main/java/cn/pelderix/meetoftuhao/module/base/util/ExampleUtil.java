package cn.pelderix.meetoftuhao.module.base.util;

import android.text.format.DateFormat;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 系统设置的查询。
 */
public class ExampleUtil {

    /** 系统是否使用 24 小时制 */
    public static boolean is24H() {
        return DateFormat.is24HourFormat(MyApplication.getInstance2());
    }
}
