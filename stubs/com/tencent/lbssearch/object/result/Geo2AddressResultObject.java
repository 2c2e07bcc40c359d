package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

/** Stand-in for Tencent location search's Geo2AddressResultObject (a server): the address found for a point. */
public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    /** The found address. */
    public static class ReverseAddressResult {
        public String address;
    }
}
