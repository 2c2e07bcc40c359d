package cn.pelderix.meetoftuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.umeng.analytics.MobclickAgent;

import frame.base.FrameActivity;
import frame.http.ActivityCallbacks;
import frame.http.result.RequestResult;
import frame.upload.HttpResponse;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 应用内所有页面的基类：记录当前页面，页面跳转、加载框、返回键和请求结果的回调。
 * 各页面对同一件事用了不同的名字（openActivity/jump/jumpTo...，onResult/onNetResult...），这里都接上。
 */
public class BaseActivity extends FrameActivity {

    /** 当前在前台的页面 */
    public static BaseActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getContext() {
        return this;
    }

    public BaseActivity getActivityContext() {
        return this;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    /** 请求结果交给本页面 */
    public ActivityCallbacks getRequestHandler() {
        return this;
    }

    public ActivityCallbacks getCallback() {
        return this;
    }

    public String getInputText(EditText editText) {
        return getTrimmedText(editText);
    }

    public void reportEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    // ---------------- 页面跳转：extras 依次为 key, value, key, value ... ----------------

    public void openActivity(Class target, Object... extras) {
        Intent intent = new Intent(this, target);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        startActivity(intent);
    }

    public void openActivityWithExtra(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void openActivityWithExtras(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void openActivityWithData(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void openActivityWithSource(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void openActivityWithClassAndExtra(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void startActivityWithExtra(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void startActivityWithExtras(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void startPage(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void goToActivity(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void jump(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void jumpTo(Class target, Object... extras) {
        openActivity(target, extras);
    }

    public void jumpWithExtra(Class target, Object... extras) {
        openActivity(target, extras);
    }

    // ---------------- 加载框 ----------------

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    public void showLoadingText(String tips) {
        showProgressMessage(tips);
    }

    public void showProgress(String tips) {
        showProgressMessage(tips);
    }

    public void showProgress(String tips, String message) {
        showProgressDialog(tips, message);
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void dismissLoadingDialog() {
        dismissDialog();
    }

    public void hideProgress() {
        dismissDialog();
    }

    public void dismissProgress() {
        dismissDialog();
    }

    // ---------------- 退出 ----------------

    /** 立即退出应用 */
    public void exitApp() {
        MyApplication.exitApp(this);
    }

    // ---------------- 返回键：子类覆盖其中一个；默认返回上一页 ----------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return onKeyPressed(keyCode, event);
    }

    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        return onKeyDownEvent(keyCode, event);
    }

    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return onKeyBack(keyCode, event);
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return onBackKeyDown(keyCode, event);
    }

    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        onBackPressed();
        return true;
    }

    // ---------------- 请求结果：先在后台线程解析，再在主线程交给页面 ----------------

    @Override
    public void onSuccessInBackground(HttpResponse response, int requestId) {
        handleResponseInBackground(response, requestId);
        onResponseInBackground(response, requestId);
    }

    @Override
    public void onResponse(HttpResponse response, int requestId) {
        super.onResponse(response, requestId);
        onResult(response, requestId);
        onNetResult(response, requestId);
        onRequestResult(response, requestId);
        onRequestResult((RequestResult) response, requestId);
        onRequestSuccess(response, requestId);
        onHttpResponse(response, requestId);
        JSONObject json = response.getJson();
        if (json != null) {
            int resultCode = json.optInt(StringDecoder.decode(""));
            onJsonResponse(json, resultCode, requestId);
            onResponse(json, resultCode, requestId);
        }
    }

    public void handleResponseInBackground(HttpResponse response, int requestId) {
    }

    public void onResponseInBackground(HttpResponse response, int requestId) {
    }

    public void onResult(HttpResponse response, int requestId) {
    }

    public void onNetResult(HttpResponse response, int requestId) {
    }

    public void onRequestResult(HttpResponse response, int requestId) {
    }

    public void onRequestResult(RequestResult result, int requestId) {
    }

    public void onRequestSuccess(HttpResponse response, int requestId) {
    }

    public void onHttpResponse(HttpResponse response, int requestId) {
    }

    public void onJsonResponse(JSONObject json, int resultCode, int requestId) {
    }

    public void onResponse(JSONObject json, int resultCode, int requestId) {
    }

    @Override
    public void onRequestFailed(int requestId) {
        super.onRequestFailed(requestId);
        onStatusCode(requestId);
        onFailed(requestId);
        onError(requestId);
        onNetError(requestId);
        onRequestError(requestId);
        onStatusChanged(requestId);
    }

    public void onStatusCode(int requestId) {
    }

    public void onFailed(int requestId) {
    }

    public void onError(int requestId) {
    }

    public void onNetError(int requestId) {
    }

    public void onRequestError(int requestId) {
    }

    public void onStatusChanged(int requestId) {
    }
}
