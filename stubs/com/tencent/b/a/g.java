package com.tencent.b.a;

/** Stand-in for the Tencent sign-in API's request, kept under the shrunk name com.tencent.b.a.g that LoadingActivity uses. */
public class g {

    private long interval;
    private int level;

    public static g a() {
        return new g();
    }

    public g a(long interval) {
        this.interval = interval;
        return this;
    }

    public g a(int level) {
        this.level = level;
        return this;
    }
}
