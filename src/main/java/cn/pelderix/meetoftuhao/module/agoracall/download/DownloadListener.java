package cn.pelderix.meetoftuhao.module.agoracall.download;

/**
 * 下载状态回调，由 DownloadHelper 按 DownloadManager 的状态分发
 */
public interface DownloadListener {

    void onPending(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPaused(DownloadInfo info);

    void onComplete(DownloadInfo info);

    void onFailed(DownloadInfo info);
}
