package com.tencent.mapsdk.raster.model;

/** Stand-in for the Tencent map SDK's MarkerOptions (a renderer): where and how a marker would be drawn. */
public class MarkerOptions {

    private LatLng position;
    private String title;
    private float anchorU;
    private float anchorV;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
