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
                Vector<Handler> v = new Vector<Handler>();
                Vector<Handler> waiting = pending.putIfAbsent(url, v);
                if (waiting != null) {
                    // 另一个请求正在下载，等它通知（它刚下完时直接读缓存）
                    synchronized (waiting) {
                        if (pending.get(url) == waiting) {
                            waiting.add(handler);
                            return;
                        }
                    }
                } else {
                    BitmapUtils.prefetch(url);
                    synchronized (v) {
                        pending.remove(url);
                    }
                    for (Handler h : v) {
                        h.obtainMessage(88).sendToTarget();
                    }
                }
                bitmap = BitmapUtils.loadCachedBitmap(key, size, size);
            }
            handler.obtainMessage(0, bitmap).sendToTarget();
        }
    }
}
