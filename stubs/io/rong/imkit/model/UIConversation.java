/** Small in-process replacement for Rong Cloud IM: a conversation as a conversation list shows it. */
package io.rong.imkit.model;

public class UIConversation {
}
