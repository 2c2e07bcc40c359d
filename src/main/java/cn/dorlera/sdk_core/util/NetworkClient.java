package cn.dorlera.sdk_core.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 执行网络请求：enqueue 的请求依次执行，execute 的请求立即并行执行；结果回到主线程
 */
public class NetworkClient {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "kw-network");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(DAEMON);
    private static final ExecutorService POOL = Executors.newCachedThreadPool(DAEMON);

    public static void enqueue(Context context, NetworkRequest request) {
        run(context, QUEUE, request);
    }

    public static void execute(Context context, NetworkRequest request) {
        run(context, POOL, request);
    }

    private static void run(Context context, ExecutorService executor, final NetworkRequest request) {
        final Handler handler = new Handler(context.getMainLooper());
        request.callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object response = null;
                String error = null;
                try {
                    response = request.perform();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final Object result = response;
                final String errorMsg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorMsg == null) {
                            request.callback.onResponse(result);
                        } else {
                            request.callback.onError(errorMsg);
                        }
                        request.callback.onFinish();
                    }
                });
            }
        });
    }
}
