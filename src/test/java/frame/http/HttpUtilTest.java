package frame.http;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import frame.base.FrameApplication;
import frame.upload.HttpResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
        params.put("nick name", "a&b");
        params.put("empty", null);

        assertTrue(HttpUtil.buildQuery(params).startsWith("nick+name"));
        assertEquals("", HttpUtil.buildQuery(null));
        assertEquals("", HttpUtil.buildQuery(new HashMap<String, String>()));
    }

    @Test
    public void aRequestThatCannotBeMadeHasNoBody() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "1");

        HttpResponse get = new HttpUtil().get("", params);
        HttpResponse post = new HttpUtil().postString("", "{}");
        HttpResponse form = new HttpUtil().post("", params);

        assertNull(get.getBody());
        assertNull(post.getBody());
        assertNull(form.getBody());
        assertNull(form.getJson());
    }

    @Test
    public void postsTheTextInTheCharsetItIsGiven() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            for (int b = in.read(); b != -1; b = in.read()) {
                received.write(b);
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            assertEquals("{}", new HttpUtil().postWithCharset(url, "\u00e9t\u00e9", "UTF-16LE").getBody());
            assertEquals("\u00e9t\u00e9", new String(received.toByteArray(), "UTF-16LE"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineSendsNothing() {
        assertNull(new HttpUtil(true).get("http://t.sdk-host.example/", null).getBody());
    }
}
