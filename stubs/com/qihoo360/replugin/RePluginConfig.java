package com.qihoo360.replugin;

/** Stand-in for RePlugin's host config (the plug-in host, plain): keeps what the host sets. */
public class RePluginConfig {

    private boolean verifySign;
    private RePluginEventCallbacks eventCallbacks;

    public RePluginConfig setVerifySign(boolean verifySign) {
        this.verifySign = verifySign;
        return this;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }
}
