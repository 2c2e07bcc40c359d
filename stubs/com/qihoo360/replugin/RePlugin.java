package com.qihoo360.replugin;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RePlugin's API (the plug-in host, plain): no plug-in can be installed or run on the JVM,
 * so none is ever installed, install() gives null and preload() false.
 */
public class RePlugin {

    private static final List<String> certSignatures = new ArrayList<String>();
    private static RePluginConfig config;
    private static RePluginCallbacks callbacks;

    static void attach(RePluginConfig c, RePluginCallbacks cb) {
        config = c;
        callbacks = cb;
    }

    public static void addCertSignature(String signature) {
        certSignatures.add(signature);
    }

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    public static PluginInfo install(String path) {
        return null;
    }

    public static boolean preload(PluginInfo pluginInfo) {
        return false;
    }
}
