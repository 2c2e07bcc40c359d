/*
 * Sends POST requests with Apache Commons HttpClient and wraps the outcome in an HttpResponse.
 * postText encodes a string body into bytes and hands it to postBytes, which builds the request,
 * applies optional proxy settings from Prefs and the two timeouts, and then executes it. A caught
 * failure, a non-200 status or a blank body all yield an HttpResponse built with null.
 */
package frame.analytics.net;

import android.text.TextUtils;

import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;

import cn.pelderix.meetoftuhao.StringDecoder;

public class AnalyticsHttpClient {
    /**
     * Connection manager timeout in milliseconds, the wait to obtain a connection; readTimeout is
     * the socket read timeout.
     */
    private int timeout = 20000;
    private Boolean disabled = false;
    private int readTimeout = 20000;

    public AnalyticsHttpClient() {
    }

    /**
     * With true, postBytes prepares each request but returns before sending it; a null here makes
     * that check throw on unboxing, and the catch in postBytes turns this into an empty response.
     */
    public AnalyticsHttpClient(Boolean disabled) {
        this.disabled = disabled;
    }


    public HttpResponse postText(String url, Map<String, String> headers, String body, String contentType) {
        try {
            Logger.log(StringDecoder.decode(""), body);
            return postBytes(url, headers, body.getBytes(StringDecoder.decode("")), contentType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new HttpResponse(null);
        }
    }

    public HttpResponse postBytes(String url, Map<String, String> headers, byte[] content, String contentType) {
        Logger.log(StringDecoder.decode(""), url);
        try {
            long t1 = System.currentTimeMillis();
            PostMethod postMethod = new PostMethod(url);
            ByteArrayRequestEntity requestEntity = new ByteArrayRequestEntity(content, contentType);
            postMethod.setRequestEntity(requestEntity);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        postMethod.setRequestHeader(key, entry.getValue());
                    }
                }
            }
            HttpClient client = new HttpClient();
            // The proxy is applied only when the host preference is non-empty; the port is read
            // separately as an int.
            if (!TextUtils.isEmpty(Prefs.getString(StringDecoder.decode("")))) {
                client.getHostConfiguration().setProxy(Prefs.getString(StringDecoder.decode("")), Prefs.getInt(StringDecoder.decode("")));
            }
            client.getParams().setConnectionManagerTimeout((long) timeout);
            client.getParams().setSoTimeout(readTimeout);

            // This check comes after the client is configured, so a disabled client still builds
            // the request and reads Prefs but opens no connection.
            if (disabled) {
                return new HttpResponse(null);
            }
            int status = client.executeMethod(postMethod);

            if (status == 200) {
                String result = postMethod.getResponseBodyAsString();
                long t2 = System.currentTimeMillis();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (t2 - t1) + StringDecoder.decode(""));
                // Only status 200 with a body holding non-whitespace text counts as success. A 200
                // with body "  " falls through, logs the status and returns the null response.
                if (result != null && result.trim().length() > 0) {
                    Logger.log(StringDecoder.decode(""), result);
                    return new HttpResponse(result);
                }
            }
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HttpResponse(null);
    }
}
