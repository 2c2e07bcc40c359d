package com.lorrotro.webpay.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息：名称和版本
 */
public final class AppInfo
{
  public static String getAppInfo(Context context)
  {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }

  /** 指定包的版本名，未安装时为空字符串 */
  public static String getAppVersion(Context context, String packageName)
  {
    try
    {
      return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return "";
    }
  }
}
