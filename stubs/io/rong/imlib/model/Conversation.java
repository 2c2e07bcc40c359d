/** Small in-process replacement for Rong Cloud IM: conversation types; a conversation is a type and a target id. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CUSTOMER_SERVICE;

        /** The name used in conversation URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
