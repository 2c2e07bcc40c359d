package cn.dorlera.sdk_core;

public interface InitListener {
    void onSuccess();
    void onFailure(String errorMsg);
}
