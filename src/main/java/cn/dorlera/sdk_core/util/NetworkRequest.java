package cn.dorlera.sdk_core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个http请求：method 0 为GET，1 为POST（body 以表单形式提交），响应文本交给回调
 */
public class NetworkRequest {
    final int method;
    final String url;
    final String body;
    final ResponseCallback callback;

    public NetworkRequest(int method, String url, String body, ResponseCallback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    protected String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** 在后台线程执行请求，返回解析后的响应 */
    Object perform() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method == 1 ? "POST" : "GET");
        if (method == 1 && body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", getContentType());
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                return parseResponse(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    protected Object parseResponse(InputStream in) throws Exception {
        return new String(readAll(in), "UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
