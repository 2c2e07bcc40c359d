package frame.http.result;

import org.json.JSONObject;

/**
 * 一次请求的结果：服务器返回的正文，及其 JSON 形式。
 */
public class RequestResult {

    protected String body;
    private JSONObject json;

    public RequestResult(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /** 正文解析成的 JSON 对象；正文为空或不是 JSON 对象时为 null */
    public JSONObject getJson() {
        if (json == null && body != null) {
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
                json = null;
            }
        }
        return json;
    }
}
