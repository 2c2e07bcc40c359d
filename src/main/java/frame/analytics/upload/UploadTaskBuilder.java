/*
 * Performs the network step of a RequestTask: it posts the request's name as text, with its
 * headers, to its URL through an AnalyticsHttpClient built for the given SSL setting, and returns
 * that client's HttpResponse unchanged.
 */
package frame.analytics.upload;

import cn.pelderix.meetoftuhao.StringDecoder;
import frame.analytics.net.AnalyticsHttpClient;
import frame.task.RequestTask;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;

public class UploadTaskBuilder extends RequestTask {

    @Override
    public HttpResponse doRequest(UploadRequest req, Boolean useSsl) {
        AnalyticsHttpClient client = new AnalyticsHttpClient(useSsl);
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        HttpResponse resp = client.postText(req.getUrl(), req.getHeaders(), req.getName(), StringDecoder.decode(""));
        return resp;
    }
}
