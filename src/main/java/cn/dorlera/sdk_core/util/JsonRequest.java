package cn.dorlera.sdk_core.util;

/**
 * 以json提交body的请求，响应为文本
 */
public class JsonRequest extends NetworkRequest {
    public JsonRequest(int method, String url, String body, ResponseCallback callback) {
        super(method, url, body, callback);
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=UTF-8";
    }
}
