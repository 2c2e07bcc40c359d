package com.tencent.lbssearch.object;

/** Stand-in for Tencent location search's Location (a server): a point given to a search. */
public class Location {

    private float lat;
    private float lng;

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}
