package frame.http;

import frame.base.BackgroundTask;
import frame.http.result.RequestResult;
import frame.upload.HttpResponse;

import org.json.JSONObject;

/**
 * 页面（Activity、Fragment、Service）收请求结果的回调。
 * 各页面对同一件事用了不同的方法名，这里都有默认实现：
 * 成功时 onSuccess → onResponse → onResult / onRequestResult / onHttpResult / onRequestSuccess，
 * 失败时 onFailure → onRequestFailed → onError / onLoadFailed / onHttpError，
 * 之后 onRequestFinish → onRequestFinished。页面覆盖其中它用的那个即可。
 */
public interface ActivityCallbacks extends TaskListener, RequestTag {

    // ---------------- 任务 ----------------

    @Override
    default void startTask(BackgroundTask task, String tag) {
        onTaskError(task, tag);
    }

    /** 登记并启动后台任务 */
    default void onTaskError(BackgroundTask task, String tag) {
        ErrorReporter.startTask(this, task, tag);
    }

    // ---------------- 来自请求任务 ----------------

    @Override
    default void onSuccessInBackground(HttpResponse response, int what) {
    }

    @Override
    default void onFailureInBackground(int what) {
    }

    @Override
    default void onSuccess(HttpResponse response, int what) {
        onResponse(response, what);
        onRequestComplete(response, what);
        onRequestFinish(what);
    }

    @Override
    default void onFailure(int what) {
        onRequestFailed(what);
        onRequestFinish(what);
    }

    @Override
    default void onSkipped(int what) {
        onRequestCancelled(what);
    }

    // ---------------- 页面的回调 ----------------

    default void onRequestStart(int what) {
    }

    default void onResponse(HttpResponse response, int what) {
        onResult(response, what);
        onRequestResult(response, what);
        onRequestResult((RequestResult) response, what);
        onHttpResult(response, what);
        onRequestSuccess(response, what);
    }

    default void onResult(HttpResponse response, int what) {
    }

    default void onRequestResult(HttpResponse response, int what) {
    }

    default void onRequestResult(RequestResult result, int what) {
    }

    default void onHttpResult(HttpResponse response, int what) {
    }

    default void onRequestSuccess(HttpResponse response, int what) {
    }

    default void onRequestComplete(HttpResponse response, int what) {
    }

    default void onResponseFailed(HttpResponse response, int what) {
    }

    /** 服务器返回了错误码 */
    default void onRequestFailed(int what, JSONObject json, int errorCode) {
    }

    default void onRequestFailed(int what) {
        onError(what);
        onLoadFailed(what);
        onHttpError(what);
    }

    default void onError(int what) {
    }

    default void onLoadFailed(int what) {
    }

    default void onHttpError(int what) {
    }

    default void onRequestCancelled(int what) {
    }

    default void onRequestFinish(int what) {
        onRequestFinished(what);
    }

    default void onRequestFinished(int what) {
    }
}
