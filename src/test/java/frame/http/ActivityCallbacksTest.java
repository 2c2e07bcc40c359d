package frame.http;

import static org.junit.Assert.assertEquals;

import frame.upload.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActivityCallbacksTest {

    /** 一个只覆盖了别名回调的页面 */
    static class Page implements ActivityCallbacks {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onRequestResult(HttpResponse response, int what) {
            calls.add("result " + what + " " + response.getJson().optInt("code"));
        }

        @Override
        public void onError(int what) {
            calls.add("error " + what);
        }

        @Override
        public void onRequestFinished(int what) {
            calls.add("finished " + what);
        }
    }

    @Test
    public void aResultReachesTheNameThePageUses() {
        Page page = new Page();
        // onSuccess forwards to onRequestResult and then onRequestFinished, with the same what.
        page.onSuccess(new HttpResponse("{\"code\":3}"), 7);
        assertEquals("[result 7 3, finished 7]", page.calls.toString());
    }

    @Test
    public void aFailureReachesOnErrorThenFinish() {
        Page page = new Page();
        // A failure goes to onError and then onRequestFinished, with what carried through.
        page.onFailure(8);
        assertEquals("[error 8, finished 8]", page.calls.toString());
    }
}
