/*
 * Function from an image URL to a Fresco ImageRequest. It maps the URL to a Uri, then asks the
 * pipeline to resize the decoded image to half of the stored width and height, with progressive
 * rendering off.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

final class ScaledImageRequestFunction extends kotlin.jvm.internal.Lambda<com.facebook.imagepipeline.request.ImageRequest> implements kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> {
    final int height;
    final kotlin.jvm.functions.Function1 uri;
    final int width;

    @Override
    public final com.facebook.imagepipeline.request.ImageRequest invoke(String imageUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource((Uri) uri.invoke(imageUrl));
        double d = (double) width;
        Double.isNaN(d);
        double d2 = (double) height;
        Double.isNaN(d2);
        // Resize to half of the given dimensions
        builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions((int) (d * 0.5d), (int) (d2 * 0.5d)));
        builder.setProgressiveRenderingEnabled(false);
        com.facebook.imagepipeline.request.ImageRequest request = builder.build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(request, "ImageRequestBuilder.newB…\n                .build()");
        return request;
    }

    /**
     * Width and height are fixed at construction, so every request built by this function uses the
     * same resize.
     */
    ScaledImageRequestFunction(kotlin.jvm.functions.Function1 uri, int width, int height) {
        super(1);
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
