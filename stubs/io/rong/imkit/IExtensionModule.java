/** Small in-process replacement for Rong Cloud IM: a module that extends the chat; RongIM tells it of connecting, received messages and disconnecting. */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface IExtensionModule {

    void onConnect(String token);

    void onReceivedMessage(Message message);

    void onDisconnect();
}
