package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

/** Stand-in for Fresco's BasePostprocessor (a renderer): would be handed each decoded bitmap; nothing is decoded here. */
public abstract class BasePostprocessor {

    /**
     * Both methods are abstract here; Fresco's BasePostprocessor gives both a default.
     */
    public abstract String getName();

    public abstract void process(Bitmap bitmap);
}
