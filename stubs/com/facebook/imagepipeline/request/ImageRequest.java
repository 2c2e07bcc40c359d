package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/** Stand-in for Fresco's ImageRequest (a renderer): the source Uri with its decode options; never fetched. */
public class ImageRequest {

    final Uri sourceUri;
    final ResizeOptions resizeOptions;
    final BasePostprocessor postprocessor;
    final boolean autoRotateEnabled;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions, BasePostprocessor postprocessor, boolean autoRotateEnabled) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
        this.postprocessor = postprocessor;
        this.autoRotateEnabled = autoRotateEnabled;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }
}
