package frame.http;

import frame.base.BackgroundTask;

/**
 * 后台任务的归属者：任务由它登记并启动，它离开时可以一并取消。
 */
public interface RequestTag {

    /** 登记并启动任务，tag 用来之后按名取消 */
    void startTask(BackgroundTask task, String tag);
}
