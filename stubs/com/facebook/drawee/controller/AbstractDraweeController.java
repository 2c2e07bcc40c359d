package com.facebook.drawee.controller;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's AbstractDraweeController (a renderer): keeps the requests and the listener
 * it was built with; nothing is fetched, so the listener is never called.
 */
public class AbstractDraweeController implements DraweeController {

    final ImageRequest imageRequest;
    final ImageRequest lowResImageRequest;
    final BaseControllerListener<?> controllerListener;

    public AbstractDraweeController(ImageRequest imageRequest, ImageRequest lowResImageRequest,
            BaseControllerListener<?> controllerListener) {
        this.imageRequest = imageRequest;
        this.lowResImageRequest = lowResImageRequest;
        this.controllerListener = controllerListener;
    }
}
