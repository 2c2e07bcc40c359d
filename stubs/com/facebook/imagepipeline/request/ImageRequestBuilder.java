package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/** Stand-in for Fresco's ImageRequestBuilder (a renderer): collects a source Uri and its options into an ImageRequest. */
public class ImageRequestBuilder {

    private final Uri sourceUri;
    private ResizeOptions resizeOptions;
    private BasePostprocessor postprocessor;
    private boolean autoRotateEnabled;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    public ImageRequestBuilder setPostprocessor(BasePostprocessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        this.autoRotateEnabled = enabled;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(sourceUri, resizeOptions, postprocessor, autoRotateEnabled);
    }
}
