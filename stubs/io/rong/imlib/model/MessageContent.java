/** Small in-process replacement for Rong Cloud IM: the content of a message; subclasses carry a {@link io.rong.imlib.MessageTag}. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
