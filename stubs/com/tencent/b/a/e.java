package com.tencent.b.a;

import android.content.Context;

/**
 * Stand-in for the Tencent sign-in API's manager, kept under the shrunk name com.tencent.b.a.e that LoadingActivity
 * uses (sign-in, plain): nobody is signed in here, so a request is answered at once with errCode 1 and no account.
 */
public class e {

    /** The answer's error code: not signed in. */
    public static final int NOT_SIGNED_IN = 1;

    private static e instance;

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public int a(g request, d listener) {
        listener.a((c) null, NOT_SIGNED_IN, null);
        return NOT_SIGNED_IN;
    }

    /** Stops the answers to a listener; the stand-in keeps none. */
    public void a(d listener) {
    }
}
