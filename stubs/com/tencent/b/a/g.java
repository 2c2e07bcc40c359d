package com.tencent.b.a;

/**
 * Stand-in for the Tencent location service's request, kept under the shrunk name com.tencent.b.a.g that LoadingActivity
 * uses: the interval between fixes and the level of detail asked for.
 */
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
