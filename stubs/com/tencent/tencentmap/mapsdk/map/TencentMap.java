package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent map SDK's TencentMap (a renderer): keeps the centre, zoom and markers it is given; draws nothing. */
public class TencentMap {

    private LatLng center;
    private int zoom;
    private final List<Marker> markers = new ArrayList<Marker>();

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }
}
