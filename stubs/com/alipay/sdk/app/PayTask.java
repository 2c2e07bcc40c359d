package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, plain): the Alipay app and server can't be reached here, so
 * every payment answers unpaid, with the result Alipay gives when the user leaves the payment (status 6001).
 */
public class PayTask {

    private static final String UNPAID_STATUS = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + UNPAID_STATUS + "};memo={};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
