package frame.http;

import frame.upload.HttpResponse;

/**
 * 请求任务的监听：先在后台线程收到结果，再在主线程收到一次。
 * what 是发请求时给的请求编号。
 */
public interface TaskListener {

    /** 后台线程：请求成功，已拿到 JSON 正文 */
    void onSuccessInBackground(HttpResponse response, int what);

    /** 后台线程：请求失败 */
    void onFailureInBackground(int what);

    /** 主线程：请求成功 */
    void onSuccess(HttpResponse response, int what);

    /** 主线程：请求失败 */
    void onFailure(int what);

    /** 主线程：请求被略过，没有发出 */
    void onSkipped(int what);
}
