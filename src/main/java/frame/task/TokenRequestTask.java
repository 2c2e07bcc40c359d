/*
 * Performs a GET of the request's url with its headers and a fixed charset. When the request's
 * public tag field is set, it is first copied into HttpUtil.extraHeader. RequestTask.run handles
 * retries and callbacks around it.
 */
package frame.task;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.http.HttpUtil;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;

public class TokenRequestTask extends RequestTask {

    @Override
    public HttpResponse doRequest(UploadRequest req, Boolean cancelled) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        HttpResponse response = null;
        HttpUtil httpUtil = new HttpUtil(cancelled);
        if (req.tag != null) {
            httpUtil.extraHeader = req.tag;
        }
        response = httpUtil.getWithCharset(req.getUrl(), req.getHeaders(), StringDecoder.decode(""));
        return response;
    }

}
