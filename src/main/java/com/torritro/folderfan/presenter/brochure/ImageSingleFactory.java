/*
 * Dagger factory for the String to Single<Bitmap> function. get() takes a URL-to-ImageRequest
 * function from imageRequestProvider, which may be the full-size or the scaled variant since both
 * factories yield that type. BrochureFactory.createImageSingle then wraps it in an
 * ImageSingleFunction.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import io.reactivex.Single;

public final class ImageSingleFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<String, Single<Bitmap>>> {
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestProvider;

    public ImageSingleFactory(javax.inject.Provider<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestProvider) {
        this.imageRequestProvider = imageRequestProvider;
    }

    public static ImageSingleFactory create(javax.inject.Provider<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestProvider) {
        return new ImageSingleFactory(imageRequestProvider);
    }

    public static kotlin.jvm.functions.Function1<String, Single<Bitmap>> provideImageSingle(kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> imageRequest) {
        // Only the wrapping happens here; no image is requested until a Single from the returned
        // function is subscribed.
        kotlin.jvm.functions.Function1<String, Single<Bitmap>> createImageSingle = BrochureFactory.createImageSingle(imageRequest);
        dagger.internal.Preconditions.checkNotNull(createImageSingle, "Cannot return null from a non-@Nullable @Provides method");
        return createImageSingle;
    }

    @Override
    public kotlin.jvm.functions.Function1<String, Single<Bitmap>> get() {
        // Each call wraps a fresh ImageSingleFunction around the provider's current request
        // function.
        return provideImageSingle(this.imageRequestProvider.get());
    }
}
