package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.base.FrameApplication;

/**
 * 带进度的下载（视频）：进度以 what=124、obj 为百分比文本发给 handler，下载结束发空文本
 */
public class ProgressDownloader extends FileDownloader {

	public static final int MSG_PROGRESS = 124;

	// 视频存放目录
	public static String externalDir = FrameApplication.dataDirPath;

	private final Handler handler;

	public ProgressDownloader(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void getOrDownload(String url, final Callback callback) {
		super.getOrDownload(url, new Callback() {
			@Override
			public void onDownloaded(String path) {
				handler.obtainMessage(MSG_PROGRESS, StringDecoder.decode("")).sendToTarget();
				callback.onDownloaded(path);
			}
		});
	}

	@Override
	protected String getDirectory() {
		return externalDir;
	}

	@Override
	protected void onProgress(int percent) {
		handler.obtainMessage(MSG_PROGRESS, percent + "%").sendToTarget();
	}
}
