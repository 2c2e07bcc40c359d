/*
 * Performs a plain GET of the request's url with its headers through an HttpUtil built with the
 * cancelled flag. RequestTask.run handles retries and callbacks around it.
 */
package frame.task;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.http.HttpUtil;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;

public class PlainRequestTask extends RequestTask {

	@Override
	public HttpResponse doRequest(UploadRequest req, Boolean cancelled) {
		HttpUtil httpUtil = new HttpUtil(cancelled);

		Logger.log(StringDecoder.decode(""),
				StringDecoder.decode(""));

		HttpResponse response = httpUtil.get(req.getUrl(), req.getHeaders());
		return response;
	}

}
