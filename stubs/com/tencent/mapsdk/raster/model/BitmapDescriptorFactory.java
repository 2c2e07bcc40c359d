package com.tencent.mapsdk.raster.model;

/** Stand-in for the Tencent map SDK's BitmapDescriptorFactory (a renderer): hands out marker icons. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
