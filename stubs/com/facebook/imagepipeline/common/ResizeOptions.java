package com.facebook.imagepipeline.common;

/** Stand-in for Fresco's ResizeOptions (a renderer): the size an image would be decoded at. */
public class ResizeOptions {

    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
