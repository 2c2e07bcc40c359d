package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;

/**
 * Stand-in for Tencent's location search service (a server, plain): the search server can't be reached here,
 * so a request gets no answer and the listener is never called.
 */
public class TencentSearch {

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
    }
}
