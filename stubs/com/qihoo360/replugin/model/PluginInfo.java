package com.qihoo360.replugin.model;

/** Stand-in for RePlugin's PluginInfo (the plug-in host, plain): an installed plug-in; the stand-in host never makes one. */
public class PluginInfo {
}
