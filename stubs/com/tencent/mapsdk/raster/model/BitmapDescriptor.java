package com.tencent.mapsdk.raster.model;

/** Stand-in for the Tencent map SDK's BitmapDescriptor (a renderer): a marker icon; holds no bitmap. */
public class BitmapDescriptor {
}
