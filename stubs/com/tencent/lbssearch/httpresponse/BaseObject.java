package com.tencent.lbssearch.httpresponse;

/** Stand-in for Tencent location search's BaseObject (a server): the base of every search answer. */
public class BaseObject {
}
