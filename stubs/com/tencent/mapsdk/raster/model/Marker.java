package com.tencent.mapsdk.raster.model;

/** Stand-in for the Tencent map SDK's Marker (a renderer): a marker added to the map; keeps whether its info window is shown. */
public class Marker {

    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
