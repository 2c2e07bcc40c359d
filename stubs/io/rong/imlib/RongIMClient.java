/** Small in-process replacement for Rong Cloud IM: the callback and listener types of the IM client (the work is done by RongIM). */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /** Not connected: the message could not be sent. */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {

        public void onSuccess(Integer messageId) {
        }

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        /** @param left messages still to come after this one */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }

        void onChanged(ConnectionStatus connectionStatus);
    }
}
