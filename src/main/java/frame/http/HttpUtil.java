/*
 * Sends HTTP requests through Apache Commons HttpClient 3 and wraps each outcome in an
 * HttpResponse, which holds the body text on status 200 and null otherwise. get encodes a
 * parameter map with buildQuery and appends it to the URL. postJson and postString go through
 * postWithCharset, which turns the text into bytes for postBytes. post, getForm, getWithCharset
 * and request all reach doRequest, which turns a map of strings, files and UploadBatch values into
 * a multipart body; uploadWithProgress does the same through doUpload and adds a progress
 * callback. Every request builds a fresh HttpClient with the same two timeouts; the offline flag
 * is read only by get and postBytes, and extraHeader only by the multipart paths.
 */
package frame.http;

import android.text.TextUtils;

import frame.callback.Callback;
import frame.upload.HttpResponse;
import frame.upload.UploadBatch;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.json.JSONObject;

import cn.pelderix.meetoftuhao.StringDecoder;

public class HttpUtil {
    /**
     * 链接超时时间
     */
    private int connectTimeout = 20000;
    /**
     * 读取响应超时
     */
    private int readTimeout = 20000;
    /**
     * When true, get and postBytes build the request but return an empty HttpResponse just before
     * executing it; doRequest and doUpload never check this flag.
     */
    private Boolean offline = false;// 是否脱机操作
    /**
     * Content length of the body being sent by doUpload; it is set before sending and divided into
     * by the progress listener, and it is shared by every upload made through this instance.
     */
    long totalLength = 0;

    /**
     * Passing true makes get and postBytes skip the network and report the same result as a failed
     * request.
     */
    public HttpUtil(Boolean offline) {
        this.offline = offline;
    }

    public HttpUtil() {
    }

    /**
     * get请求
     */
    public HttpResponse get(String url, Map<String, String> params) {
        String requestUrl = url;
        // buildQuery returns an empty string for a null or empty map, so in that case the URL is
        // used exactly as given.
        String args = HttpUtil.buildQuery(params);
        if (args != null && args.length() > 0) {
            // If the URL already ends with one of two fixed separator strings, the query is
            // appended directly; otherwise a fixed separator is inserted before it.
            if (url.endsWith(StringDecoder.decode("")) || url.endsWith(StringDecoder.decode(""))) {
                requestUrl += args;
            } else {
                requestUrl += StringDecoder.decode("") + args;
            }
        }
        Logger.log("", StringDecoder.decode("") + requestUrl + StringDecoder.decode("") + args);


        // 2：创建get请求的方式
        org.apache.commons.httpclient.methods.GetMethod get;
        try {
            // A malformed URL makes the GetMethod constructor throw, and the catch below turns
            // that into an empty response.
            get = new org.apache.commons.httpclient.methods.GetMethod(requestUrl);

            // 3：创建一个HttpClient
            HttpClient mHttpClient = new HttpClient();

            // The proxy host and port are read from preferences, and the proxy is set only when
            // the stored host is non-empty.
            if (!TextUtils.isEmpty(Prefs.getString(StringDecoder.decode(""))))// 如果代理不为空
            {
                mHttpClient.getHostConfiguration().setProxy(
                        Prefs.getString(StringDecoder.decode("")), // 代理IP
                        Prefs.getInt(StringDecoder.decode("")));// 代理端口
            }

            // 4：设置HttpClient的参数
            mHttpClient.getParams().setConnectionManagerTimeout((long) connectTimeout); // 设置链接超时
            mHttpClient.getParams().setSoTimeout(readTimeout); // 设置读取响应超时
            // 5：发送GET请求
            if (offline == true) {
                return new HttpResponse(null);
            }

            // executeMethod blocks until the status line arrives; only 200 counts as success, so
            // redirects and other 2xx codes fall through to the empty response.
            int status = mHttpClient.executeMethod(get);
            if (status == 200) {
                String response = get.getResponseBodyAsString();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + response);
                return new HttpResponse(response);
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + status);
            }

        } catch (Exception e) {
            // Any I/O or protocol error is printed, logged and swallowed, so callers see only the
            // null body.
            e.printStackTrace();
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + e.getMessage());
        }
        // 没有请求成功，原样返回
        return new HttpResponse(null);
    }

    /**
     * 拼接请求参数
     */
    public static String buildQuery(Map<String, String> params) {
        // Starts as an empty string so that a null or empty map yields no query at all.
        String args = "";
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // An entry with a null key or a null value is dropped entirely rather than sent as
                // an empty pair.
                if (entry.getKey() != null && entry.getValue() != null) {
                    // The single-argument URLEncoder.encode uses the platform default charset for
                    // both key and value; each pair is followed by a delimiter.
                    sb.append(URLEncoder.encode(entry.getKey().toString())
                            + StringDecoder.decode("")
                            + URLEncoder.encode(entry.getValue().toString()));
                    sb.append(StringDecoder.decode(""));
                }
            }
            // 去掉最后一个分隔符
            if (sb.length() > 0) {
                // Cuts the last character, which is the delimiter after the final pair; for
                // entries a→1 and b→2 the result is pair, delimiter, pair, with nothing trailing.
                args = sb.substring(0, sb.length() - 1);
            }
        }
        return args;
    }

    public HttpResponse postJson(String url, JSONObject data) {
        // toString gives the compact JSON text; a null data throws NullPointerException here,
        // outside any catch.
        return postString(url, data.toString());
    }

    /**
     * 以字节的方式post请求
     */
    public HttpResponse postString(String url, String str) {
        return postWithCharset(url, str, StringDecoder.decode(""));
    }

    /**
     * An unknown charset name is caught, and the method returns an empty response without making
     * any network call.
     */
    public HttpResponse postWithCharset(String url, String str, String charset) {
        try {
            Logger.log("", StringDecoder.decode("") + url + StringDecoder.decode("") + str);
            return postBytes(url, str.getBytes(charset),
                    StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 没有请求成功，原样返回

        return new HttpResponse(null);
    }

    public HttpResponse postBytes(String url, byte[] bs, String contentType) {

        // 2：创建post请求的方式
        try {
            // The body comes from a byte array, so its length is known before sending and
            // HttpClient can declare it instead of chunking.
            org.apache.commons.httpclient.methods.PostMethod post = new org.apache.commons.httpclient.methods.PostMethod(
                    url);
            // 3：设置参数
            post.setRequestEntity(new org.apache.commons.httpclient.methods.ByteArrayRequestEntity(bs,
                    contentType));

            // 4：创建一个HttpClient
            HttpClient mHttpClient = new HttpClient();
            // Uses the same preference-driven proxy as get.
            if (!TextUtils.isEmpty(Prefs.getString(StringDecoder.decode(""))))// 如果代理不为空
            {
                mHttpClient.getHostConfiguration().setProxy(Prefs.getString(StringDecoder.decode("")), Prefs.getInt(StringDecoder.decode("")));
            }
            // 5：设置连接超时、读取超时
            mHttpClient.getParams().setConnectionManagerTimeout((long) connectTimeout); // 设置链接超时
            mHttpClient.getParams().setSoTimeout(readTimeout); // 设置读取响应超时
            // 6：请求

            if (offline == true) {
                return new HttpResponse(null);
            }
            int status = mHttpClient.executeMethod(post);
            // A non-200 status is logged without its code and ends with an empty response.
            if (status == 200) {
                String response = post.getResponseBodyAsString();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + response);
                return new HttpResponse(response);
            }
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));


        } catch (Exception e) {
            // Exceptions are printed here but, unlike in get, not written to Logger.
            e.printStackTrace();

        }
        // 没有请求成功，原样返回

        return new HttpResponse(null);
    }

    /**
     * 提交表单
     */
    public HttpResponse getForm(String url, Map<String, String> params) {
        // Sends the map as a multipart body through post; no GET request is made.
        return this.post(url, params);
    }

    /**
     * 带有自定义字符编码的请求
     */
    public HttpResponse getWithCharset(String url, Map<String, String> params,
                                       String charset) {
        // Also goes through request, so the parameters travel as multipart parts and the charset
        // applies to the file parts.
        return this.request(url, params, charset);
    }

    public HttpResponse post(String url, Map params) {
        return this.request(url, params, StringDecoder.decode(""));
    }

    public HttpResponse request(String url, Map params, String charset) {
        // Passes a fixed method type, which doRequest compares to choose between PutMethod and
        // CustomMethodRequest.
        return this.doRequest(StringDecoder.decode(""), url, params, charset);
    }

    /**
     * Builds and sends one multipart request and returns a non-null body only for a 200 status
     * with a non-blank body. The proxy preference and the offline flag are not applied on this
     * path.
     */
    private HttpResponse doRequest(String type, String url, Map params,
                                   String charset) {
        long beginTime = System.currentTimeMillis();
        try {
            org.apache.commons.httpclient.methods.EntityEnclosingMethod httpMethod;
            if (StringDecoder.decode("").equals(type)) {
                httpMethod = new org.apache.commons.httpclient.methods.PutMethod(url);
            } else {
                httpMethod = new CustomMethodRequest(url);
            }

            ArrayList<org.apache.commons.httpclient.methods.multipart.Part> parts = new ArrayList<org.apache.commons.httpclient.methods.multipart.Part>();

            // A null params map throws NullPointerException here; the catch below turns it into an
            // empty response.
            Iterator it = params.keySet().iterator();

            while (it.hasNext()) {
                // Keys are cast to String, so a non-String key throws ClassCastException and the
                // whole request falls into the empty-response path.
                Object key = (String) it.next();
                if (key == null)
                    continue;
                String keyStr = (String) key;
                Object obj = params.get(key);
                if (obj == null)
                    continue;
                // These are exact class checks, so subclasses of UploadBatch or File do not match
                // and fall through to the toString branch.
                if (obj.getClass() == UploadBatch.class) {
                    // An UploadBatch adds all of its prebuilt parts, and its own map key is not
                    // used.
                    parts.addAll(((UploadBatch) obj).getUploads());
                } else if (obj.getClass() == File.class) {
                    // charset is applied only to file parts; text values go through StringPart
                    // with its own fixed charset.
                    parts.add(UploadBatch.createPart(keyStr,
                            (File) obj, charset));
                } else if (obj.getClass() == File[].class) {
                    // Each non-null file in the array becomes a separate part under the same key;
                    // an empty array adds nothing.
                    File[] files = (File[]) obj;
                    if (files == null || files.length <= 0) {
                        continue;
                    }

                    for (int i = 0; i < files.length; i++) {

                        File file = files[i];
                        if (file == null) {
                            continue;
                        }
                        parts.add(UploadBatch.createPart(keyStr, file, charset));

                    }
                } else {
                    // Any other value is sent as text via toString; for example, an Integer 5
                    // becomes a part whose text is 5.
                    parts.add(new StringPart(keyStr, obj.toString()));
                }
            }

            // MultipartRequestEntity takes a Part array; a map that yields no parts produces a
            // zero-length array and a multipart body with no parts.
            org.apache.commons.httpclient.methods.multipart.Part[] arrayParts = new org.apache.commons.httpclient.methods.multipart.Part[parts
                    .size()];
            if (parts.size() > 0) {
                for (int i = 0; i < parts.size(); i++) {
                    arrayParts[i] = parts
                            .get(i);
                }
            }

            // 加入额外的请求头
            if (extraHeader != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + extraHeader);
                // setRequestHeader replaces any earlier header with the same fixed name, so only
                // one extra header value is ever sent.
                httpMethod.setRequestHeader(StringDecoder.decode(""), "" + extraHeader);
            }

            org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity requestEntity = new org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity(
                    arrayParts, httpMethod.getParams());

            httpMethod.setRequestEntity(requestEntity);

            HttpClient mHttpClient = new HttpClient();

            // 5：设置连接超时、读取超时
            mHttpClient.getParams().setConnectionManagerTimeout((long) connectTimeout); // 设置链接超时
            mHttpClient.getParams().setSoTimeout(readTimeout); // 设置读取响应超时
            // 6：请求
            int status = mHttpClient.executeMethod(httpMethod);
            if (status == 200) {
                String resp;
                resp = httpMethod.getResponseBodyAsString();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + resp);
                long endTime = System.currentTimeMillis();
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + url
                                + StringDecoder.decode("") + endTime);
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + (endTime - beginTime)
                                + StringDecoder.decode(""));
                // A 200 status with an empty or whitespace-only body is reported exactly like a
                // failure.
                return (resp != null && resp.trim().length() > 0) ? new HttpResponse(
                        resp) : new HttpResponse(null);
            }
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + status);
        } catch (Exception e) {// 如果异常，说明请求失败
            Logger.log(StringDecoder.decode(""), "" + e);
            e.printStackTrace();

            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        return new HttpResponse(null);
    }

    /**
     * A PostMethod whose getName returns a fixed string; HttpClient writes that name as the verb
     * in the request line while keeping PostMethod's body handling.
     */
    class CustomMethodRequest extends org.apache.commons.httpclient.methods.PostMethod {

        public CustomMethodRequest(String url) {
            super(url);
        }

        @Override
        public String getName() {
            return StringDecoder.decode("");
        }

    }

    /**
     * A text part whose charset is always set to a fixed value, whatever charset the caller passed
     * to doRequest or doUpload.
     */
    class StringPart extends org.apache.commons.httpclient.methods.multipart.StringPart {
        public StringPart(String name, String str) {
            super(name, str);
            setCharSet(StringDecoder.decode(""));
        }

    }

    /**
     * 上传数据并回调进度，使用自定义的编码
     */
    public HttpResponse uploadWithProgress(String url, Map params,
                                           String charset, final Callback callback) {
        // Passes the same fixed method type as request, so the verb is chosen the same way as in
        // doRequest.
        return this.doUpload(StringDecoder.decode(""), url, params, charset, callback);
    }

    /**
     * Status of the latest doUpload; it stays at -100 when executeMethod was never reached or
     * threw.
     */
    int statusCode;

    /**
     * Builds the parts the same way as doRequest, but sends them through a ProgressMultipartEntity
     * that reports written bytes to callback as a percentage of totalLength.
     */
    private HttpResponse doUpload(String type, String url, Map params,
                                  String charset, final Callback callback) {

        long beginTime = System.currentTimeMillis();
        statusCode = -100;
        try {
            org.apache.commons.httpclient.methods.EntityEnclosingMethod httpMethod;
            if (StringDecoder.decode("").equals(type)) {
                httpMethod = new org.apache.commons.httpclient.methods.PutMethod(url);
            } else {
                httpMethod = new CustomMethodRequest(url);
            }

            ArrayList<org.apache.commons.httpclient.methods.multipart.Part> parts = new ArrayList<org.apache.commons.httpclient.methods.multipart.Part>();

            Iterator it = params.keySet().iterator();

            while (it.hasNext()) {
                Object key = (String) it.next();
                if (key == null)
                    continue;
                String keyStr = (String) key;
                Object obj = params.get(key);
                if (obj == null)
                    continue;
                if (obj.getClass() == UploadBatch.class) {
                    parts.addAll(((UploadBatch) obj).getUploads());
                } else if (obj.getClass() == File.class) {
                    parts.add(UploadBatch.createPart(keyStr,
                            (File) obj, charset));
                } else if (obj.getClass() == File[].class) {
                    File[] files = (File[]) obj;
                    if (files == null || files.length <= 0) {
                        continue;
                    }

                    for (int i = 0; i < files.length; i++) {

                        File file = files[i];
                        if (file == null) {
                            continue;
                        }
                        parts.add(UploadBatch.createPart(keyStr, file, charset));

                    }
                } else {
                    parts.add(new StringPart(keyStr, obj.toString()));
                }
            }

            org.apache.commons.httpclient.methods.multipart.Part[] arrayParts = new org.apache.commons.httpclient.methods.multipart.Part[parts
                    .size()];
            if (parts.size() > 0) {
                for (int i = 0; i < parts.size(); i++) {
                    arrayParts[i] = parts
                            .get(i);
                }
            }

            // 加入额外的请求头
            if (extraHeader != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + extraHeader);
                httpMethod.setRequestHeader(StringDecoder.decode(""), "" + extraHeader);
            }

            // 按已写出的字节数回调上传进度（百分比）
            ProgressMultipartEntity requestEntity = new ProgressMultipartEntity(
                    arrayParts, httpMethod.getParams(),
                    new ProgressMultipartEntity.ProgressListener() {

                        @Override
                        public void onWritten(long total) {
                            // The float cast prevents integer division: 50000 of 200000 bytes
                            // gives 0.25 × 100, which is 25, instead of 0.
                            callback.onProgress((int) ((float) total
                                    / totalLength * 100));

                        }
                    });

            // Must be set before executeMethod, because the listener starts dividing by it as soon
            // as the body is written.
            totalLength = requestEntity.getContentLength();

            httpMethod.setRequestEntity(requestEntity);

            HttpClient mHttpClient = new HttpClient();

            // 5：设置连接超时、读取超时
            mHttpClient.getParams().setConnectionManagerTimeout((long) connectTimeout); // 设置链接超时
            mHttpClient.getParams().setSoTimeout(readTimeout); // 设置读取响应超时
            // 6：请求
            statusCode = mHttpClient.executeMethod(httpMethod);
            if (statusCode == 200) {
                String resp;
                resp = httpMethod.getResponseBodyAsString();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + resp);
                long endTime = System.currentTimeMillis();
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + url
                                + StringDecoder.decode("") + endTime);
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + (endTime - beginTime)
                                + StringDecoder.decode(""));
                return (resp != null && resp.trim().length() > 0) ? new HttpResponse(
                        resp) : new HttpResponse(null);
            }
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + statusCode);
        } catch (Exception e) {// 如果异常，说明请求失败
            e.printStackTrace();

            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return new HttpResponse(null);
    }

    /**
     * 额外的请求头
     */
    public String extraHeader;
}
