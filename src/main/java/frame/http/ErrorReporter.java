package frame.http;

import frame.base.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务的登记处：按归属者（页面）登记正在跑的任务，可按名取消，归属者离开时全部取消。
 */
public class ErrorReporter {

    private static final Map<Object, List<BackgroundTask>> tasks = new HashMap<Object, List<BackgroundTask>>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** 登记任务并在后台线程运行，跑完即注销 */
    public static void startTask(final Object owner, final BackgroundTask task, String tag) {
        task.setTag(tag);
        synchronized (tasks) {
            List<BackgroundTask> list = tasks.get(owner);
            if (list == null) {
                list = new ArrayList<BackgroundTask>();
                tasks.put(owner, list);
            }
            list.add(task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (tasks) {
                        List<BackgroundTask> list = tasks.get(owner);
                        if (list != null) {
                            list.remove(task);
                        }
                    }
                }
            }
        });
    }

    public static void reportTaskError(Object owner, BackgroundTask task, String tag) {
        startTask(owner, task, tag);
    }

    /** 取消归属者的这个任务，以及名为 tag 的任务 */
    public static void cancel(Object owner, BackgroundTask task, String tag) {
        synchronized (tasks) {
            List<BackgroundTask> list = tasks.get(owner);
            if (list == null) {
                return;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                BackgroundTask t = list.get(i);
                if (t == task || (tag != null && tag.equals(t.getTag()))) {
                    t.cancel();
                    list.remove(i);
                }
            }
        }
    }

    public static void reportMessage(Object owner, BackgroundTask task, String tag) {
        cancel(owner, task, tag);
    }

    /** 取消归属者的全部任务 */
    public static void cancelAll(Object owner) {
        List<BackgroundTask> list;
        synchronized (tasks) {
            list = tasks.remove(owner);
        }
        if (list != null) {
            for (BackgroundTask t : list) {
                t.cancel();
            }
        }
    }

    public static void detach(Object owner) {
        cancelAll(owner);
    }
}
