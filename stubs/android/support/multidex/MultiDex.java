package android.support.multidex;

import android.content.Context;

/** Stand-in for the support MultiDex library: on the JVM every class is already on the class path, so install does nothing. */
public class MultiDex {

    public static void install(Context context) {
    }
}
