/*
 * Decides whether calls can be used and starts, stops or reconnects SignalingService by sending it
 * Intents. Calls need API 16 (Jelly Bean) or later and a call flag set to true in the user config.
 * isRtcPluginReady also needs a RePlugin plugin to be installed, and it starts the install when
 * the installer state is 0. The service's static instance field shows whether the service is
 * running, and isOnline() == 1 shows whether it is online.
 */
package cn.pelderix.meetoftuhao.module.agoracall.signaling;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.agoracall.download.PluginInstaller;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.qihoo360.replugin.RePlugin;

import frame.util.Logger;

public class CallHelper {

    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAgoraAvailable() {
        // A null config or a null flag both count as disabled, and the null checks come before the
        // flag is unboxed.
        return isSdkSupported()
                && MyApplication.userDataConfig != null
                && MyApplication.userDataConfig.getCallEnabled() != null
                && MyApplication.userDataConfig.getCallEnabled();
    }

    public static boolean isRtcPluginReady() {
        if(!isSdkSupported()) {
            return  false;
        }

        if(MyApplication.userDataConfig == null
                || MyApplication.userDataConfig.getCallEnabled() == null
                || !MyApplication.userDataConfig.getCallEnabled()) {
            return  false;
        }

        // Returns false while the plugin is missing, even right after starting an install, so
        // callers must check again later.
        if(!RePlugin.isPluginInstalled(StringDecoder.decode(""))) {
            if(PluginInstaller.getInstance().state == 0) {
                PluginInstaller.getInstance().installIfNeeded(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return false;
        }

        return true;
    }

    // 启动 SignalingService
    public static void startSignalingService(Context context, String userId) {
        // Starts the service only when no instance exists. The Intent carries command 1000 and the
        // user id, while reconnect sends 1001.
        if (SignalingService.instance == null) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent = new Intent(context, SignalingService.class);
            intent.putExtra(StringDecoder.decode(""), 1000);
            intent.putExtra(StringDecoder.decode(""), userId);
            context.startService(intent);
        }
    }

    // 停止 SignalingService
    public static void stopSignalingService() {
        // Logs out only when the plugin is ready and the service reports online status 1. Clearing
        // the instance afterwards lets startSignalingService start it again.
        if(CallHelper.isRtcPluginReady()) {
            if(SignalingService.instance != null && SignalingService.instance.isOnline() == 1)  {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                SignalingService.instance.logout();
                SignalingService.instance = null;
            }
        }
    }

    // 重连 SignalingService
    public static void reconnectSignalingService(Context context, String userId) {
        // Reconnects only a running instance whose status is not 1. With no instance nothing
        // happens, and startSignalingService is needed instead.
        if (SignalingService.instance != null && SignalingService.instance.isOnline() != 1) {
            Intent intent = new Intent(context, SignalingService.class);
            intent.putExtra(StringDecoder.decode(""), 1001);
            intent.putExtra(StringDecoder.decode(""), userId);
            context.startService(intent);
        }
    }
}
