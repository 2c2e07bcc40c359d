package com.lorrotro.webpay.manager;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorrotro.webpay.PayState;
import com.lorrotro.webpay.entity.ProductInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LorrotroPayActivityTest {

    @Test
    public void pageFinishAndBackBothEndUnpaidAndClose() throws Exception {
        final List<String> results = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.pay(host, "o1", "", "", "", "", "", "", "", "", new PayCallback() {
            @Override
            public void onPaySuccess() {
                results.add("paid");
            }

            @Override
            public void onPayResult(String errorMessage) {
                results.add("unpaid");
            }
        }, "");
        // This waits up to 10 s for the first order to report unpaid.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Each page gets its own ProductInfo, set before it is built.
        PayState.detail = new ProductInfo();
        Activity page = Robolectric.buildActivity(LorrotroPayActivity.class).setup().get();
        // payFinish may close the page later, hence the polling before the check.
        new JsBridge(page).payFinish();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());

        PayState.detail = new ProductInfo();
        Activity page2 = Robolectric.buildActivity(LorrotroPayActivity.class).setup().get();
        // Back closes the page at once, with no polling.
        page2.onBackPressed();
        assertTrue(page2.isFinishing());
        // One unpaid result comes from the order, one from payFinish and one from back.
        assertEquals(Arrays.asList("unpaid", "unpaid", "unpaid"), results);
    }
}
