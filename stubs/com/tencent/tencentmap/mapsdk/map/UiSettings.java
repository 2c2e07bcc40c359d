package com.tencent.tencentmap.mapsdk.map;

/** Stand-in for the Tencent map SDK's UiSettings (a renderer): keeps the gesture settings of a MapView. */
public class UiSettings {

    private boolean zoomGesturesEnabled;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
