package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for RePlugin's host application (the plug-in host, plain): asks the subclass for its config and
 * callbacks when attached, as the real host does; no plug-in is ever loaded.
 */
public class RePluginApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePlugin.attach(createConfig(), createCallbacks());
    }

    protected RePluginConfig createConfig() {
        return new RePluginConfig();
    }

    protected RePluginCallbacks createCallbacks() {
        return null;
    }
}
