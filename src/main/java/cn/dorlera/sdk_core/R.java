package cn.dorlera.sdk_core;

public final class R {
    public static final class string {
        public static final int app_name = 2131231007;
    }
}
