package frame.base;

import frame.http.ErrorReporter;
import frame.http.RequestTag;

/**
 * 后台任务：交给归属者登记后在后台线程运行，可取消、可重试。
 */
public abstract class BackgroundTask implements Runnable {

    protected boolean cancelled = false;
    private String tag;
    private int retries = 0;

    /** 交给归属者登记并启动；没有归属者时直接登记 */
    public void submit(RequestTag owner, String tag) {
        this.tag = tag;
        if (owner != null) {
            owner.startTask(this, tag);
        } else {
            ErrorReporter.startTask(null, this, tag);
        }
    }

    public void start(RequestTag owner, String tag) {
        submit(owner, tag);
    }

    /**
     * 重试：还没到 times 次时再运行一次并返回 true，否则返回 false
     */
    protected boolean retry(int times) {
        if (cancelled || retries >= times) {
            return false;
        }
        retries++;
        run();
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
