/*
 * Wraps the Android DownloadManager so a caller can start a file download and get a callback each
 * time its status changes. register must run first: it fetches the system service and installs a
 * content observer, and until then enqueue returns -1 and queryInfo returns null. Three concurrent
 * maps hold shared state: the listeners for each download id, the download id for each URL, and
 * the request info for each id. On each observed change the download id is parsed from the URI and
 * the row is re-read through queryInfo. dispatch then passes the status to the matching listener
 * callback, and drops all three map entries after a success or a failure.
 */
package cn.pelderix.meetoftuhao.module.agoracall.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.util.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {
    private static final String TAG = StringDecoder.decode("");
    private static final Uri CONTENT_URI = Uri.parse(StringDecoder.decode(""));
    private DownloadManager downloadManager;
    /**
     * Cursor column positions are looked up once by resolveColumns and reused for every later
     * query.
     */
    private int downloadedBytesColumnIndex;
    private int totalBytesColumnIndex;
    private int statusColumnIndex;
    private int localFilenameColumnIndex;
    private int uriColumnIndex;
    private int reasonColumnIndex;
    /**
     * Listeners are keyed by download id, and each id may hold several listeners.
     */
    private Map<Long, List<DownloadListener>> listenersById;
    /**
     * Lets enqueue find a download of the same URL that is still active, so it can attach to it
     * instead of starting a second one.
     */
    private Map<String, Long> downloadIdsByUrl;
    /**
     * Holds the caller's DownloadInfo for each id, so queryInfo can refresh that same object in
     * place.
     */
    private Map<Long, DownloadInfo> infosById;
    private DownloadObserver observer;

    public DownloadHelper() {
        this.listenersById = new ConcurrentHashMap<>();
        this.downloadIdsByUrl = new ConcurrentHashMap<>();
        this.infosById = new ConcurrentHashMap<>();
        // Only this index gets the -1 marker, because resolveColumns checks just this one to
        // decide whether any lookup has happened yet.
        this.downloadedBytesColumnIndex = -1;
    }

    /**
     * Turns content-change notifications for single download rows into dispatch calls.
     */
    class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String str = uri.toString();
            // Only URIs longer than the watched base URI name a single download, so a change
            // reported on the base URI itself is ignored. For example, the base URI followed by
            // "/42" gives "42", which leads to dispatch(42).
            if (str != null && str.length() > DownloadHelper.CONTENT_URI.toString().length()) {
                // the last path segment is the download id
                str = str.substring(str.lastIndexOf(File.separator) + 1);
                if (!TextUtils.isEmpty(str)) {
                    try {
                        long id = Long.parseLong(str);
                        DownloadHelper.this.dispatch(id);
                    } catch (NumberFormatException e) {
                        Logger.debug(StringDecoder.decode(""), e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns the new or reused download id, or -1 when the helper is not registered, the info
     * lacks a URL or a local path, or the request throws.
     */
    public long enqueue(DownloadInfo info, DownloadListener listener) {
        long j = -1;
        if (this.downloadManager == null) {
            Logger.debug(TAG, StringDecoder.decode(""));
        } else if (info == null || TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.localPath)) {
            Logger.debug(TAG, StringDecoder.decode(""));
        } else {
            // A URL whose download is still pending, running or paused is reused unless
            // forceDownload is set. In that case the listener joins the existing id and no request
            // is made.
            if (isDownloadedUrl(info.url) && !info.forceDownload) {
                Logger.debug(TAG, StringDecoder.decode(""));
                j = this.downloadIdsByUrl.get(info.url).longValue();
                addListener(Long.valueOf(j), listener);
            } else {
                // The parent directory is created and any old file at the target path is deleted
                // before the request is built.
                FileUtils.ensureParentDir(info.localPath);
                if (FileUtils.fileExists(info.localPath)) {
                    FileUtils.deleteFile(info.localPath);
                }
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url));
                    request.setDestinationUri(Uri.fromFile(new File(info.localPath)));
                    // On API levels below HONEYCOMB, the running notification is turned off
                    // instead of using the caller's visibility setting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.setNotificationVisibility(info.notificationVisibility);
                    } else {
                        request.setShowRunningNotification(false);
                    }
                    long id = this.downloadManager.enqueue(request);
                    // The maps are filled only after enqueue succeeds. A request that throws
                    // leaves no entries and makes the method return -1.
                    putUrlId(info.url, Long.valueOf(id));
                    putInfo(Long.valueOf(id), info);
                    addListener(Long.valueOf(id), listener);
                    j = id;
                } catch (IllegalArgumentException e) {
                    Logger.debug(TAG, e.getMessage());
                } catch (SecurityException e2) {
                    Logger.debug(TAG, e2.getMessage());
                } catch (Exception e3) {
                    Logger.debug(TAG, e3.getMessage());
                }
            }
        }
        return j;
    }

    public void register(Context context) {
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.observer = new DownloadObserver(null);
        // Passing true also watches descendant URIs, which is what delivers the per-download URIs
        // that onChange parses.
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, this.observer);
    }

    public void unregister(Context context) {
        // Only stops change callbacks. The maps and the DownloadManager reference are kept.
        context.getContentResolver().unregisterContentObserver(this.observer);
    }

    /**
     * For a known id, the stored DownloadInfo is refreshed in place, so listeners and infosById
     * see the same object. An unknown id gets a fresh object. If the query finds no row, only id
     * is set on the result.
     */
    public DownloadInfo queryInfo(long downloadId) {
        DownloadInfo downloadInfo;
        if (this.downloadManager == null) {
            Logger.error(TAG, StringDecoder.decode(""));
            downloadInfo = null;
        } else {
            if (this.infosById.containsKey(downloadId)) {
                downloadInfo = this.infosById.get(downloadId);
            } else {
                downloadInfo = new DownloadInfo();
            }
            downloadInfo.id = downloadId;
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = this.downloadManager.query(query);
                resolveColumns(cursor);
                if (cursor != null && cursor.moveToFirst()) {
                    downloadInfo.downloadedBytes = cursor.getInt(this.downloadedBytesColumnIndex);
                    downloadInfo.totalBytes = cursor.getInt(this.totalBytesColumnIndex);
                    downloadInfo.status = cursor.getInt(this.statusColumnIndex);
                    downloadInfo.localPath = cursor.getString(this.localFilenameColumnIndex);
                    downloadInfo.url = cursor.getString(this.uriColumnIndex);
                    // The reason column is read only for paused (4) and failed (16) rows. Every
                    // other status gets an empty reason.
                    if (downloadInfo.status == 4 || downloadInfo.status == 16) {
                        downloadInfo.reason = cursor.getString(this.reasonColumnIndex);
                    } else {
                        downloadInfo.reason = "";
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadInfo;
    }

    /**
     * The same listener added twice is stored twice and is then called twice per event. A null
     * listener is stored but skipped by dispatch.
     */
    public void addListener(Long downloadId, DownloadListener listener) {
        if (!this.listenersById.containsKey(downloadId)) {
            this.listenersById.put(downloadId, new LinkedList<>());
        }
        this.listenersById.get(downloadId).add(listener);
    }

    public void removeListeners(Long downloadId) {
        if (this.listenersById.containsKey(downloadId)) {
            this.listenersById.remove(downloadId);
        }
    }

    public void putUrlId(String url, Long downloadId) {
        this.downloadIdsByUrl.put(url, downloadId);
    }

    public void removeUrl(String url) {
        if (this.downloadIdsByUrl.containsKey(url)) {
            this.downloadIdsByUrl.remove(url);
        }
    }

    public void putInfo(Long downloadId, DownloadInfo info) {
        this.infosById.put(downloadId, info);
    }

    public void removeInfo(long downloadId) {
        if (this.infosById.containsKey(downloadId)) {
            this.infosById.remove(Long.valueOf(downloadId));
        }
    }

    /**
     * Returns true only when the download stored for the URL is pending (1), running (2) or paused
     * (4). A successful (8) or failed (16) download clears its three map entries and returns
     * false, so the next enqueue starts a new download.
     */
    public boolean isDownloadedUrl(String url) {
        if (!this.downloadIdsByUrl.containsKey(url)) {
            return false;
        }
        Long downloadId = this.downloadIdsByUrl.get(url);
        if (downloadId == null) {
            return false;
        }
        DownloadInfo info = queryInfo(downloadId.longValue());
        if (info == null) {
            return false;
        }
        if (info.status == 16 || info.status == 8) {
            removeListeners(downloadId);
            removeUrl(url);
            removeInfo(downloadId.longValue());
            return false;
        } else if (info.status == 1 || info.status == 2 || info.status == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Columns are resolved from the first cursor only. This relies on every DownloadManager cursor
     * having the same column layout.
     */
    private void resolveColumns(Cursor cursor) {
        if (this.downloadedBytesColumnIndex == -1) {
            this.downloadedBytesColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            this.totalBytesColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            this.statusColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            this.localFilenameColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            this.uriColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            this.reasonColumnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        }
    }

    /**
     * Rows whose total size is not yet known are skipped unless they failed. For example, status 2
     * with totalBytes -1 calls nothing, while status 16 with totalBytes -1 still reaches onFailed.
     */
    private void dispatch(long downloadId) {
        boolean needRemove = false;
        DownloadInfo info = queryInfo(downloadId);
        if (info != null && (info.totalBytes > 0 || info.status == 16) && this.listenersById.containsKey(info.id)) {
            List<DownloadListener> listeners = this.listenersById.get(info.id);
            if (listeners != null) {
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        switch (info.status) {
                            case 1:
                                listener.onPending(info);
                                break;
                            case 2:
                                listener.onProgress(info);
                                break;
                            case 4:
                                listener.onPaused(info);
                                break;
                            case 8:
                                listener.onComplete(info);
                                needRemove = true;
                                break;
                            case 16:
                                listener.onFailed(info);
                                needRemove = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Cleanup waits until after the loop, so every listener for the id gets the final
                // callback before the list is removed.
                if (needRemove) {
                    removeListeners(Long.valueOf(info.id));
                    removeUrl(info.url);
                    removeInfo(downloadId);
                }
            }
        }
    }
}
