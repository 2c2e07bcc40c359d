package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Looper;

import frame.base.FrameApplication;
import frame.cache.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：已下载过的直接返回本地路径，否则下载到本地后回调；失败时回调空串
 */
public class FileDownloader {

	public interface Callback {
		void onDownloaded(String path);
	}

	// 取消后不再回调
	public volatile boolean cancelled;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void getOrDownload(final String url, final Callback callback) {
		final File file = new File(getDirectory(), BitmapUtils.md5(url));
		if (file.exists()) {
			callback.onDownloaded(file.getPath());
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final String path = download(url, file) ? file.getPath() : "";
				if (cancelled) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDownloaded(path);
					}
				});
			}
		}.start();
	}

	/**
	 * 下载文件存放的目录
	 */
	protected String getDirectory() {
		return FrameApplication.dataDirPath;
	}

	/**
	 * 下载进度（百分比）
	 */
	protected void onProgress(int percent) {
	}

	private boolean download(String url, File file) {
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long total = conn.getContentLength();
			long loaded = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				int lastPercent = -1;
				while ((len = in.read(buffer)) != -1) {
					if (cancelled) {
						return false;
					}
					out.write(buffer, 0, len);
					loaded += len;
					if (total > 0) {
						int percent = (int) (loaded * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							onProgress(percent);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return temp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			temp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
