/*
 * Function from an image URL to a Fresco ImageRequest. The wrapped uri function first maps the URL
 * to a Uri, which is then built into a full-size request with progressive rendering off. Unlike
 * ScaledImageRequestFunction, no resize options are set.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

final class ImageRequestFunction extends kotlin.jvm.internal.Lambda<com.facebook.imagepipeline.request.ImageRequest> implements kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> {
    final kotlin.jvm.functions.Function1 uri;

    @Override
    public final com.facebook.imagepipeline.request.ImageRequest invoke(String imageUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        // The field is a raw Function1, so the cast to Uri is checked only here; a function
        // returning another type fails with ClassCastException.
        com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource((Uri) uri.invoke(imageUrl));
        builder.setProgressiveRenderingEnabled(false);
        com.facebook.imagepipeline.request.ImageRequest request = builder.build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(request, "ImageRequestBuilder.newB…\n                .build()");
        return request;
    }

    ImageRequestFunction(kotlin.jvm.functions.Function1 uri) {
        super(1);
        this.uri = uri;
    }
}
