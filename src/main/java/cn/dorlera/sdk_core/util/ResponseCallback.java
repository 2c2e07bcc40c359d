package cn.dorlera.sdk_core.util;

/**
 * 网络请求回调，均在主线程调用：onStart -> onResponse / onError -> onFinish。
 * onResponse 默认交给 onSuccess，onError 默认交给 onFailure。
 */
public abstract class ResponseCallback {
    public void onStart() {
    }

    public void onFinish() {
    }

    public void onResponse(Object response) {
        onSuccess(response);
    }

    public void onError(String errorMsg) {
        onFailure(errorMsg);
    }

    public void onSuccess(Object response) {
    }

    public void onFailure(String errorMsg) {
    }
}
