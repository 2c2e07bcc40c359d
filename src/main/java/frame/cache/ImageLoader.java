/*
 * Loads an image for an ImageView, crops it to a circle and caches it in a shared map of soft
 * references keyed by the MD5 of its url. display() first checks the memory cache. On a miss it
 * shows a circular placeholder and hands a LoadTask to a shared thread pool. The task waits for
 * the configured delay and reads the bitmap from the BitmapUtils cache, downloading it through
 * ImageRequest2 if it is missing. It then posts the circular result to an ImageHandler, which
 * applies it only if the view's tag still matches this loader's tag.
 */
package frame.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import frame.base.FrameApplication;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private String key;
    private String url;
    private int delay;
    /**
     * Shared by every loader and keyed by md5(url). Values are soft references, so the VM may
     * clear them under memory pressure; load() then falls through to a background reload.
     */
    public static ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    private int placeholderId;
    /**
     * One cached pool serves all loaders: it creates threads on demand and reuses idle ones, so
     * many display() calls run at once rather than queueing.
     */
    private static ExecutorService executor = Executors
            .newCachedThreadPool();
    /**
     * Compared with the ImageView's tag before a result is applied, so a view reused for another
     * image ignores late results from this loader.
     */
    private Object tag;

    public ImageLoader(String url, Object tag) {
        this.tag = tag;
        this.url = url;
        this.key = BitmapUtils.md5(url);
        this.delay = 0;
    }

    /**
     * delay is in milliseconds and LoadTask sleeps for it before touching the cache; for example
     * 300 postpones each load by 0.3 s.
     */
    public ImageLoader(String url, Object tag, int delay) {
        this.tag = tag;
        this.url = url;
        this.key = BitmapUtils.md5(url);
        this.delay = delay;
    }

    /**
     * size is used for both width and height, and download on a cache miss is enabled.
     */
    public void display(ImageView imageView, int imageId, int size) {
        load(imageView, imageId, true, size, size);
    }

    private void load(ImageView imageView, int imageId, boolean cache,
                      int width, int height) {
        if (imageView == null)
            return;
        // tag用来判断View是否已经变更了Bitmap来源
        imageView.setTag(tag);

        // A key whose soft reference has already been cleared falls through to the placeholder and
        // a background reload, the same as a missing key.
        if (this.key != null && memoryCache.containsKey(this.key)) {
            SoftReference<Bitmap> softBitmap = memoryCache.get(this.key);
            Bitmap bitmap = softBitmap.get();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        showPlaceholder(imageView, imageId);
        // The key comes from md5(url); a null or empty key means there is nothing to fetch, so
        // only the placeholder stays.
        if (this.key == null || "".equals(this.key))
            return;
        // Stored on the instance because ImageHandler reads it later to show the placeholder again
        // when the load yields no bitmap.
        this.placeholderId = imageId;
        ImageHandler imageHandler = new ImageHandler(imageView, cache, width,
                height);
        executor.execute(new LoadTask(imageHandler));
    }

    /**
     * imageId must name a bitmap resource because the drawable is cast to BitmapDrawable; -1
     * clears the view instead. A null or recycled bitmap leaves circleBitmap null, which also
     * clears the image.
     */
    private void showPlaceholder(ImageView imageView, int imageId) {
        if (imageId != -1) {
            BitmapDrawable drawable = (BitmapDrawable) FrameApplication
                    .getInstance().getResources().getDrawable(imageId);
            Bitmap placeBitmap = drawable.getBitmap();
            Bitmap circleBitmap = null;
            if(placeBitmap == null || placeBitmap.isRecycled()){

            }else{
                circleBitmap = BitmapUtils.toCircle(placeBitmap);
            }
            imageView.setImageBitmap(circleBitmap);
            SoftReference<Bitmap>cb = new SoftReference<Bitmap>(circleBitmap);
            SoftReference<Bitmap>pb = new SoftReference<Bitmap>(placeBitmap);
        } else
            imageView.setImageDrawable(null);
    }

    /**
     * Built with the no-argument Handler constructor inside load(), so its messages are handled on
     * the looper of the thread that called display().
     */
    class ImageHandler extends Handler {
        Boolean cacheEnabled;
        int width;
        int height;
        ImageView imageView;

        public ImageHandler(ImageView imageView, boolean cacheEnabled,
                            int width, int height) {
            this.imageView = imageView;
            this.cacheEnabled = cacheEnabled;
            this.height = height;
            this.width = width;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The result is applied only when both tags are null or they are equal; for example,
            // loader tag "a" with view tag "b" returns without touching the view.
            if ((tag != null || imageView.getTag() != null)
                    && (tag == null || !tag.equals(imageView.getTag())))
                return;
            // what 88 queues a fresh LoadTask for this same handler. LoadTask's own messages keep
            // the default what of 0 and carry either the bitmap or null in obj.
            if (msg.what == 88) {
                executor.execute(new LoadTask(this));
            } else if (msg.obj == null) {
                showPlaceholder(imageView, placeholderId);
            } else {
                Bitmap bitmap = (Bitmap) msg.obj;
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Although it extends Thread, it is passed to the executor, so only run() is used, on a pool
     * thread.
     */
    class LoadTask extends Thread {
        ImageHandler imageHandler;
        ImageView imageView;
        Boolean cacheEnabled;
        int width;
        int height;

        public LoadTask(ImageHandler imageHandler) {
            this.imageView = imageHandler.imageView;
            this.imageHandler = imageHandler;
            this.cacheEnabled = imageHandler.cacheEnabled;
            this.width = imageHandler.width;
            this.height = imageHandler.height;
        }

        public void run() {
            try {
                sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The same tag test as the handler, done before any disk or network work so that a
            // view already reassigned skips the load.
            if ((tag == null && imageView.getTag() != null)
                    || (tag != null && !tag.equals(imageView.getTag())))
                return;
            Bitmap bitmap = BitmapUtils
                    .loadCachedBitmap(key, width, height);
            // After a successful download, the bitmap is read back from the same cache at the
            // requested width and height.
            if (cacheEnabled && bitmap == null && url != null && !"".equals(url)) {
                // another task already downloading this url tells the handler when it is done
                if (!ImageRequest2.download(url, imageHandler))
                    return;
                bitmap = BitmapUtils
                        .loadCachedBitmap(key, width, height);
            }
            Bitmap circleBitmap = bitmap;
            // toCircle yields a new bitmap, so the source is recycled and only the circle is
            // cached and sent. When there is no bitmap, a null obj makes the handler show the
            // placeholder.
            if (bitmap != null) {
                circleBitmap = BitmapUtils.toCircle(bitmap);
                bitmap.recycle();
                SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(
                        circleBitmap);
                memoryCache.put(key, softBitmap);
            }
            // The result goes through the handler because the ImageView must be changed on the
            // handler's thread, not on this pool thread.
            Message imageMsg = new Message();
            imageMsg.obj = circleBitmap;
            imageHandler.sendMessage(imageMsg);
        }
    }
}
