package frame.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片按尺寸载入 ImageView：先看本地缓存文件，没有就下载后再读，不做圆形裁剪。
 * 同一地址正在下载时，后来的请求等它下完（见 pending）。
 */
public class ImageRequest2 {

    /** 正在下载的地址 → 等它下完的各个请求 */
    public static ConcurrentHashMap<String, Vector<Handler>> pending = new ConcurrentHashMap<String, Vector<Handler>>();
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 把 url 下到本地缓存，返回 true 时缓存里已有它；另一个请求正在下载时，handler 排队等它下完收 88，返回 false。
     * 排队和下载者从 pending 移除同在那份队列的锁里，所以排进的都会收到通知，来晚的则直接读缓存。
     */
    static boolean download(String url, Handler handler) {
        Vector<Handler> v = new Vector<Handler>();
        Vector<Handler> waiting = pending.putIfAbsent(url, v);
        if (waiting != null) {
            synchronized (waiting) {
                if (pending.get(url) == waiting) {
                    waiting.add(handler);
                    return false;
                }
            }
            return true;
        }
        BitmapUtils.prefetch(url);
        synchronized (v) {
            pending.remove(url);
        }
        for (Handler h : v) {
            h.obtainMessage(88).sendToTarget();
        }
        return true;
    }

    private String url;
    private String key;
    private Object tag;
    private int delay;

    public ImageRequest2(String url, Object tag) {
        this(url, tag, 0);
    }

    public ImageRequest2(String url, Object tag, int delay) {
        this.url = url;
        this.tag = tag;
        this.delay = delay;
        this.key = BitmapUtils.md5(url);
    }

    public void load(ImageView imageView, int size) {
        load(imageView, -1, size);
    }

    /** @param placeholderId 载入前显示的图片，-1 为不显示 */
    public void load(final ImageView imageView, int placeholderId, final int size) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(tag);
        if (placeholderId != -1) {
            imageView.setImageResource(placeholderId);
        }
        if (url == null || url.length() == 0 || key == null || key.length() == 0) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (tag != null && !tag.equals(imageView.getTag())) {
                    return;
                }
                if (msg.what == 88) {
                    executor.execute(new LoadTask(this, size));
                } else if (msg.obj != null) {
                    imageView.setImageBitmap((Bitmap) msg.obj);
                }
            }
        };
        executor.execute(new LoadTask(handler, size));
    }

    public void display(ImageView imageView, int size) {
        load(imageView, size);
    }

    public void loadInto(ImageView imageView, int size) {
        load(imageView, size);
    }

    private class LoadTask implements Runnable {
        private final Handler handler;
        private final int size;

        LoadTask(Handler handler, int size) {
            this.handler = handler;
            this.size = size;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapUtils.loadCachedBitmap(key, size, size);
            if (bitmap == null) {
                if (!download(url, handler)) {
                    return;
                }
                bitmap = BitmapUtils.loadCachedBitmap(key, size, size);
            }
            handler.obtainMessage(0, bitmap).sendToTarget();
        }
    }
}
