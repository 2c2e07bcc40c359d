package com.tencent.b.a;

/**
 * Stand-in for the Tencent location service's listener, kept under the shrunk name com.tencent.b.a.d that
 * LoadingActivity implements: told each location answer (errCode 0: a fix, with the location) and status changes.
 */
public interface d {

    void a(c info, int errCode, String errStr);

    void a(String key, int errCode, String errStr);
}
