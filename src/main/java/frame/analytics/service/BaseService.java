package frame.analytics.service;

import android.app.IntentService;

import frame.http.ActivityCallbacks;
import frame.task.RequestTask;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 在后台发请求的服务：子类处理请求成功的结果，以及请求失败后的状态恢复。
 */
public abstract class BaseService extends IntentService implements ActivityCallbacks {

    public BaseService(String name) {
        super(name);
    }

    /** 在本服务的工作线程上直接发出请求，结果回到 handleResponse / resetState */
    public void sendRequest(UploadRequest request, int requestType, String tag) {
        RequestTask task = RequestTask.create(request.getTaskClass());
        if (task != null) {
            task.setTag(tag);
            task.setup(request, this, requestType, false);
            task.run();
        }
    }

    @Override
    public void onResponse(HttpResponse response, int requestType) {
        handleResponse(response, requestType);
    }

    @Override
    public void onRequestFailed(int requestType) {
        resetState(requestType);
    }

    public abstract void handleResponse(HttpResponse response, int requestType);

    public abstract void resetState(int requestType);
}
