/** Small in-process replacement for Rong Cloud IM: the extension module RongIM.init() registers; it does nothing. */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public void onDisconnect() {
    }
}
