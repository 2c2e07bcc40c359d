package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.view.TextureVideoView;

/**
 * 动态视频：下载（显示进度）后在列表条目中播放，同一时间只播放一个
 */
public class VideoPreloader {

	// 正在播放的视频
	public static TextureVideoView currentVideoView;

	private final String url;
	private final Object tag;

	public VideoPreloader(String url, Object tag) {
		this.url = url;
		this.tag = tag;
	}

	public void play(final TextView progressText, final TextureVideoView videoView, final ProgressBar progressBar) {
		if (currentVideoView != null && currentVideoView != videoView && currentVideoView.isPlaying()) {
			currentVideoView.stop();
		}
		currentVideoView = videoView;
		// 条目被复用后不再更新它的进度
		progressText.setTag(tag);
		progressText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (tag.equals(progressText.getTag())) {
					progressText.setText(String.valueOf(msg.obj));
				}
			}
		};
		new ProgressDownloader(handler).getOrDownload(url, new FileDownloader.Callback() {
			@Override
			public void onDownloaded(String path) {
				if (!tag.equals(progressText.getTag())) {
					return;
				}
				progressText.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				if (!"".equals(path) && currentVideoView == videoView) {
					videoView.setDataSource(path);
					videoView.play();
				}
			}
		});
	}
}
