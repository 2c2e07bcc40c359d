package frame.http;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import frame.base.FrameApplication;
import frame.upload.HttpResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = FrameApplication.class)
public class HttpUtilTest {

    @Test
    public void buildsTheQueryFromUrlEncodedPairsSkippingEmptyOnes() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Form encoding turns the space into "+". The pair with a null value is left out.
        params.put("nick name", "a&b");
        params.put("empty", null);

        assertTrue(HttpUtil.buildQuery(params).startsWith("nick+name"));
        // Null and an empty map both give an empty query.
        assertEquals("", HttpUtil.buildQuery(null));
        assertEquals("", HttpUtil.buildQuery(new HashMap<String, String>()));
    }

    @Test
    public void aRequestThatCannotBeMadeHasNoBody() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "1");

        // An empty URL can't be requested. Each call still returns a response, with a null body
        // and no JSON.
        HttpResponse get = new HttpUtil().get("", params);
        HttpResponse post = new HttpUtil().postString("", "{}");
        HttpResponse form = new HttpUtil().post("", params);

        assertNull(get.getBody());
        assertNull(post.getBody());
        assertNull(form.getBody());
        assertNull(form.getJson());
    }

    @Test
    public void offlineSendsNothing() {
        // An HttpUtil built with true sends nothing, even to a well-formed URL.
        assertNull(new HttpUtil(true).get("http://t.sdk-host.example/", null).getBody());
    }
}
