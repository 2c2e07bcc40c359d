package com.tencent.b.a;

import android.content.Context;

/**
 * Stand-in for the Tencent location service's manager (a device, plain), kept under the shrunk name com.tencent.b.a.e
 * that LoadingActivity uses: the device gives no fix here, so a request is answered at once with errCode 1 and no location.
 */
public class e {

    /** The answer's error code: no fix. */
    public static final int NO_FIX = 1;

    private static e instance;

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public int a(g request, d listener) {
        listener.a((c) null, NO_FIX, null);
        return NO_FIX;
    }

    /** Stops the answers to a listener; the stand-in keeps none. */
    public void a(d listener) {
    }
}
