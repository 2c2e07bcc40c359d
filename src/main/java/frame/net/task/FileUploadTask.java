package frame.net.task;

import frame.http.HttpUtil;
import frame.task.RequestTask;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 以多段表单上传文件和参数的请求任务。
 */
public class FileUploadTask extends RequestTask {

    @Override
    public HttpResponse doRequest(UploadRequest req, Boolean cancelled) {
        HttpUtil httpUtil = new HttpUtil(cancelled);
        return httpUtil.request(req.getUrl(), req.getParams(), req.getEncoding());
    }
}
