package frame.net.task;

import frame.http.HttpUtil;
import frame.task.RequestTask;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 上传视频的请求任务，上传进度交给请求的 callback。
 */
public class VideoUploadTask extends RequestTask {

    @Override
    public HttpResponse doRequest(UploadRequest req, Boolean cancelled) {
        HttpUtil httpUtil = new HttpUtil(cancelled);
        return httpUtil.uploadWithProgress(req.getUrl(), req.getParams(), req.getEncoding(), req.callback);
    }
}
