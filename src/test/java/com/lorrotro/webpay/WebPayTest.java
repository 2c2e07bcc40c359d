package com.lorrotro.webpay;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.lorrotro.webpay.manager.PayCallback;
import com.lorrotro.webpay.manager.PayManager;
import com.lorrotro.webpay.net.JsonSerializer;
import com.lorrotro.webpay.net.ParamBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class WebPayTest {

    private final List<String> results = new ArrayList<>();

    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess() {
            results.add("paid");
        }

        @Override
        public void onPayResult(String errorMessage) {
            results.add("unpaid");
        }
    };

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initFailsWhenTheServerCannotBeReached() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPayInitializer.getInstance(activity).init(new InitCallback() {
            @Override
            public void onSuccess() {
                results.add("ready");
            }

            @Override
            public void onFailure() {
                results.add("failed");
            }
        });
        await(1);
        assertEquals(Arrays.asList("failed"), results);
    }

    @Test
    public void orderAndAlipayChannelEndUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.pay(activity, "o1", "", "", "", "", "", "", "", "", payCallback, "");
        await(1);
        PayManager.pay(activity, "o2", "", "", "", "", "", "", "", "", payCallback, "web");
        await(2);

        Map<String, String> params = new HashMap<>();
        PayALSDK.pay(params, activity);
        await(3);
        // the Alipay stand-in answers unpaid
        new AlipayTask(new AlipayCallback(params, activity), activity, "order").run();
        await(4);

        assertEquals(Arrays.asList("unpaid", "unpaid", "unpaid", "unpaid"), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(PayState.payInfo);
    }

    @Test
    public void jsonSerializerWritesValuesAndParamBuilderNeedsItsTemplate() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", Arrays.asList(1, "x"));
        map.put("array", new int[]{2, 3});
        map.put("none", null);
        assertEquals("{\"list\":[1,\"x\"],\"array\":[2,3],\"none\":null}", JsonSerializer.toJson(map));

        // the template text is empty, so what it builds is not json, also when the app's metadata names no channel
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(ParamBuilder.buildParams(activity, "o1", "9.9"));
        Bundle metaData = new Bundle();
        metaData.putString("APP_ID", "a1");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertNull(ParamBuilder.buildParams(activity, "o1", "9.9"));
    }
}
