package frame.upload;

import frame.http.result.RequestResult;

import org.json.JSONObject;

/**
 * HTTP 请求的响应；请求没有成功时正文为 null。
 */
public class HttpResponse extends RequestResult {

    public HttpResponse(String body) {
        super(body);
    }

    public JSONObject getJsonObject() {
        return getJson();
    }

    /** JSON 正文中某个字段的文本 */
    public String getString(String key) {
        JSONObject json = getJson();
        return json == null ? null : json.optString(key);
    }
}
