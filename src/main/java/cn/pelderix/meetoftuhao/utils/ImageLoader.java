package cn.pelderix.meetoftuhao.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地视频缩略图加载：后台取视频帧，缓存在内存中
 */
public class ImageLoader {

	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final String path;
	private final Object tag;

	public ImageLoader(String path, Object tag) {
		this.path = path;
		this.tag = tag;
	}

	public void display(ImageView imageView, int placeholderId) {
		display(imageView, placeholderId, -1, -1);
	}

	/**
	 * 显示缩略图；width、height 大于 0 时缩放到该大小
	 */
	public void display(final ImageView imageView, int placeholderId, final int width, final int height) {
		imageView.setTag(tag);
		final String key = path + width + 'x' + height;
		SoftReference<Bitmap> cached = memoryCache.get(key);
		if (cached != null && cached.get() != null) {
			imageView.setImageBitmap(cached.get());
			return;
		}
		if (placeholderId != -1) {
			imageView.setImageResource(placeholderId);
		} else {
			imageView.setImageDrawable(null);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				if (bitmap != null && width > 0 && height > 0) {
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
							ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
				if (bitmap == null) {
					return;
				}
				memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (tag == null ? imageView.getTag() == null : tag.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
