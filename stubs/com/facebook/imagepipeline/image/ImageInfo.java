package com.facebook.imagepipeline.image;

/** Stand-in for Fresco's ImageInfo (a renderer): what a controller listener is told about a set image. */
public interface ImageInfo {
}
