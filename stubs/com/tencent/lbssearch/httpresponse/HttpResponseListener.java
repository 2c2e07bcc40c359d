package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

/** Stand-in for Tencent location search's HttpResponseListener (a server): told the answer to a search. */
public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject response);

    void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable);
}
