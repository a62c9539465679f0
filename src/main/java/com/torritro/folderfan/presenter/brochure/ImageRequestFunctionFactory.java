/*
 * Dagger factory for the String to ImageRequest function. get() reads the current URL-to-Uri
 * function from uriProvider and hands it to BrochureFactory.createImageRequest, which wraps it in
 * an ImageRequestFunction. The static provideImageRequestFunction can be called directly, without
 * a factory instance.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

public final class ImageRequestFunctionFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> {
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider;

    public ImageRequestFunctionFactory(javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider) {
        this.uriProvider = uriProvider;
    }

    public static ImageRequestFunctionFactory create(javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider) {
        return new ImageRequestFunctionFactory(uriProvider);
    }

    public static kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> provideImageRequestFunction(kotlin.jvm.functions.Function1<String, Uri> uri) {
        kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createImageRequest = BrochureFactory.createImageRequest(uri);
        // A null result fails here with NullPointerException and this message instead of reaching
        // an injection site.
        dagger.internal.Preconditions.checkNotNull(createImageRequest, "Cannot return null from a non-@Nullable @Provides method");
        return createImageRequest;
    }

    @Override
    public kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> get() {
        // Each call builds a new function object around whatever uriProvider returns at that time.
        return provideImageRequestFunction(this.uriProvider.get());
    }
}
