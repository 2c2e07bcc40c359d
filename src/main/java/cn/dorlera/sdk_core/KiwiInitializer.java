package cn.dorlera.sdk_core;

import android.app.Activity;
import android.content.Context;

import com.lorrotro.webpay.manager.AppInfo;
import cn.dorlera.sdk_core.util.CarrierInfo;
import com.lorrotro.webpay.net.DeviceInfo;
import cn.dorlera.sdk_core.util.EncryptedRequest;
import cn.dorlera.sdk_core.util.HardwareInfo;
import cn.dorlera.sdk_core.util.JsonBuilder;
import cn.dorlera.sdk_core.util.JsonParser;
import cn.dorlera.sdk_core.util.JsonRequest;
import cn.dorlera.sdk_core.util.Logger;
import cn.dorlera.sdk_core.util.MapBuilder;
import cn.dorlera.sdk_core.util.NetworkClient;
import cn.dorlera.sdk_core.util.PermissionHelper;
import cn.dorlera.sdk_core.util.ResponseCallback;
import cn.dorlera.sdk_core.util.SdkPrefs;
import cn.dorlera.sdk_core.util.UserAgentInfo;
import cn.dorlera.sdk_core.bean.ConfigBean;
import cn.dorlera.sdk_core.bean.ConfigDownloadPathBean;
import cn.dorlera.sdk_core.bean.TokenBean;

import java.util.HashMap;
import java.util.Map;

public class KiwiInitializer {
    private static boolean initialized = false;
    private static boolean initInProgress = false;
    private static String token = null;
    private static String appId;
    private static String channel;

    private static String buildAuthParams(Context context) {
        String userAgent = UserAgentInfo.getUserAgent(context);
        String deviceID = DeviceInfo.getAndroidId(context);
        String appVersionCode = AppInfo.getAppVersion(context, context.getPackageName());
        String appVersionName = AppInfo.getAppVersion(context, context.getPackageName());
        String lang = DeviceInfo.getLanguage();
        String osVersion = DeviceInfo.getOsVersion();
        String carrier = CarrierInfo.getCarrier(context);
        String hw = HardwareInfo.getHardware();
        String vendor = HardwareInfo.getVendor();
        int[] screenSize = DeviceInfo.getScreenSize(context);

        Map<String, Object> map = new HashMap<>();
        map.put("user_agent", userAgent);
        map.put("device_id", deviceID);
        map.put("sdk_build", "1.0.0");
        map.put("sdk_version", "1.0.0");
        map.put("app_build", appVersionCode);
        map.put("app_version", appVersionName);

        map.put("appid", appId);
        map.put("channel", channel);
        map.put("bundle_id", context.getPackageName());
        map.put("hw", hw);
        map.put("vendor", vendor);
        map.put("lang", lang);

        map.put("os", "android");
        map.put("os_version", osVersion);
        map.put("carrier", carrier);
        map.put("androidid", DeviceInfo.getAndroidId(context));
        map.put("mac", DeviceInfo.getMacAddress(context));
        map.put("imei", DeviceInfo.getImei(context));
        map.put("sh", screenSize[1]);
        map.put("sw", screenSize[0]);
        map.put("md5", "");

        return JsonBuilder.fromMap(map).toString();
    }

    private static void requestPhoneStatePermission(Context context) {
        boolean hasPhoneStatePermission = PermissionHelper.hasPermission(context, "android.permission.READ_PHONE_STATE");
        if (hasPhoneStatePermission) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.requestPermissions(activity, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
        }, "android.permission.READ_PHONE_STATE");
    }


    /**
     * 初始化sdk
     *
     * @param context  context
     * @param listener listener
     */
    public static void init(final Context context, String appId, String channel, final InitListener listener) {
        Logger.info("KWIniter", "初始化...");

        if (listener == null) {
            Logger.info("KWIniter", "初始化失败，未设置监听...");
            throw new RuntimeException("you MUST set a not null InitListener");
        }

        // 初始化流程进行中，不允许多个流程并发进行
        if (initInProgress) {
            Logger.info("KWIniter", "初始化失败，前一个初始化流程进行中...");
            onInitFailure("already in init progress", listener);
            return;
        }

        initInProgress = true;

        KiwiInitializer.appId = appId;
        KiwiInitializer.channel = channel;

        SdkPrefs.saveAppId(context, appId);
        SdkPrefs.saveChannel(context, channel);

        // 申请必要的权限
        requestPhoneStatePermission(context);


        Logger.info("KWIniter", "获取token...");
        NetworkClient.enqueue(context, new JsonRequest(1,
                " https://t.sdk-host.example/gate/auth",
                buildAuthParams(context),
                new ResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String respone) {
                        TokenBean tokenBean = null;
                        try {
                            tokenBean = JsonParser.getGson().fromJson(respone, TokenBean.class);
                            if (tokenBean == null) {
                                throw new IllegalStateException("empty token response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onInitFailure("response data struct error", listener);
                            Logger.info("KWIniter", "初始化失败，token结构不合法...");
                            return;
                        }

                        token = tokenBean.getToken();
                        SdkPrefs.saveToken(context, token);
                        Logger.info("KWIniter", "获取到token...");

                        // 继续下一个流程，获取Config
                        loadConfig(context, listener);
                    }


                    @Override
                    public void onError(String errorMsg) {
                        onInitFailure("Net Error", listener);
                        Logger.info("KWIniter", "初始化失败，获取token失败：" + errorMsg);
                    }
                }));
    }

    public static String getToken(Context context) {
        return SdkPrefs.getToken(context);
    }

    private static void onInitSuccess(InitListener listener) {
        listener.onSuccess();
        initInProgress = false;
        initialized = true;
    }

    private static void loadConfig(final Context context, final InitListener listener) {
        Logger.info("KWIniter", "准备获取config...");

        String configJson = SdkPrefs.getConfig(context);
        if (configJson.equals("")) {
            // 如果没有本地配置（第一次初始化），只有在获取Config成功之后才通知初始化成功
            Logger.info("KWIniter", "本地没有config配置，从服务器端获取成功之后才能通知初始化成功...");
            fetchConfigUrl(context, true, listener);
        } else {
            // 先通知初始化成功，告知外界SDK已经初始化成功可以调用，然后再获取Config
            Logger.debug("KWIniter", "本地有config配置：" + SdkPrefs.getConfig(context));
            onInitSuccess(listener);

            fetchConfigUrl(context, false, listener);
        }
    }

    private static void fetchConfigUrl(final Context context, final boolean notifyListener, final InitListener listener) {
        Logger.info("KWIniter", "获取config文件的下载地址...");

        String appId = SdkPrefs.getAppId(context);
        String channel = SdkPrefs.getChannel(context);
        String osVersion = DeviceInfo.getOsVersion();
        String appVersionCode = AppInfo.getAppVersion(context, context.getPackageName());
        String imei = DeviceInfo.getImei(context);
        String macAddr = DeviceInfo.getMacAddress(context);
        String androidId = DeviceInfo.getAndroidId(context);

        String data = JsonBuilder.fromMap(MapBuilder.build(
                new String[]{"os", "appid", "channel", "sdk_version", "sdk_build", "os_version", "app_version", "app_build", "androidid", "macaddr", "imei"},
                new Object[]{"android", appId, channel, "1.0.0", "1.0.0", osVersion, appVersionCode, appVersionCode, androidId, macAddr, imei})).toString();
        NetworkClient.enqueue(context, new JsonRequest(1, " https://t.sdk-host.example/gate/config", data, new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String respone) {
                try {
                    ConfigDownloadPathBean pathBean = JsonParser.getGson().fromJson(respone, ConfigDownloadPathBean.class);
                    Logger.info("KWIniter", "config下载地址：" + pathBean.getConfig());
                    downloadConfig(context, pathBean.getConfig(), notifyListener, listener);
                } catch (Exception e) {
                    if (notifyListener) {
                        onInitFailure("respone data struct invalid", listener);
                    }
                    Logger.info("KWIniter", "config下载地址数据结构不合法：" + respone);
                }

            }

            @Override
            public void onError(String respone) {
                Logger.info("KWIniter", "获取config下载地址失败，" + respone);
                if (notifyListener) {
                    onInitFailure("Net error, load config failed", listener);
                }
            }
        }));
    }

    private static void downloadConfig(final Context context, String url, final boolean notifyListener, final InitListener listener) {
        Logger.info("KWIniter", "下载config文件...");
        NetworkClient.enqueue(context, new EncryptedRequest(0, url, null,
                "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String respone) {
                Logger.info("KWIniter", "下载config成功...");
                SdkPrefs.saveConfig(context, respone);
                Logger.info("KWIniter", "下载到的config配置：" + getConfig(context));
                if (notifyListener) {
                    KiwiInitializer.onInitSuccess(listener);
                }
            }

            @Override
            public void onError(String respone) {
                Logger.info("KWIniter", "下载config失败：" + respone);
                if (notifyListener) {
                    onInitFailure("Net error", listener);
                }
            }
        }));
    }

    public static String getAppId(Context context) {
        return SdkPrefs.getAppId(context);
    }

    public static String getChannel(Context context) {
        return SdkPrefs.getChannel(context);
    }

    public static ConfigBean getConfig(Context context) {
        ConfigBean config = null;
        String configJson = SdkPrefs.getConfig(context);
        if (configJson != null) {
            try {
                config = JsonParser.getGson().fromJson(configJson, ConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                SdkPrefs.saveConfig(context, "");
                config = null;
            }
        }
        return config;
    }

    private static void onInitFailure(String failMsg, InitListener listener) {
        initInProgress = false;
        listener.onFailure(failMsg);
    }
}
