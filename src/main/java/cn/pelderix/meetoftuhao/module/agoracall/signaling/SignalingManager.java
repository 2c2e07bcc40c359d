/*
 * Relays signaling events to one registered listener. A lazily created shared instance receives
 * calls from the signaling layer and forwards each one to the Callback set by setCallback. Every
 * forwarding method does nothing while no callback is set, so events that arrive before
 * registration, or after it is cleared with null, are dropped rather than queued. Setting a
 * callback replaces the previous one, so only the latest listener hears events.
 * onPermissionsResult and onExtraEvent accept events but forward nothing.
 */
package cn.pelderix.meetoftuhao.module.agoracall.signaling;

import cn.pelderix.meetoftuhao.StringDecoder;

/**
 *  Manager for receiving signaling callbacks
 */
public class SignalingManager {
    private static final String TAG = StringDecoder.decode("");

    private SignalingManager() {
    }

    /**
     * Public, so other code can read or reset the shared instance directly; getInstance creates it
     * on first use.
     */
    public static SignalingManager instance;

    public static SignalingManager getInstance() {
        // The outer test skips locking once the instance exists. The inner test, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SignalingManager.class) {
                if (instance == null) {
                    instance = new SignalingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The single listener. While it is null, events are dropped.
     */
    private Callback callback;

    public void onLoginStatus(int result) {
        if (callback != null) {
            callback.onLoginStatus(result);
        }
    }

    public void onConnect(int errorCode) {
        if (callback != null) {
            callback.onConnect(errorCode);
        }
    }

    public void onResult(int key, int errorCode) {
        if (callback != null) {
            callback.onResult(key, errorCode);
        }
    }

    public void onDisconnect(int errorCode) {
        if (callback != null) {
            callback.onDisconnect(errorCode);
        }
    }

    public void onTimeout(int errorCode) {
        if (callback != null) {
            callback.onTimeout(errorCode);
        }
    }

    public void onMessage(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    /**
     * Arguments pass by position: uid fills the interface's account parameter and event fills its
     * uid parameter.
     */
    public void onUserEvent(String uid, int event) {
        if (callback != null) {
            callback.onUserEvent(uid, event);
        }
    }

    public void onRoomEvent(String roomId, int event) {
        if (callback != null) {
            callback.onRoomEvent(roomId, event);
        }
    }

    public void onRoomSync(String uid, int event) {
        if (callback != null) {
            callback.onRoomSync(uid, event);
        }
    }

    public void onRoomMember(String rid, int count) {
        if (callback != null) {
            callback.onRoomMember(rid, count);
        }
    }

    /**
     * Accepted but not forwarded; Callback has no matching method.
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults) {
    }
    
    public void onUserEventCode(String uid, int event, int errorCode) {
        if (callback != null) {
            callback.onUserEventCode(uid, event, errorCode);
        }
    }
    
    /**
     * Accepted but not forwarded; Callback has no matching method.
     */
    public void onExtraEvent(String eventType, String t1, String t2, String s3) {
    }
    
    public void onPeerStatus(String account, String uid, int uStatus, String uState) {
        if (callback != null) {
            callback.onPeerStatus(account, uid, uStatus, uState);
        }
    }


    public void onPeerEvent(String account, String uid, int event) {
        if (callback != null) {
            callback.onPeerEvent(account, uid, event);
        }
    }

    public void onRoomUpdate(String name, String item, int uid, String value) {
        if (callback != null) {
            callback.onRoomUpdate(name, item, uid, value);
        }
    }

    public void onRoomMessage(String name, String item, int uid, String msg) {
        if (callback != null) {
            callback.onRoomMessage(name, item, uid, msg);
        }
    }

    /**
     * Arguments pass by position: uid fills the interface's channelID, cmd fills its uid, and
     * deviceID fills its cmd.
     */
    public void onPeerCall(String account, String uid, int cmd, int deviceID, String sdp) {
        if (callback != null) {
            callback.onPeerCall(account, uid, cmd, deviceID, sdp);
        }
    }

    /**
     * roomId fills the interface's account parameter and account fills its name parameter.
     */
    public void onRoomAction(String roomId, String account, int uid, String action) {
        if (callback != null) {
            callback.onRoomAction(roomId, account, uid, action);
        }
    }

    public void onRoomJoin(String roomId, String account, int uid) {
        if (callback != null) {
            callback.onRoomJoin(roomId, account, uid);
        }
    }

    /**
     * channelID fills the interface's account parameter and account fills its name parameter.
     */
    public void onPeerInvite(String channelID, String account, int uid, String extra, String sdp, String from) {
        if (callback != null) {
            callback.onPeerInvite(channelID, account, uid, extra, sdp, from);
        }
    }

    public void onCallStatus(String name, int uid) {
        if (callback != null) {
            callback.onCallStatus(name, uid);
        }
    }

    public void onError(String subject) {
        if (callback != null) {
            callback.onError(subject);
        }
    }

    public void onRoomLeave(String roomId) {
        if (callback != null) {
            callback.onRoomLeave(roomId);
        }
    }

    public void onUserEventData(String item, int cmd, String data) {
        if (callback != null) {
            callback.onUserEventData(item, cmd, data);
        }
    }

    /**
     * rid fills the interface's name parameter and account fills its channelID parameter.
     */
    public void onCallMessage(String rid, String account, int uid, String msg) {
        if (callback != null) {
            callback.onCallMessage(rid, account, uid, msg);
        }
    }

    public void onPeerMessage(String account, String msg) {
        if (callback != null) {
            callback.onPeerMessage(account, msg);
        }
    }

    /**
     * Returns this so the call can be chained after getInstance. Passing null stops forwarding.
     */
    public SignalingManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Implemented by the component that handles signaling events. Its parameter names do not
     * always match the manager's, because values are matched by position, not by meaning.
     */
    public interface Callback {


        void onPeerStatus(String account, String uid, int uStatus, String uState);

        void onPeerCall(String name, String channelID, int uid, int cmd, String sdp);

        void onRoomUpdate(String name, String ins, int uid, String custom);

        void onRoomMessage(String name, String ins, int uid, String msg);

        void onRoomAction(String account, String name, int uid, String action);

        void onCallMessage(String name, String channelID, int uid, String msg);

        void onCallStatus(String name, int uid);

        void onPeerInvite(String account, String name, int uid, String extra, String sdp, String from);

        void onRoomJoin(String name, String ins, int uid);

        void onRoomEvent(String name, int uid);

        void onRoomSync(String name, int uid);

        void onRoomMember(String name, int uid);

        void onPeerEvent(String account, String name, int uid);

        void onPeerMessage(String account, String msg);

        void onConnect(int errorCode);

        void onDisconnect(int errorCode);

        void onTimeout(int errorCode);

        void onMessage(String msg);

        void onResult(int key, int errorCode);

        void onError(String subject);

        void onRoomLeave(String name);

        void onUserEventData(String name, int uid, String value);

        void onUserEvent(String account, int uid);

        void onUserEventCode(String name, int uid, int errorCode);

        void onLoginStatus(int result);
    }
}
