package cn.pelderix.meetoftuhao.module.agoracall.download;

/**
 * 一次下载的信息：请求时填 url、localPath，查询时由 DownloadManager 的记录填其余各项
 */
public class DownloadInfo {
    public long id;
    public String url;
    public String localPath;
    // 已下载过同一地址时仍重新下载
    public boolean forceDownload;
    // DownloadManager.Request 的通知栏显示方式
    public int notificationVisibility;
    public int downloadedBytes;
    public int totalBytes;
    // DownloadManager 的状态：1 等待，2 下载中，4 暂停，8 完成，16 失败
    public int status;
    // 暂停或失败的原因
    public String reason;
}
