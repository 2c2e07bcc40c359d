package com.tencent.b.a;

/**
 * Stand-in for the Tencent sign-in API's listener, kept under the shrunk name com.tencent.b.a.d that
 * LoadingActivity implements: told the sign-in answer (errCode 0: signed in, with the account) and status changes.
 */
public interface d {

    void a(c info, int errCode, String errStr);

    void a(String key, int errCode, String errStr);
}
