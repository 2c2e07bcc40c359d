/*
 * Shows a bitmap for a path in an ImageView. A hit in a static soft-reference cache is served
 * directly; otherwise the path is decoded on a shared cached thread pool. While decoding, an
 * optional second ImageView plays a frame animation, and a Handler later stops and hides it and
 * sets the bitmap. The Handler is built during construction, so an instance must be created on a
 * thread with a Looper.
 */
package cn.pelderix.meetoftuhao.module.dynamic.publish;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.cache.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	/**
	 * Keyed by the raw url, not by cacheKey; soft entries can be cleared under memory pressure, so
	 * a hit needs the null check in load.
	 */
	public static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	public static ConcurrentHashMap<String, Vector<Handler>> callbacksByUrl = new ConcurrentHashMap<String, Vector<Handler>>();
	private static ExecutorService executor = Executors.newCachedThreadPool();
	private String url;
	private String cacheKey;
	private int loadCount;
	private Object tag;
    private ImageView imageView;
    private AnimationDrawable animation;

	/**
	 * Requires the view's current drawable to be an AnimationDrawable; it is kept so the handler
	 * can stop it, but it is started only while the view is visible.
	 */
	private void startAnimation() {
        if (imageView != null) {
            animation = (AnimationDrawable) imageView.getDrawable();
            if(imageView.getVisibility() == View.VISIBLE) animation.start();
        }
    }


	public ImageLoader(String url, Object tag, ImageView imageView) {
		this.tag = tag;
		this.url = url;
		this.cacheKey = BitmapUtils.md5(url);
		this.loadCount = 0;
        this.imageView = imageView;
        startAnimation();
	}
	
	/**
	 * A cache hit sets the bitmap at once on the calling thread and leaves the animation view
	 * alone; a failed decode posts nothing, so the animation keeps running.
	 */
	public void load(final ImageView view, final int width, final int height) {
		SoftReference<Bitmap> s = bitmapCache.get(this.url);
		Bitmap cached = s == null ? null : s.get();
		if (cached != null) {
			view.setImageBitmap(cached);
		} else {
			executor.execute(new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = BitmapUtils.decodeBitmap(url, width, height);
					if (bitmap == null) return;
					SoftReference<Bitmap> cacheBitmap = new SoftReference<Bitmap>(bitmap);
					bitmapCache.put(url, cacheBitmap);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put(StringDecoder.decode(""), view);
					data.put(StringDecoder.decode(""), bitmap);
					handler.obtainMessage(111, data).sendToTarget();
				}
			}));
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

            if(imageView != null) {
                animation.stop();
                imageView.setVisibility(View.GONE);
            }

			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) msg.obj;
			if (data == null) return;
			ImageView view = (ImageView) data.get(StringDecoder.decode(""));
			Bitmap b = (Bitmap) data.get(StringDecoder.decode(""));
			view.setImageBitmap(b);
		};
	};

	/**
	 * Recycles each cached bitmap that is still held and not yet recycled, then empties the map;
	 * call it only when no view still displays one of them.
	 */
	public static void clearCache(){
		for(String key : ((AbstractMap<String, SoftReference<Bitmap>>) bitmapCache).keySet()){
			SoftReference<Bitmap> ref = bitmapCache.get(key);
			Bitmap bitmap = ref.get();
			if(bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
		}
		bitmapCache.clear();
	}
}
