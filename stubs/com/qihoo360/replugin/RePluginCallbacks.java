package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

/** Stand-in for RePlugin's host callbacks (the plug-in host, plain): the host's hooks, doing nothing by default. */
public class RePluginCallbacks {

    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    /** Asked when an activity of a plug-in that is not installed is started; false: not handled. */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
