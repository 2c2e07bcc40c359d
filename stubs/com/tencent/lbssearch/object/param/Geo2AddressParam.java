package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/** Stand-in for Tencent location search's Geo2AddressParam (a server): the point to turn into an address. */
public class Geo2AddressParam {

    private Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }
}
