/** Small in-process replacement for Rong Cloud IM: the push client; there is no push service on the JVM, so registering does nothing. */
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public enum ConversationType {
        /**
         * Only NONE in this stub; the library enum also has PRIVATE, GROUP and others.
         */
        NONE
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
    }

    public static void registerHWPush(Context context) {
    }
}
