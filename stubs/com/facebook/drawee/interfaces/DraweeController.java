package com.facebook.drawee.interfaces;

/** Stand-in for Fresco's DraweeController (a renderer): what a SimpleDraweeView is given to show. */
public interface DraweeController {
}
