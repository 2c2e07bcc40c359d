/*
 * Makes sure a named plugin is installed through RePlugin. If its APK is not yet in the app data
 * directory, the APK is downloaded first, then installed and preloaded. A count of install
 * attempts is kept in Prefs and raised on each call that finds the plugin missing. state mirrors
 * that count as 0 below ten attempts and 3 from ten on, while 1 and 2 mark an install or a
 * download in progress. Each download uses a fresh DownloadHelper whose listener unregisters it
 * when the download completes or fails, and on success the listener goes on to installAndPreload.
 */
package cn.pelderix.meetoftuhao.module.agoracall.download;

import android.content.Context;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import frame.analytics.AnalyticsEvents;
import frame.analytics.AnalyticsManager;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.File;

public class PluginInstaller {

    private static PluginInstaller instance = null;
    private static Object LOCK = new Object();

    // 0 idle, 1 installing, 2 downloading, 3 install attempts used up
    public int state = 0;

    public PluginInstaller() {
        refreshState();
    }

    /**
     * Creates the shared instance lazily, holding LOCK so two threads cannot both create one.
     */
    public static PluginInstaller getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PluginInstaller();
            }
        }
        return instance;
    }

    /**
     * For example, a stored count of 9 gives state 0, and a count of 10 or more gives state 3.
     */
    private void refreshState() {
        if (Prefs.getInt("current_try_install_num") < 10) {
            state = 0;
        } else {
            state = 3;
        }
    }

    public void installIfNeeded(String pluginName, String bakurl) {
        if (!RePlugin.isPluginInstalled(pluginName)) {
            // The count rises before any download or install, so every call that finds the plugin
            // missing counts as an attempt, even when the APK file is already present.
            Prefs.putInt("current_try_install_num", Prefs.getInt("current_try_install_num") + 1);
            File file = new File(MyApplication.dataDirPath, pluginName + ".apk");
            if (!file.exists()) {
                // picks the built-in or the given download address at random
                long jihuomath = System.currentTimeMillis() % 2;
                String url;
                if (jihuomath == 0) {
                    url = "https://dl.example/plugin/agora_plugin1.0.apk";
                } else {
                    url = bakurl;
                }
                downloadPlugin(MyApplication.getInstance2(), file.getPath(), url);
            } else {
                installAndPreload(file.getPath());
            }
        }
    }

    /**
     * Installs on the caller's thread. Preloading and starting the background service run on a new
     * thread.
     */
    public void installAndPreload(final String pluginPath) {
        state = 1;
        AnalyticsEvents.reportPluginInstallStart();
        final PluginInfo pi = RePlugin.install(pluginPath);
        if (pi != null) {
            Logger.debug("RePluginUtils", "pi != null");
            AnalyticsEvents.reportPluginInstalled();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (RePlugin.preload(pi)) {
                        Logger.debug("RePluginUtils", "RePlugin.preload(pi)");
                        AnalyticsEvents.reportPluginPreloaded();
                    } else {
                        Logger.debug("RePluginUtils", "!RePlugin.preload(pi)");
                    }

                    AnalyticsManager.startBackService(MyApplication.currentUser, MyApplication.isFlagSet);

                }
            }).start();
        } else {
            Logger.debug("RePluginUtils", "pi == null");
        }
        // Runs as soon as the install call returns, without waiting for the preload thread. After
        // either outcome, state goes back to 0 or 3 depending on the stored count.
        refreshState();
    }

    public void downloadPlugin(final Context context, final String pluginPath, final String url) {
        state = 2;
        AnalyticsEvents.reportPluginDownloadStart();
        // The helper exists only in this method. It is unregistered from the listener's completion
        // and failure callbacks.
        final DownloadHelper helper = new DownloadHelper();
        helper.register(context);
        DownloadInfo info = new DownloadInfo();
        info.localPath = pluginPath;
        info.url = url;
        helper.enqueue(info, new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                Logger.debug("RePluginUtils", String.format("progress %d/%d %d", info.downloadedBytes, info.totalBytes, info.status));
            }

            @Override
            public void onComplete(DownloadInfo info) {
                // Unregistering first stops further change callbacks for this helper before the
                // install starts.
                helper.unregister(context);
                Logger.debug("RePluginUtils", String.format("completed %d/%d %d\n %s\n %s", info.downloadedBytes, info.totalBytes, info.status, info.localPath, info.url));
                AnalyticsEvents.reportPluginDownloadComplete();
                installAndPreload(pluginPath);
            }

            @Override
            public void onFailed(DownloadInfo info) {
                helper.unregister(context);
                Logger.debug("RePluginUtils", String.format("error %d/%d %d %s", info.downloadedBytes, info.totalBytes, info.status, info.reason));
                // A failed download does not retry. It only resets state according to the stored
                // attempt count.
                refreshState();
            }

            @Override
            public void onPaused(DownloadInfo info) {
                Logger.debug("RePluginUtils", "pause" + String.format("pause %d/%d %d %s", info.downloadedBytes, info.totalBytes, info.status, info.reason));
            }

            @Override
            public void onPending(DownloadInfo info) {
                Logger.debug("RePluginUtils", "pending:" + String.format("pending %d/%d %d", info.downloadedBytes, info.totalBytes, info.status));
            }
        });
    }
}
